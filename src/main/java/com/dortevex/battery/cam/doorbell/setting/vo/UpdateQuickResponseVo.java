/*
 * Empty class; unlike its neighbours it does not extend BaseVo.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

public class UpdateQuickResponseVo {

}
