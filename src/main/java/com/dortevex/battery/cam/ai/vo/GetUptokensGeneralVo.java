/*
 * Typed holder for the general upload-token reply; getResponse casts the inherited response field
 * to GetUptokensGeneralResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetUptokensGeneralResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of app/cloud/get_uptoken_general.
 */
public class GetUptokensGeneralVo extends BaseVo {

    @Override
    public GetUptokensGeneralResponse getResponse() {
        return (GetUptokensGeneralResponse) response;
    }
}
