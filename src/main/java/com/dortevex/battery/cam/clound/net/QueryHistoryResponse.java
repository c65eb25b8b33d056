/*
 * Response of the subscription-history call; data holds one QueryPackageHistory per returned
 * entry.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.QueryPackageHistory;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryHistoryResponse extends BaseResponse {
    public List<QueryPackageHistory> data;
}
