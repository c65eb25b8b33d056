/*
 * Reply to IBinderNet.queryStations, holding the returned list of QueryStationData entries.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryStationResponse extends BaseResponse {
    public List<QueryStationData> data;
}
