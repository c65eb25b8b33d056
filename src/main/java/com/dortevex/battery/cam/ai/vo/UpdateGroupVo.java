/*
 * Typed holder for the update-group reply; getResponse casts the inherited response field to
 * UpdateGroupResponse.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.UpdateGroupResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/update_group.
 */
public class UpdateGroupVo extends BaseVo {

    @Override
    public UpdateGroupResponse getResponse() {
        return (UpdateGroupResponse) response;
    }
}
