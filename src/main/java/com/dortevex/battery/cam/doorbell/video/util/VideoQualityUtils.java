/*
 * Holds device serial numbers in one static list shared across the process; the getter hands back
 * that same list, not a copy.
 */
package com.dortevex.battery.cam.doorbell.video.util;

import java.util.ArrayList;

public class VideoQualityUtils {

    private static ArrayList<String> needCheckSnList = new ArrayList<>();
    public static boolean needCheck = false;

    public static void addCheckSn(String deviceSN){
        needCheckSnList.add(deviceSN);
    }

    public static ArrayList<String> getNeedCheckSnList() {
        return needCheckSnList;
    }
}
