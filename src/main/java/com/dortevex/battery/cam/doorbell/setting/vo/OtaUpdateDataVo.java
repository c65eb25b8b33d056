/*
 * Wraps an OTAData object in a BaseVo so it can be passed on as a single value object.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.eufy.doorbell.setting.OTAData;

/**
 * OTA升级数据
 */

public class OtaUpdateDataVo extends BaseVo {

    public OTAData mOtaData;

    public OtaUpdateDataVo(OTAData report){
        mOtaData=report;
    }

}
