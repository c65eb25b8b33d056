/*
 * Request body for IReviewNet.appPushRecord. The constructor copies the app_type and three ints
 * (like_or_not, review_or_not, stay_duration) unchanged, so callers must pass the ints in that
 * order.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

public class AppPushRecordRequest extends BaseRequest {
  public String app_type;
  public int like_or_not;
  public int review_or_not;
  public int stay_duration;

  public AppPushRecordRequest(String id, String app_type, int like_or_not, int review_or_not, int stay_duration) {
    super(id);
    this.app_type = app_type;
    this.like_or_not = like_or_not;
    this.review_or_not = review_or_not;
    this.stay_duration = stay_duration;
  }
}
