/*
 * Result holder whose getResponse casts the inherited response to FullPassportResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.FullPassportResponse;
import com.dortevex.cambase.vo.BaseVo;

public class UpdateProfileVo extends BaseVo {
    @Override
    public FullPassportResponse getResponse() {
        return (FullPassportResponse) response;
    }
}
