/*
 * Wraps one Message in a BaseVo subtype, storing the reference exactly as passed.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.cambase.vo.BaseVo;

public class BleDeviceActivateVo extends BaseVo {

    public Message message;

    public BleDeviceActivateVo(Message message) {
        this.message = message;
    }
}
