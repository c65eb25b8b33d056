/*
 * Result holder whose getResponse casts the inherited response to GetCiphersResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.GetCiphersResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetCiphersVo extends BaseVo {
    @Override
    public GetCiphersResponse getResponse() {
        return (GetCiphersResponse) response;
    }
}
