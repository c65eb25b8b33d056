/*
 * Typed holder for the faces-by-IDs reply; getResponse casts the inherited response field to
 * PostHubAddStrangerResponse and throws ClassCastException for any other type.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.PostHubAddStrangerResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/get_faces_by_ids.
 */
public class QueryFacesByIDsVo extends BaseVo {

    @Override
    public PostHubAddStrangerResponse getResponse() {
        return (PostHubAddStrangerResponse) response;
    }
}
