/*
 * Reply to IReviewNet.appPushCheck; its data holds an app_type and two flags, pushable and
 * reviewable.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseResponse;

public class AppPushCheckResponse extends BaseResponse {

  public static class AppPushCheckData {
    public String app_type;
    public boolean pushable;
    public boolean reviewable;
  }

  public AppPushCheckData data;
}
