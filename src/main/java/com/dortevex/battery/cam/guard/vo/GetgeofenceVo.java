/*
 * Narrows getResponse to GetGeofenceResponse by casting the inherited response field, and keeps
 * null as null.
 */
package com.dortevex.battery.cam.guard.vo;

import com.dortevex.battery.cam.guard.net.GetGeofenceResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetgeofenceVo extends BaseVo {

  @Override
  public GetGeofenceResponse getResponse()
  {
    return response == null ? null : (GetGeofenceResponse) response;
  }
}
