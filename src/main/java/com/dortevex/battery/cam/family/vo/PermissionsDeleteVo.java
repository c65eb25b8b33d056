/*
 * Returns the inherited response of a delete-permissions call unchanged, typed as BaseResponse
 * with no cast.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 删除成员权限
 */
public class PermissionsDeleteVo extends BaseVo {
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
