/*
 * Exposes the inherited response as a FamilyInviteResponse by casting, so a response of another
 * type throws ClassCastException when read.
 */
package com.dortevex.battery.cam.family.vo;

import com.dortevex.battery.cam.family.net.FamilyInviteResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * GET PENDING INVITATION
 */
public class FamilyInviteVo extends BaseVo {
    @Override
    public FamilyInviteResponse getResponse() {
        return (FamilyInviteResponse) response;
    }
}
