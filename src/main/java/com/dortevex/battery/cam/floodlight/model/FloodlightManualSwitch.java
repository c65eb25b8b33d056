/*
 * Holds one device's manual switch state: its serial number, whether it is on, and whether it can
 * be changed.
 */
package com.dortevex.battery.cam.floodlight.model;

public class FloodlightManualSwitch {
    //设备sn
    public String deviceSn;
    //是否开启
    public boolean isOpen;
    //是否能设置
    public boolean isEnable;

    public FloodlightManualSwitch(String deviceSn, boolean isOpen, boolean isEnable) {
        this.deviceSn = deviceSn;
        this.isOpen = isOpen;
        this.isEnable = isEnable;
    }
}
