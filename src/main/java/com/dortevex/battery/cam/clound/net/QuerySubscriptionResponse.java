/*
 * Response of the current-subscription call; its data field carries a QuerySubscriptionData
 * object.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.cambase.network.BaseResponse;

public class QuerySubscriptionResponse extends BaseResponse {
    public QuerySubscriptionData data;

}
