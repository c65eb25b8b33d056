/*
 * Response of the update_face calls, returning the resulting face as an AiassisUserFaceView.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.cambase.network.BaseResponse;

public class UpdateFaceResponse extends BaseResponse  {
    public AiassisUserFaceView data;
}
