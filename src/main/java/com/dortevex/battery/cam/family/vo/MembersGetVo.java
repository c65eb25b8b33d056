/*
 * Casts the inherited response to QueryStationMemberResponse when read, so a response of another
 * type throws ClassCastException.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.battery.cam.family.net.QueryStationMemberResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 获取共享成员Vo
 */
public class MembersGetVo extends BaseVo {
    @Override
    public QueryStationMemberResponse getResponse() {
        return (QueryStationMemberResponse) response;
    }
}
