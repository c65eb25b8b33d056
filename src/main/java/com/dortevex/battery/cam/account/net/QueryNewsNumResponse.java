/*
 * Reply of IAccountNet.getNewsNum, whose result is a single QueryNewsNumData object in data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.QueryNewsNumData;
import com.dortevex.cambase.network.BaseResponse;

public class QueryNewsNumResponse extends BaseResponse {
    public QueryNewsNumData data;
}
