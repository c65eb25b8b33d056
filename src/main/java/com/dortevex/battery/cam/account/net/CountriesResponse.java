/*
 * Reply of IAccountNet.getCountries; data holds the country list beside the BaseResponse fields.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.Country;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class CountriesResponse extends BaseResponse {
    public List<Country> data;
}
