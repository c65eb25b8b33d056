/*
 * Casts the inherited response to QueryStationPermissionResponse when read, so a response of
 * another type throws ClassCastException.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.battery.cam.family.net.QueryStationPermissionResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 获取成员权限
 */
public class PermissionsGetVo extends BaseVo {
    @Override
    public QueryStationPermissionResponse getResponse() {
        return (QueryStationPermissionResponse) response;
    }
}
