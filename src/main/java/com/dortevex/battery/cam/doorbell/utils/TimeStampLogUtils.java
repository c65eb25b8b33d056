/*
 * Measures wall-clock time between a timeStart and a timeEnd call that share a tag, and logs both
 * through VDBLog. The start time is held in a static map keyed by tag.
 */
package com.dortevex.battery.cam.doorbell.utils;

import com.dortevex.battery.cam.doorbell.log.VDBLog;

import java.util.HashMap;
import java.util.Map;

public class TimeStampLogUtils {

    private final static Map<String,Long> timeStampMap = new HashMap<>();

    public static void timeStart(String tag) {
        timeStampMap.put(tag,System.currentTimeMillis());
        VDBLog.v("timeStart:" + tag);
    }

    public static void timeEnd(String tag) {
        // Removing the entry means a second timeEnd without a new timeStart logs nothing. For
        // example, a start at 1000 ms and an end at 1350 ms log "timeEnd:tag:350".
        Long val = timeStampMap.remove(tag);
        if( val != null ) {
            long interval = System.currentTimeMillis() - val;
            VDBLog.v("timeEnd:" + tag + ":" + interval);
        }
    }
}
