/*
 * Wraps one WifiMessage in a BaseVo subtype, keeping the same reference the caller passed.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.cambase.vo.BaseVo;

public class BleWifiVo extends BaseVo {

    public WifiMessage wifiMessage;

    public BleWifiVo(WifiMessage wifiMessage) {
        this.wifiMessage = wifiMessage;
    }
}
