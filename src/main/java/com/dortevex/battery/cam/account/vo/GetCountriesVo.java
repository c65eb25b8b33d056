/*
 * Result holder whose getResponse casts the inherited response to CountriesResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.CountriesResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetCountriesVo extends BaseVo {
    @Override
    public CountriesResponse getResponse() {
        return (CountriesResponse) response;
    }
}
