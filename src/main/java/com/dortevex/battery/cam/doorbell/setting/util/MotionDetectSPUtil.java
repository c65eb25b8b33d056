package com.dortevex.battery.cam.doorbell.setting.util;

import android.content.Context;

/**
 * Keeps, per doorbell and motion detection scenario, a flag in the app's preferences.
 */
public class MotionDetectSPUtil {
    private static final String TABLE_SCENARIO = "vdb_motion_detect_scenario";

    public static void setScenarioState(Context context, String deviceSn, int scenario, boolean state) {
        context.getSharedPreferences(TABLE_SCENARIO, Context.MODE_PRIVATE).edit()
                .putBoolean(deviceSn + "_" + scenario, state).apply();
    }
}
