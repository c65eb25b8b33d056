/*
 * Wi-Fi setup data sent to the light: network name, bssid, capabilities, password, a server field
 * and timezone.
 */
package com.dortevex.battery.cam.floodlight.model;

/**
 * 发给灯泡的数据模型
 */
public class WifiSendForFloodlight {
    public String ssid;

    /**
     * Defaults to an empty string rather than null.
     */
    public String bssid  = "";
    /**
     加密协议
     */
    public String capabilities;

    public String password;
    public String as_server;
    public String timezone;
}
