/*
 * Result holder whose getResponse casts the inherited response to EstimateDomainResponse; a null
 * response passes through, and any other type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.EstimateDomainResponse;
import com.dortevex.cambase.vo.BaseVo;

public class EstimateDomainVo extends BaseVo {
    @Override
    public EstimateDomainResponse getResponse() {
        return (EstimateDomainResponse) response;
    }
}
