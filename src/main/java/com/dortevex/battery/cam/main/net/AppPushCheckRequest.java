/*
 * Request body for IReviewNet.appPushCheck, holding the id given to BaseRequest and the app_type
 * to check.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

public class AppPushCheckRequest extends BaseRequest {
  public String app_type;

  public AppPushCheckRequest(String id, String app_type) {
    super(id);
    this.app_type = app_type;
  }
}
