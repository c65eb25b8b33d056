/*
 * Pairs a WifiMessage with an optional password. The one-argument constructor leaves pwd null and
 * sets isFree true, while the two-argument constructor stores pwd and sets isFree false.
 */
package com.dortevex.battery.cam.doorbell.binding.vo;

import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;

public class VDBConnectWifiVo {

    public WifiMessage wifiMessage;
    public String pwd;
    /**
     * Set only by the constructors: true when no password was supplied.
     */
    public boolean isFree;
    public VDBConnectWifiVo(WifiMessage wifiMessage) {
        this.wifiMessage = wifiMessage;
        this.isFree = true;
    }
    public VDBConnectWifiVo(WifiMessage wifiMessage,String pwd) {
        this.wifiMessage = wifiMessage;
        this.pwd = pwd;
        this.isFree = false;
    }
}
