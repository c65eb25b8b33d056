/*
 * Response type holding a list of QueryAiFace, returned by the aiassis/get_faces_by_ids call.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.QueryAiFace;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class PostHubAddStrangerResponse extends BaseResponse {
    public List<QueryAiFace> data;
}
