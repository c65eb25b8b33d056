package com.dortevex.battery.cam.zmedia.mix;

import com.dortevex.battery.cam.doorbell.config.VDBVideoConfig;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.event.FrozenEvent;
import com.dortevex.battery.cam.zmedia.model.ZVData;

import org.greenrobot.eventbus.EventBus;

/**
 * 计算用于播放的数据时间戳
 */

public class TimeStampTool {

    //帧时间间隔上限
    private final int MAX_DURATION = 500;

    //本地时间戳
    private long local_time;

    private long pre_frame_data_time;
    public long pt_time;

    private long delay_time;


    public TimeStampTool() {
    }

    public void reset() {

        local_time = 0;
        pre_frame_data_time = 0;
        pt_time = 0;

    }


    /**
     * 增加帧对应的时间戳
     *
     * @param avData
     */
    public void addTimeStampInRunMode(AVData avData) {

        if (avData == null) {
            return;
        }

        // 只处理视频帧
        if (avData.type == ZVData.VIDEO_TYPE) {
            addForVideoInRunMode(avData);
        }
    }

    /**
     * 增加帧对应的时间戳
     *
     * @param avData
     */
    public void addTimeStamp(AVData avData) {

        if (avData == null) {
            return;
        }

        // 只处理视频帧
        if (avData.type == ZVData.VIDEO_TYPE) {
            addForVideo(avData);
        }
    }

    /**
     * Moves the previous frame stamp and the local clock forward but adds nothing to pt_time.
     * After this call getDelayTime reports 0.
     */
    private void addForVideoInRunMode(AVData avData) {
        long dis_data_time = avData.timeStamp - pre_frame_data_time;

        //过滤帧时间异常
        if (dis_data_time < 0 || dis_data_time > MAX_DURATION) {
            dis_data_time = 0;
        }

        long local_tmp_time = System.currentTimeMillis();
        long dis_local_time = Math.max(local_tmp_time - local_time, 0);

        delay_time = dis_data_time - dis_local_time;

        //过滤异常
        if (delay_time < 0 || delay_time > MAX_DURATION) {
            delay_time = 0;
        }

        delay_time = 0;
        local_time = local_tmp_time + delay_time;
        pre_frame_data_time = avData.timeStamp;
        dis_data_time = 0;
        pt_time += dis_data_time;
    }

    /**
     * 增加视频帧时间戳
     *
     * @param avData
     */
    private void addForVideo(AVData avData) {

        // Frame gaps below 0 or above 500 ms count as 0, so a jump in the source clock does not
        // move pt_time.
        long dis_data_time = avData.timeStamp - pre_frame_data_time;

        //过滤帧时间异常
        if (dis_data_time < 0 || dis_data_time > MAX_DURATION) {
            dis_data_time = 0;
        }

        long local_tmp_time = System.currentTimeMillis();

        long dis_local_time = Math.max(local_tmp_time - local_time, 0);
        // The wait is how far the stream gap exceeds the wall time already passed. For example, a
        // 66 ms gap after 40 ms gives 26 ms. Values outside 0..500 become 0.
        delay_time = dis_data_time - dis_local_time;

        //过滤异常
        if (delay_time < 0 || delay_time > MAX_DURATION) {
            delay_time = 0;
        }

        // local_time is set to when this frame is due, so the next call measures from there.
        local_time = local_tmp_time + delay_time;
        pre_frame_data_time = avData.timeStamp;

        pt_time += dis_data_time;
    }

    /**
     * Posts a FrozenEvent when the wall time since the last frame, minus the wait planned then,
     * exceeds the configured frozen limit. Gaps clamped to 0 never trigger it. startFix makes this
     * frame count as zero duration with no wait.
     */
    public void addTimeStampDoorbell(AVData avData, boolean startFix, long curSleepTime) {
        if (avData == null) {
            return;
        }
        long dis_data_time = (avData.timeStamp - pre_frame_data_time);
        //过滤帧时间异常
        if (dis_data_time < 0 || dis_data_time > MAX_DURATION) {
            dis_data_time = 0;
        }
        long local_tmp_time = System.currentTimeMillis();
        long dis_local_time = local_tmp_time - local_time;
        if (dis_data_time != 0 && (dis_local_time - delay_time) > (VDBVideoConfig.getMaxFrozenTime())) {
            VDBP2PLog.e("dis_data_time -------" + (dis_local_time - delay_time));
            EventBus.getDefault().post(new FrozenEvent(dis_local_time - delay_time));
        }
        delay_time = dis_data_time - (dis_local_time < 0 ? 0 : dis_local_time);
        delay_time = VDBVideoConfig.changeSleepTimeByDelay(delay_time, curSleepTime);
        //过滤异常
        if (delay_time < 0 || delay_time > MAX_DURATION) {
            delay_time = 0;
        }

        if (startFix) {
            delay_time = 0;
            dis_data_time = 0;
        }

        local_time = local_tmp_time + delay_time;
        pre_frame_data_time = avData.timeStamp;
        pt_time += dis_data_time;
    }

    /**
     * Wait in ms set by the last add call, always within 0..500.
     */
    public long getDelayTime() {
        return delay_time;
    }

}
