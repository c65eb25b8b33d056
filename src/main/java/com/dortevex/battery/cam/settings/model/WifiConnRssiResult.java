/*
 * Holds the repeater's WAN connection state: mode, target network credentials, link status and
 * signal strength.
 */
package com.dortevex.battery.cam.settings.model;

/**
 * Function: 中继连接wifi结果和信号强度
 */
public class WifiConnRssiResult {

    public int wan_mode;
    public String ssid;
    public String bssid;
    public String password;
    public int link_status;    //0：未连接，1：正在连接中，2：正在拨号中，3：拨号上网成功，4：重拨中，5：拨号失败
    public int rssi;           //WAN口信号强度百分比

    /**
     * Builds one line of text with every field in declaration order.
     */
    @Override
    public String toString() {
        return "WifiConnRssiResult{" +
                "wan_mode=" + wan_mode +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", password='" + password + '\'' +
                ", link_status=" + link_status +
                ", rssi=" + rssi +
                '}';
    }
}
