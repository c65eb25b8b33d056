/*
 * Casts the inherited response to QueryRelatedMemberResponse when read, so a response of another
 * type throws ClassCastException.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.battery.cam.family.net.QueryRelatedMemberResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 获取相关成员
 */
public class QueryRelatedMemberVo extends BaseVo {

    @Override
    public QueryRelatedMemberResponse getResponse() {
        return (QueryRelatedMemberResponse) response;
    }
}
