/*
 * Reads and writes boolean flags by key in one preferences table through SharedPreferenceHelper,
 * using the application context so callers need no context of their own.
 */
package com.dortevex.battery.cam.guard.utils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.common.SharedPreferenceHelper;

/**
 * App-wide flags kept in the "sp_utils" preferences file of the application context.
 */
public class SPUtils {
    private static final String TABLE_NAME = "sp_utils";

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return SharedPreferenceHelper.getBoolean(CamApplication.getContext(), TABLE_NAME, key, defaultValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        SharedPreferenceHelper.putBoolean(CamApplication.getContext(), TABLE_NAME, key, value);
    }
}
