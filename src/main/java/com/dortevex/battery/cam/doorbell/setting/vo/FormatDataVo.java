/*
 * Wraps an SDCardStateReport in a BaseVo so the report can be passed on as a single value object.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.eufy.doorbell.setting.SDCardStateReport;

/**
 * 格式化磁盘扇区数据
 */

public class FormatDataVo  extends BaseVo {

    public SDCardStateReport mSDCardStateReport;

    public FormatDataVo(SDCardStateReport report){
        mSDCardStateReport=report;
    }
}
