/*
 * Response to get_related; data lists one QueryRelatedMemberData entry for each related member
 * returned.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryRelatedMemberResponse extends BaseResponse {
    public List<QueryRelatedMemberData> data;
}
