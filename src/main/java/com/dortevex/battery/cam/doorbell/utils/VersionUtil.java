package com.dortevex.battery.cam.doorbell.utils;

public class VersionUtil {
    /**
     * 分辨率设置的固件版本分界点
     */
    public final static String VERSION_NO_SUPPORT_RECORD_QUALITY_SETTING = "1.150";

    /**
     * 判断设备的固件版本是否大于给定的版本
     *
     * @param version0 要比较的版本号码
     * @param version1 固件版本
     * @return version1大于version0 返回true
     */
    public static boolean compareFirmwareVersion(String version0, String version1) {
        // v0 takes the firmware version (second argument) and v1 the threshold (first), so v0 is
        // the side being tested as larger.
        String[] v0 = version1.split("\\.");
        String[] v1 = version0.split("\\.");
        // Each version must have exactly one dot: "1" or "1.150.2" throws IllegalStateException,
        // and so does a non-numeric part below.
        if (v0 == null || v0.length != 2 || v1 == null || v1.length != 2) {
            throw new IllegalStateException("illegal version!");
        }

        int v00;
        int v01;
        int v10;
        int v11;

        try {
            v00 = Integer.parseInt(v0[0]);
            v01 = Integer.parseInt(v0[1]);
            v10 = Integer.parseInt(v1[0]);
            v11 = Integer.parseInt(v1[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new IllegalStateException("illegal version!");
        }

        // If the hundreds digit of the firmware minor part is even, the threshold minor part
        // becomes its last two digits plus that digit. For example, firmware "1.250" against
        // "1.150" gives base0 2 and v11 52, so 250 > 52 returns true.
        int base0 = v01 / 100;
        if (base0 % 2 == 0) {
            v11 = v11 % 100 + base0;
        }

        // The major part decides first. The minor part is compared only when the majors are equal,
        // and equal versions return false.
        if (v00 > v10) {
            return true;
        } else if (v00 == v10 && v01 > v11) {
            return true;
        }

        return false;
    }

    /**
     * 当前设备固件版本是否支持在APP端设置视频录制的分辨率
     *
     * @param firmwareVersion 当前设备固件版本
     * @return 固件版本大于给定的版本返回true 否则（包括版本非法）返回 false
     */
    public static boolean currentFirmwareSupportRecordQualitySetting(String firmwareVersion) {
        // Any exception, including a null or malformed firmware string, is caught here and the
        // method returns false.
        try {
            return compareFirmwareVersion(VERSION_NO_SUPPORT_RECORD_QUALITY_SETTING, firmwareVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
