/*
 * Holds a device row's name, selection flag, serials and sharer email; the two-argument
 * constructor leaves the serials and sharer null.
 */
package com.dortevex.battery.cam.history.model;

public class ItemDeviceModel {
    public String deviceName;
    public boolean isSelect;
    public String device_sn;
    public String station_sn;
    /**
     * Zero, the default, means the row needs no radio group.
     */
    public int position = 0;//0默认为不需要radiogroup
    public String sharedby;//共享人邮箱

    public ItemDeviceModel(String name, boolean isSelect) {
        this.deviceName = name;
        this.isSelect = isSelect;
    }

    public ItemDeviceModel(String name, boolean isSelect, String device_sn, String station_sn, String sharedby) {
        this.deviceName = name;
        this.isSelect = isSelect;
        this.device_sn = device_sn;
        this.station_sn = station_sn;
        this.sharedby = sharedby;

    }
}
