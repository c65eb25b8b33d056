/*
 * Static tuning values for video playback, plus one rule that lengthens the sleep between frames
 * when delay is small. The remaining methods only expose the private constants.
 */
package com.dortevex.battery.cam.doorbell.config;

import com.dortevex.battery.cam.doorbell.log.VDBLog;

public class VDBVideoConfig {
    private static final long FAST_PLAY_DELAY_TIME_1 = 1000;
    private static final long FAST_PLAY_DELAY_TIME_2 = 1200;
    private static final long FAST_PLAY_DELAY_TIME_3 = 1500;

    private static final long SLOW_PLAY_DELAY_TIME_1 = 500;
    private static final long SLOW_PLAY_DELAY_TIME_2 = 200;
    private static final long SLOW_PLAY_DELAY_TIME_3 = 100;

    private static final long MAX_FROZEN_TIME = 310;

    private static final long REPORT_NO_DELAY_TIME = 1000;
    private static final long REPORT_DELAY_TIME = 2000;
    private static final long ABANDON_DELAY_TIME = 5000;

    private static final long ABANDON_INTERVAL_TIME = 4000;
    private static final long ABANDON_MIX_VIDEO_BUFFER_LEN = 35;
    private static final long ABANDON_CONSUME_MIX_VIDEO_BUFFER_LEN = 10;
    private static final int RESERVED_BUFFER_LEN = 16;
    private static final boolean NEED_CONTROL_PLAY_SPEED = true;

    /**
     * sleepTime is multiplied by 1.2 and truncated only when delay is below 100 and the result
     * would stay under MAX_FROZEN_TIME (310); otherwise the input comes back unchanged. For
     * example, sleepTime 200 with delay 50 gives 240. Sleeptime 260 would give 312, which is not
     * under 310, so 260 is returned. Any delay of 100 or more also returns the input.
     */
    public static long changeSleepTimeByDelay(long sleepTime, long delay) {
        if (NEED_CONTROL_PLAY_SPEED) {
            if (delay < SLOW_PLAY_DELAY_TIME_3 && (sleepTime * 1.2) < MAX_FROZEN_TIME) {
                sleepTime = (long) (sleepTime * 1.2);
                VDBLog.v("changeSleepTimeByDelay Slow3 * 1.2 sleepTime = " + sleepTime);
            }

        }
        return sleepTime;
    }

    public static long getReportNoDelayTime() {
        return REPORT_NO_DELAY_TIME;
    }

    public static long getReportDelayTime() {
        return REPORT_DELAY_TIME;
    }

    public static long getAbandonDelayTime() {
        return ABANDON_DELAY_TIME;
    }

    public static long getAbandonIntervalTime() {
        return ABANDON_INTERVAL_TIME;
    }

    public static long getAbandonMixVideoBufferLen() {
        return ABANDON_MIX_VIDEO_BUFFER_LEN;
    }

    public static long getAbandonConsumeMixVideoBufferLen() {
        return ABANDON_CONSUME_MIX_VIDEO_BUFFER_LEN;
    }

    public static int getReservedBufferLen() {
        return RESERVED_BUFFER_LEN;
    }

    public static long getMaxFrozenTime() {
        return MAX_FROZEN_TIME;
    }

}
