package com.dortevex.battery.cam.common.utils;

import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

/**
 *
 * 按设备版本判断功能支持
 */

public class PatchUtils {
    private static String TAG = "PatchUtils";

    public static final int SMART_NOTIFICATION_SET_VERSION = 1076; // 通知的设置
    /**
     * NAS and the new P2P binding share the same threshold, 1060.
     */
    public static final int NAS_VERSION = 1060; // NAS
    public static final int NEW_TIME_ZONE_SET_VERSION = 1055;// 新的时区管理
    public static final int CAMERA_WORKING_MODE_VERSION = 1050;// 相机工作模式
    public static final int P2P_NEW_BIND_VERSION = 1060;// 新的P2P绑定流程
    public static final int MOTION_TEST_MODE_VERSION = 1047;// 要求设备版本号不低于1.0.4.7

    /**
     * 判断通知设置版本是否支持
     */
    public static boolean isSupportSmartNotification(String homeBaseVersionName) {
        MLog.i(TAG, " homebase version : " + homeBaseVersionName);
        boolean result = false;
        try {
            if (homeBaseVersionName.contains(" ")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll(" ", "");
            }

            if (homeBaseVersionName.contains(".")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll("\\.", "");
            }
            // An empty name, or digits beyond int range (eleven or more), throws
            // NumberFormatException and leaves the result false.
            int versionCode = Integer.valueOf(homeBaseVersionName).intValue();

            // Equal counts as supported: 1076 returns true and 1075 returns false.
            if (versionCode < SMART_NOTIFICATION_SET_VERSION) {
                result = false;
            } else {
                result = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersionName + e.toString());
        }

        return result;
    }

    /**
     * 判断NAS 功能是否支持
     */
    public static boolean isSupportNAS(String homeBaseVersionName) {
        MLog.i(TAG, " homebase version : " + homeBaseVersionName);
        boolean result = false;
        try {
            if (homeBaseVersionName.contains(" ")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll(" ", "");
            }
            if (homeBaseVersionName.contains(".")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll("\\.", "");
            }
            int versionCode = Integer.valueOf(homeBaseVersionName).intValue();
            if (versionCode < NAS_VERSION) {
                result = false;
            } else {
                result = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersionName + e.toString());
        }

        return result;
    }

    /**
     * 判断新的时区管理版本是否支持
     */
    public static boolean isSupportNewTimeZone(String homeBaseVersionName) {
        MLog.i(TAG, " homebase version : " + homeBaseVersionName);
        boolean result = false;
        try {
            if (homeBaseVersionName.contains(" ")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll(" ", "");
            }

            if (homeBaseVersionName.contains(".")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll("\\.", "");
            }
            int versionCode = Integer.valueOf(homeBaseVersionName).intValue();

            if (versionCode < NEW_TIME_ZONE_SET_VERSION) {
                result = false;
            } else {
                result = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersionName + e.toString());
        }

        return result;
    }

    /**
     * 检测当前的版本是否支持相机工作模式
     *
     * @param homeBaseVersion 当前的版本号, 1.0.5.0
     */
    public static boolean isSupportWorkingMode(String homeBaseVersion) {
        MLog.i(TAG, " homebase version : " + homeBaseVersion);

        homeBaseVersion = homeBaseVersion.replaceAll("[^0-9]", "");

        boolean result = false;
        try {
            // A name with no digits leaves an empty string and returns false without parsing.
            if (!TextUtils.isEmpty(homeBaseVersion)) {
                int versionCode = Integer.valueOf(homeBaseVersion).intValue();

                if (versionCode < CAMERA_WORKING_MODE_VERSION) {
                    result = false;
                } else {
                    result = true;
                }
            }

        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersion + e.toString());
        }

        return result;
    }


    /**
     * 判断是否支持新的P2P绑定流程
     *
     * @param homeBaseVersionName 当前的版本号
     */
    public static boolean isSupportP2PNewBindMode(String homeBaseVersionName) {
        MLog.i(TAG, " homebase version : " + homeBaseVersionName);
        boolean result = false;
        try {
            if (homeBaseVersionName.contains(" ")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll(" ", "");
            }

            if (homeBaseVersionName.contains(".")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll("\\.", "");
            }
            int versionCode = Integer.valueOf(homeBaseVersionName).intValue();

            // This uses the same 1060 threshold as NAS, so both features turn on at 1.0.6.0.
            if (versionCode < P2P_NEW_BIND_VERSION) {
                result = false;
            } else {
                result = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersionName + e.toString());
        }

        return result;
    }


    /**
     * 检测是否支持移动侦测测试模式
     *
     * @param homeBaseVersionName 设备版本号
     */
    public static boolean isSupportMotionTestMode(String homeBaseVersionName) {
        MLog.i(TAG, " homebase version : " + homeBaseVersionName);
        boolean result = false;
        try {
            if (homeBaseVersionName.contains(" ")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll(" ", "");
            }
            if (homeBaseVersionName.contains(".")) {
                homeBaseVersionName = homeBaseVersionName.replaceAll("\\.", "");
            }
            int versionCode = Integer.valueOf(homeBaseVersionName).intValue();
            // Only the true case is assigned; anything below 1047, or any name that fails to
            // parse, keeps the initial false.
            if (versionCode >= MOTION_TEST_MODE_VERSION) {
                result = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + homeBaseVersionName + e.toString());
        }

        return result;
    }
}
