/*
 * Typed holder for the mark-face reply; getResponse casts the inherited response field to
 * MarkFaceResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.MarkFaceResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/mark_face.
 */
public class MarkFaceVo extends BaseVo {

    @Override
    public MarkFaceResponse getResponse() {
        return (MarkFaceResponse) response;
    }
}
