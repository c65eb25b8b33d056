/*
 * Wraps one BleDevice in a BaseVo subtype, keeping the given reference, which may be null.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.cambase.vo.BaseVo;

public class BleFindDeviceVo extends BaseVo {

    public BleDevice device;

    public BleFindDeviceVo(BleDevice device) {
        this.device = device;
    }
}
