/*
 * Carries one voltage integer, stored in mVoltage, inside a BaseVo subtype.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.cambase.vo.BaseVo;

public class BleRequestSnVo extends BaseVo {
    public int mVoltage;

    public BleRequestSnVo(int voltage) {
        this.mVoltage = voltage;
    }
}
