/*
 * Carries either a connected flag or a BleDevice. Each constructor sets one field and leaves the
 * other at its default, false or null.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.cambase.vo.BaseVo;

public class BleConnectVo extends BaseVo {

    public BleDevice device;
    public boolean isConnect;

    public BleConnectVo(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public BleConnectVo(BleDevice device) {
        this.device = device;
    }
}
