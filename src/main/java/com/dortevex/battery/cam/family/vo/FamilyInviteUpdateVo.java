package com.dortevex.battery.cam.family.vo;

import com.dortevex.cambase.vo.BaseVo;

/**
 * UPDATE INVITATION
 */
public class FamilyInviteUpdateVo extends BaseVo {
}
