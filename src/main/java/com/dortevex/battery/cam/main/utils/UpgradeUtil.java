package com.dortevex.battery.cam.main.utils;

import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

public class UpgradeUtil {
    private static String TAG = "UpgradeUtil";
    public static final int NEW_UPGRADE_HOMEBASE_VERSION = 1055;
    public static final int STATION_PATCH_VERSION = 1038;

    public static boolean isSupportNewUpgrade(String version) {
        boolean isStationVersionNew = false;
        MLog.i(TAG, " homebase version : " + version);
        try {
            if (version.contains(" ")) {
                version = version.replaceAll(" ", "");
            }
            if (version.contains(".")) {
                version = version.replaceAll("\\.", "");
            }

            if (Integer.valueOf(version) >= NEW_UPGRADE_HOMEBASE_VERSION) {
                isStationVersionNew = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + version + e.toString());
            isStationVersionNew = false;
        }
        return isStationVersionNew;
    }

    /**
     * Uses the same normalisation. True for versions up to and including 1038; false for empty or
     * non-numeric input.
     */
    public static boolean isNeedPatch(String version) {
        if (TextUtils.isEmpty(version)) {
            MLog.e("PatchUtils", "version is null");
            return false;
        }
        if (version.contains(" ")) {
            version = version.replaceAll(" ", "");
        }
        if (version.contains(".")) {
            version = version.replaceAll("\\.", "");
        }
        try {
            if (Integer.valueOf(version) <= STATION_PATCH_VERSION) {
                return true;
            }

        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}
