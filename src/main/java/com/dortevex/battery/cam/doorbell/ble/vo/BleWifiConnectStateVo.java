/*
 * Wraps one Message in a BaseVo subtype, and the public field holds the reference as given.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.cambase.vo.BaseVo;

public class BleWifiConnectStateVo extends BaseVo {

    public Message message;

    public BleWifiConnectStateVo(Message message) {
        this.message = message;
    }
}
