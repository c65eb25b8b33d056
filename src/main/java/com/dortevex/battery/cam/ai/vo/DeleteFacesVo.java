package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.DeleteFacesResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/delete_faces; count is how many faces the request named.
 */
public class DeleteFacesVo extends BaseVo {
    public int count;

    public DeleteFacesVo(int count) {
        this.count = count;
    }

    @Override
    public DeleteFacesResponse getResponse() {
        return (DeleteFacesResponse) response;
    }
}
