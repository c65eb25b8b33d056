/*
 * Result holder whose getResponse casts the inherited response to ValidateResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.ValidateResponse;
import com.dortevex.cambase.vo.BaseVo;

public class ReActiveEmailVo extends BaseVo {
    @Override
    public ValidateResponse getResponse() {
        return (ValidateResponse) response;
    }
}
