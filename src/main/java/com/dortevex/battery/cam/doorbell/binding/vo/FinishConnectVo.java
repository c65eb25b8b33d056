/*
 * Adds no members to BaseVo; only its distinct type sets it apart.
 */
package com.dortevex.battery.cam.doorbell.binding.vo;

import com.dortevex.cambase.vo.BaseVo;

public class FinishConnectVo extends BaseVo {
    public FinishConnectVo() {
    }
}
