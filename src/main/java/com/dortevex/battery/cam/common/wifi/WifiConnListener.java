package com.dortevex.battery.cam.common.wifi;

/**
 * Progress of one WifiConnector attempt.
 */
public interface WifiConnListener {

    void onWifiConnectStart(String ssid, String bssid);

    void onWifiConnectSuccess(String ssid, String bssid);

    /** reason is one of the WifiConnector.REASON_ values. */
    void onWifiConnectFail(String ssid, String bssid, int reason);
}
