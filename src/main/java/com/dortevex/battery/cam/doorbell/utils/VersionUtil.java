package com.dortevex.battery.cam.doorbell.utils;

public class VersionUtil {
    /**
     * 分辨率设置的固件版本分界点
     */
    public final static String VERSION_NO_SUPPORT_RECORD_QUALITY_SETTING = "1.150";

    /**
     * 判断设备的固件版本是否大于给定的版本
     *
     * @param thresholdVersion 要比较的版本号码
     * @param firmwareVersion 固件版本
     * @return firmwareVersion大于thresholdVersion 返回true
     */
    public static boolean compareFirmwareVersion(String thresholdVersion, String firmwareVersion) {
        // firmwareParts takes the firmware version (second argument) and thresholdParts the
        // threshold (first), so firmwareParts is the side being tested as larger.
        String[] firmwareParts = firmwareVersion.split("\\.");
        String[] thresholdParts = thresholdVersion.split("\\.");
        // Each version must have exactly one dot: "1" or "1.150.2" throws IllegalStateException,
        // and so does a non-numeric part below.
        if (firmwareParts == null || firmwareParts.length != 2 || thresholdParts == null || thresholdParts.length != 2) {
            throw new IllegalStateException("illegal version!");
        }

        int firmwareMajor;
        int firmwareMinor;
        int thresholdMajor;
        int thresholdMinor;

        try {
            firmwareMajor = Integer.parseInt(firmwareParts[0]);
            firmwareMinor = Integer.parseInt(firmwareParts[1]);
            thresholdMajor = Integer.parseInt(thresholdParts[0]);
            thresholdMinor = Integer.parseInt(thresholdParts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new IllegalStateException("illegal version!");
        }

        // If the hundreds digit of the firmware minor part is even, the threshold minor part
        // becomes its last two digits plus that digit. For example, firmware "1.250" against
        // "1.150" gives firmwareHundreds 2 and thresholdMinor 52, so 250 > 52 returns true.
        int firmwareHundreds = firmwareMinor / 100;
        if (firmwareHundreds % 2 == 0) {
            thresholdMinor = thresholdMinor % 100 + firmwareHundreds;
        }

        // The major part decides first. The minor part is compared only when the majors are equal,
        // and equal versions return false.
        if (firmwareMajor > thresholdMajor) {
            return true;
        } else if (firmwareMajor == thresholdMajor && firmwareMinor > thresholdMinor) {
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
