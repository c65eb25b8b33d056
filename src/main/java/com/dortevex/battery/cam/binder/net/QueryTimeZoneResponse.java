/*
 * Reply to IBinderNet.getTimeZone, carrying one QueryTimeZoneData object.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.QueryTimeZoneData;
import com.dortevex.cambase.network.BaseResponse;

public class QueryTimeZoneResponse extends BaseResponse {
    public QueryTimeZoneData data;
}
