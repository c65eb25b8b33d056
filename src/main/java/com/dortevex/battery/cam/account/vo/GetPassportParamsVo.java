/*
 * Result holder whose getResponse casts the inherited response to PassportParamsResponse; a null
 * response passes through, and any other type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.PassportParamsResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetPassportParamsVo extends BaseVo {
    @Override
    public PassportParamsResponse getResponse() {
        return (PassportParamsResponse) response;
    }
}
