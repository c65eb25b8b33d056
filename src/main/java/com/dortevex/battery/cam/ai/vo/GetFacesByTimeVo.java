/*
 * Typed holder for the get-faces-by-time reply; getResponse casts the inherited response field to
 * GetFacesByTimeResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetFacesByTimeResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/get_faces_by_time.
 */
public class GetFacesByTimeVo extends BaseVo {

    @Override
    public GetFacesByTimeResponse getResponse() {
        return (GetFacesByTimeResponse) response;
    }
}
