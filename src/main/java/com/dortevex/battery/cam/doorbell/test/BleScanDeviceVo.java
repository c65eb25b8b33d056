/*
 * Wraps a scanned BleDevice in a BaseVo so it can be passed on as one value object.
 */
package com.dortevex.battery.cam.doorbell.test;

import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.cambase.vo.BaseVo;

public class BleScanDeviceVo extends BaseVo {
    public BleDevice device;

    public BleScanDeviceVo(BleDevice bleDevice) {
        this.device = bleDevice;
    }
}
