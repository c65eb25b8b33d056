package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.UpdateFaceResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/update_face, or of aiassis/add_face without files.
 */
public class UpdateFaceVo extends BaseVo {

    @Override
    public UpdateFaceResponse getResponse() {
        return (UpdateFaceResponse) response;
    }
}
