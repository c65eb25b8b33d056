/*
 * Narrows getResponse to UploadUserInfoResponse by casting the inherited response field, and keeps
 * null as null.
 */
package com.dortevex.battery.cam.guard.vo;

import com.dortevex.battery.cam.guard.net.UploadUserInfoResponse;
import com.dortevex.cambase.vo.BaseVo;

public class UploadUserInfoVo extends BaseVo {

  @Override
  public UploadUserInfoResponse getResponse()
  {
    return response == null ? null : (UploadUserInfoResponse) response;
  }

}
