/*
 * Body for IBinderNet.getTimeZone, posted to passport/get_timezone with a city name.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryTimeZoneRequest extends BaseRequest {
    public String city;

    public QueryTimeZoneRequest(String transaction, String city) {
        super(transaction);
        this.city = city;
    }
}
