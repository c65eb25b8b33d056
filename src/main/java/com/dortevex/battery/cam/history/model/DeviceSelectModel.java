/*
 * Pairs a device name with whether it is selected; the constructor sets both.
 */
package com.dortevex.battery.cam.history.model;

public class DeviceSelectModel {
    public String deviceName;
    public boolean isSelect;

    public DeviceSelectModel(String name, boolean isSelect) {
        this.deviceName = name;
        this.isSelect = isSelect;
    }
}
