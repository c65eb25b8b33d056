package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.AddFacesResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/add_face (face with files).
 */
public class AddFacesVo extends BaseVo {

    @Override
    public AddFacesResponse getResponse() {
        return (AddFacesResponse) response;
    }
}
