/*
 * Simulates SD-card format progress on a timer. setUpdateTime sets the total format time,
 * estimated from card size or given directly, and splits it into 99 steps. The caller then waits
 * getDelay() milliseconds and calls getProgress() for the next value, which stops at 100.
 */
package com.dortevex.battery.cam.settings.logic;

import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.cambase.log.MLog;

public class SdcardManager {

    public static final int MAX_PROGRESS_SHOW = 99;//最大的进度条数值的显示
    public long delay;//延迟执行的时间参数
    public int progress;//当前进度
    public long formatMaxTime;//最大值
    public static final int CHECK_RESULT_PROGRESS = 100;
    private String TAG = SdcardManager.class.getSimpleName();

    /**
     * 设置单位时间,根据Sd卡大小获取格式化耗时最大值
     *
     * @param size
     */
    public void setUpdateTime(SdCard size) {
        // totalSpace is in MB, so /1000 + 1 gives rough GB. Example: 30000 MB gives 31, which
        // falls in the 32 band, giving 108000 ms and a delay of 108000 / 99 = 1090 ms.
        formatMaxTime = getFormatTime((size.totalSpace / 1000) + 1);
        delay = formatMaxTime / MAX_PROGRESS_SHOW;
        progress = 0;
        MLog.i(TAG, "formatMaxTime: " + formatMaxTime + " delay: " + delay);
    }

    /**
     * 设置格式化总时间，除以 99 分100次变化值百分比
     *
     * @param formatTime 毫秒
     */
    public void setUpdateTime(int formatTime) {
        // Integer division: 5000 ms gives a 50 ms delay, and any formatTime below 99 gives 0.
        delay = formatTime / MAX_PROGRESS_SHOW;
        MLog.i(TAG, "setUpdateTime delay is :" + delay);
        progress = 0;
    }

    /**
     * 获取下个进度
     *
     * @return
     */
    public int getProgress() {
        progress++;
        // Capped at 100, so calls after the hundredth keep returning 100.
        if (progress > CHECK_RESULT_PROGRESS) {
            progress = CHECK_RESULT_PROGRESS;
        }
        return progress;
    }

    /**
     * 获取下个进度延时时间
     *
     * @return
     */
    public long getDelay() {
        return delay;
    }

    /**
     * 获取格式化SD耗时
     *
     * @param size G
     * @return 耗时 毫秒
     */
    private long getFormatTime(int size) {
        int serverTime =
                size <= 4 ? 48 : size <= 8 ? 60 : size <= 16 ? 72 : size <= 32 ? 108 : size <= 64 ? 180 : size <= 128 ? 432 : 480;

        return serverTime * 1000l;
    }
}
