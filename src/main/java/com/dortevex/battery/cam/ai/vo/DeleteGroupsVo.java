/*
 * getResponse casts the stored response to DeleteGroupsResponse; another type there throws
 * ClassCastException.
 */
package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.DeleteGroupsResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/delete_groups.
 */
public class DeleteGroupsVo extends BaseVo {

    @Override
    public DeleteGroupsResponse getResponse() {
        return (DeleteGroupsResponse) response;
    }
}
