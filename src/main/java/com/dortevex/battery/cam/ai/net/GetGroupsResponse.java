/*
 * Response of aiassis/get_groups, listing the returned groups as QueryGroupsData entries.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.QueryGroupsData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetGroupsResponse extends BaseResponse {
    public List<QueryGroupsData> data;
}
