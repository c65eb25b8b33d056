/*
 * Holds helpers for SD-card related settings. Two checks strip a homebase version string down to
 * digits, parse it as an integer and compare it with a minimum. A stored timestamp limits a tip to
 * once per day: setShowSdcardTipTime records when the tip was last shown in private preferences,
 * and canShowSdcardTip reads it back and allows the tip once at least a day has passed.
 */
package com.dortevex.battery.cam.settings.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

public class SdUtil {
    private static String TAG = "SdUtil";
    private static final String SDCARD_DATA = "sdcard_data";
    /**
     * Compared against elapsed seconds, so canShowSdcardTip converts milliseconds to seconds
     * before the check.
     */
    public static final long DAY_TIME_SECONDS = 86400;
    private static final String SHOW_SDCARD_TIP_TIME = "show_sdcard_tip_time";

    /**
     * Version thresholds are in the digit-only form left after removing spaces and dots, so 1047
     * matches a string such as 1.0.4.7.
     */
    public static final int NEW_FORMAT_HOMEBASE_VERSION = 1047;
    public static final int NEW_STATUS_QUERY_VERSION = 1067;

    public static boolean isSupportNewFormat(String serialNumberWS) {
        MLog.i(TAG, " homebase version : " + serialNumberWS);
        boolean supportNewFormat = false;
        try {
            if (serialNumberWS.contains(" ")) {
                serialNumberWS = serialNumberWS.replaceAll(" ", "");
            }
            if (serialNumberWS.contains(".")) {
                serialNumberWS = serialNumberWS.replaceAll("\\.", "");
            }
            if (Integer.valueOf(serialNumberWS) >= NEW_FORMAT_HOMEBASE_VERSION) {
                supportNewFormat = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + serialNumberWS + e.toString());

        }
        return supportNewFormat;
    }

    public static boolean isSupportNewStatusQuery(String version) {
        MLog.i(TAG, " homebase version : " + version);

        // Null or empty input returns false before any parsing.
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        boolean isSupport = false;
        try {
            if (version.contains(" ")) {
                version = version.replaceAll(" ", "");
            }
            if (version.contains(".")) {
                version = version.replaceAll("\\.", "");
            }
            if (Integer.valueOf(version) >= NEW_STATUS_QUERY_VERSION) {
                isSupport = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + version + e.toString());
        }
        return isSupport;
    }

    public static void setShowSdcardTipTime(Context context, long time) {
        MLog.i(TAG, "setShowSdcardTipTime time:" + time);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getShowSdcardTipTime already sees the new value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SDCARD_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHOW_SDCARD_TIP_TIME, time);
        editor.apply();
    }

    public static long getShowSdcardTipTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SDCARD_DATA, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet, as it does for a null context, so the first
        // check finds a very large gap and allows the tip.
        long time = sharedPreferences.getLong(SHOW_SDCARD_TIP_TIME, 0);
        MLog.i(TAG, "getShowSdcardTipTime time:" + time);
        return time;
    }

    public static boolean canShowSdcardTip(Context context) {
        long lastShowTime = getShowSdcardTipTime(context);
        MLog.i(TAG, "canShowSdcardTip lastShowTime:" + lastShowTime);
        // The gap is in milliseconds when the caller stored a currentTimeMillis value.
        long deltaTime = System.currentTimeMillis() - lastShowTime;
        MLog.i(TAG, "canShowSdcardTip deltaTime:" + deltaTime);
        // Integer division truncates: a gap of 86,399,999 ms gives 86,399 s and is refused, while
        // 86,400,000 ms gives exactly one day and is allowed.
        boolean canShowTip = deltaTime / 1000 >= DAY_TIME_SECONDS;
        MLog.i(TAG, "canShowSdcardTip canShowTip:" + canShowTip);

        return canShowTip;
    }
}
