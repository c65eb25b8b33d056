package com.dortevex.battery.cam.doorbell;

import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The doorbell that is being added or serviced now, shared by the binding, restart and chime
 * screens: its serial, the tail of its Bluetooth name, whether it binds through a home base, and
 * whether its firmware must be upgraded once it is added. messageIds keeps the event times of the
 * motion, person and ring events already shown, so that the same event arriving by MQTT and by push
 * is shown only once.
 */
public class Doorbell {
    public static final Map<String, String> messageIds = new ConcurrentHashMap<>();

    public static boolean isFirmwareNeedUpdate = false;

    private static String deviceSn;
    private static String deviceBle;
    private static boolean isHubBind;

    public static String getDeviceSn() {
        return deviceSn;
    }

    public static void setDeviceSn(String sn) {
        deviceSn = sn;
    }

    /**
     * The tail of the Bluetooth name the doorbell advertises, matched against scan results.
     */
    public static String getDeviceBle() {
        return deviceBle;
    }

    public static void setDeviceBle(String ble) {
        deviceBle = ble;
    }

    public static boolean isHubBind() {
        return isHubBind;
    }

    public static void setIsHubBind(boolean hubBind) {
        isHubBind = hubBind;
    }

    /**
     * The name under which this phone activates the doorbell: the phone's model.
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }
}
