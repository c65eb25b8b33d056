/*
 * Wraps one Message, held in mMessage, inside a BaseVo subtype for passing along.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.cambase.vo.BaseVo;

public class BleSnVerifyVo extends BaseVo {

    public Message mMessage;

    public BleSnVerifyVo(Message message) {
        this.mMessage = message;
    }
}
