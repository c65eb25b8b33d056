/*
 * Carries a device's type number, serial and name, all set by the only constructor and still
 * public and mutable afterwards. toString quotes the two strings, for example
 * DeviceSorted{deviceType=1, deviceSn='A1', deviceName='Hall'}.
 */
package com.dortevex.battery.cam.account.model;

public class DeviceSorted {
    public int deviceType;
    public String deviceSn;
    public String deviceName;
    public DeviceSorted(int deviceType, String deviceSn, String deviceName) {
        this.deviceType = deviceType;
        this.deviceSn = deviceSn;
        this.deviceName = deviceName;
    }


    @Override
    public String toString() {
        return "DeviceSorted{" +
                "deviceType=" + deviceType +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }

}
