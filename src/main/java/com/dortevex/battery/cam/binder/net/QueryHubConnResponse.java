/*
 * Reply to IBinderNet.getHubConn, carrying a single QueryHubConnData object.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.QueryHubConnData;
import com.dortevex.cambase.network.BaseResponse;

public class QueryHubConnResponse extends BaseResponse {
    public QueryHubConnData data;
}
