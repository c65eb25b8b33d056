/*
 * Holds a single WiFi network name as a plain value.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

/**
 * WiFi数据
 */
public class WifiDataVo {

    public String wifiName;

    public WifiDataVo(String wifiName) {
        this.wifiName = wifiName;
    }
}
