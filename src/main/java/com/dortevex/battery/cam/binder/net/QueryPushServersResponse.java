/*
 * Reply to IBinderNet.getPushServers, holding the returned list of QueryPushServerData entries.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.QueryPushServerData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryPushServersResponse extends BaseResponse {
    public List<QueryPushServerData> data;
}
