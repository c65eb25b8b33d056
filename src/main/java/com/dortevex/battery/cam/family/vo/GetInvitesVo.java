/*
 * Casts the inherited response to QueryInvitesResponse on read, so a response of any other type
 * throws ClassCastException.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.battery.cam.family.net.QueryInvitesResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * QUERY INVITATIONS
 */
public class GetInvitesVo extends BaseVo {
    @Override
    public QueryInvitesResponse getResponse() {
        return (QueryInvitesResponse) response;
    }
}
