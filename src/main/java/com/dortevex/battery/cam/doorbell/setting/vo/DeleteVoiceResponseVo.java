/*
 * Empty BaseVo subtype that adds no fields or methods.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.cambase.vo.BaseVo;

public class DeleteVoiceResponseVo extends BaseVo {
}
