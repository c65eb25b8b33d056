package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.cambase.vo.BaseVo;

/**
 * 语音更新
 */
public class VoiceUpdateVo extends BaseVo {
}
