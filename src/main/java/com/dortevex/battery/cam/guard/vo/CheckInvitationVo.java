/*
 * Narrows getResponse to CheckInvitationResponse by casting the inherited response field, and
 * keeps null as null.
 */
package com.dortevex.battery.cam.guard.vo;

import com.dortevex.battery.cam.guard.net.CheckInvitationResponse;
import com.dortevex.cambase.vo.BaseVo;

public class CheckInvitationVo extends BaseVo {

  @Override
  public CheckInvitationResponse getResponse()
  {
    return response == null ? null : (CheckInvitationResponse) response;
  }
}
