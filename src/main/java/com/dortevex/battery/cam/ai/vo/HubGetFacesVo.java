/*
 * Typed holder for the hub get-faces reply; getResponse casts the inherited response field to
 * HubGetFacesResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.HubGetFacesResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/hub/get_faces.
 */
public class HubGetFacesVo extends BaseVo {

    @Override
    public HubGetFacesResponse getResponse() {
        return (HubGetFacesResponse) response;
    }
}
