package com.dortevex.battery.cam.common.utils;

import java.util.Calendar;

/**
 * Date rules of the device screens.
 */
public class TimeUtil {

    /**
     * True when the time stamp, in seconds, lies between one and two months before now.
     */
    public static boolean isDuringOneToTwoMonth(long timeSeconds) {
        Calendar oneMonthAgo = Calendar.getInstance();
        oneMonthAgo.add(Calendar.MONTH, -1);
        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        long timeMs = timeSeconds * 1000L;
        return timeMs >= twoMonthsAgo.getTimeInMillis() && timeMs <= oneMonthAgo.getTimeInMillis();
    }
}
