/*
 * Holds a setting's display text and its numeric value, which subclasses read through the
 * protected fields.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.cambase.vo.BaseVo;

/**
 * 基础配置VO
 */
public class BaseSettingVo extends BaseVo {

    protected String settingText;
    protected int settingValue;

    public BaseSettingVo(String settingText,int settingValue){
        this.settingText=settingText;
        this.settingValue=settingValue;
    }

}
