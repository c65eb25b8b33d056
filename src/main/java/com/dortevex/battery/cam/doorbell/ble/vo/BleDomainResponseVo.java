/*
 * Adds nothing to BaseVo, so its class alone distinguishes it.
 */
package com.dortevex.battery.cam.doorbell.ble.vo;

import com.dortevex.cambase.vo.BaseVo;

public class BleDomainResponseVo extends BaseVo {
}
