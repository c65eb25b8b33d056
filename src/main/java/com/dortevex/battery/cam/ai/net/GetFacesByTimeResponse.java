/*
 * Response of aiassis/get_faces_by_time, returning the matched faces as QueryFacesData entries.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.QueryFacesData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetFacesByTimeResponse extends BaseResponse {
    public List<QueryFacesData> data;
}
