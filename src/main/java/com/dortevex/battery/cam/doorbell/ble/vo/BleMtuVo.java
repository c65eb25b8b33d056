/*
 * Carries one integer status value inside a BaseVo subtype.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.cambase.vo.BaseVo;

public class BleMtuVo extends BaseVo {

    public int status;

    public BleMtuVo(int status) {
        this.status = status;
    }
}
