package com.dortevex.battery.cam.common.utils;

/**
 * Maps a signal strength in dBm to one of the four Wi-Fi icons, 0 (weakest) to 3.
 */
public class WifiUtil {

    /** Level of a camera or station signal. */
    public static int getWifiLevel(int rssi) {
        if (rssi >= -55) {
            return 3;
        } else if (rssi >= -70) {
            return 2;
        } else if (rssi >= -85) {
            return 1;
        }
        return 0;
    }

    /** Level of a doorbell signal, on the doorbell's own steps (see WifiMessage.getSignalLevel). */
    public static int getDoorbellWifiSignalLevel(int rssi) {
        if (rssi >= -65) {
            return 3;
        } else if (rssi >= -75) {
            return 2;
        } else if (rssi >= -80) {
            return 1;
        }
        return 0;
    }
}
