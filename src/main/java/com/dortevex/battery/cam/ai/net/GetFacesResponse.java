/*
 * Response of aiassis/get_faces, carrying the returned faces as a list of AiassisUserFaceView
 * entries.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetFacesResponse extends BaseResponse {
    public List<AiassisUserFaceView> data;
}
