/*
 * Result holder whose getResponse casts the inherited response to ValidateTokenResponse; a
 * non-null value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.ValidateTokenResponse;
import com.dortevex.cambase.vo.BaseVo;

public class ValidateTokenVo extends BaseVo {
    @Override
    public ValidateTokenResponse getResponse() {
        return (ValidateTokenResponse) response;
    }
}
