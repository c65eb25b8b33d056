/*
 * A Wi-Fi network entry carried over BLE. It adds network fields to Message and is Serializable,
 * so WifiDialog can receive it through its arguments Bundle. It also turns the rssi text into a
 * signal level from 1 to 4.
 */
package com.dortevex.battery.cam.doorbell.ble.model;

import java.io.Serializable;

public class WifiMessage extends Message implements Serializable {
    public static final int WIFI_SIGNAL_WEAK = 1;
    public static final int WIFI_SIGNAL_NORMAL = 2;
    public static final int WIFI_SIGNAL_STRONG = 3;
    public static final int WIFI_SIGNAL_FULL = 4;

    public String ssid;
    public int encr;
    public int key_mgmt;
    public String rssi;
    public String psk;

    public boolean isFree() {
        return key_mgmt == 0;
    }

    /**
     * Parses rssi as an integer, and text that cannot be parsed, including null, keeps NORMAL. The
     * bands are: -65 and above is FULL, -66 to -75 is STRONG, -76 to -80 is NORMAL, and below -80
     * is WEAK. For example, "-70" gives 3.
     */
    public int getSignalLevel() {
        int signalLevel = WIFI_SIGNAL_NORMAL;
        try {
            int value = Integer.parseInt(rssi);
            if (value >= -65) {
                signalLevel = WIFI_SIGNAL_FULL;
            } else if (value < -65 && value >= -75) {
                signalLevel = WIFI_SIGNAL_STRONG;
            } else if (value < -75 && value >= -80) {
                signalLevel = WIFI_SIGNAL_NORMAL;
            } else if (value < -80) {
                signalLevel = WIFI_SIGNAL_WEAK;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return signalLevel;
    }

    /**
     * WifiDialog uses this to lower the minimum password length from 8 to 5.
     */
    public boolean isWepAuth() {
        return key_mgmt == 1 || key_mgmt == 2;
    }

}
