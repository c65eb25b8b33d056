/*
 * Typed holder for the get-faces reply; getResponse casts the inherited response field to
 * GetFacesResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetFacesResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/get_faces.
 */
public class GetFacesVo extends BaseVo {

    @Override
    public GetFacesResponse getResponse() {
        return (GetFacesResponse) response;
    }
}
