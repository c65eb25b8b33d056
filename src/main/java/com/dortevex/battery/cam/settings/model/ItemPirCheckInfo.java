/*
 * Plain holder pairing a device's QueryDeviceData with one DeviceParam and an on/off flag; the
 * no-arg constructor leaves them null and false.
 */
package com.dortevex.battery.cam.settings.model;

import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;

/**
 * Function: 安全的设置下对象
 */
public class ItemPirCheckInfo {

    public ItemPirCheckInfo(QueryDeviceData queryDeviceData, DeviceParam param, boolean isOpen) {
        mQueryDeviceData = queryDeviceData;
        this.isOpen = isOpen;
        this.param = param;
    }

    public ItemPirCheckInfo() {
    }

    public QueryDeviceData mQueryDeviceData;

    public boolean isOpen;

    public DeviceParam param;
}
