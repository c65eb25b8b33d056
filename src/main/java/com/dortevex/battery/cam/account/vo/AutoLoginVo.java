/*
 * Result holder whose getResponse casts the inherited response to SimplePassportResponse; a
 * non-null value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.SimplePassportResponse;
import com.dortevex.cambase.vo.BaseVo;

public class AutoLoginVo extends BaseVo {
    @Override
    public SimplePassportResponse getResponse() {
        return (SimplePassportResponse) response;
    }
}
