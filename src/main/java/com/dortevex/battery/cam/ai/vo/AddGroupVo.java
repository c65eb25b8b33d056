/*
 * getResponse casts the stored response to AddGroupResponse; another type there throws
 * ClassCastException.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.AddGroupResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/add_group.
 */
public class AddGroupVo extends BaseVo {

    @Override
    public AddGroupResponse getResponse() {
        return (AddGroupResponse) response;
    }
}
