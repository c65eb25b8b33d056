/*
 * Request body for IReviewNet.prodPushCheck, sending the app_type and a list of device types; the
 * constructor stores the list reference exactly as it was passed in.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class ProdPushCheckRequest extends BaseRequest {
  public String app_type;
  public List<String> device_types;//设备type列表

  public ProdPushCheckRequest(String id, String app_type, List<String> device_types) {
    super(id);
    this.app_type = app_type;
    this.device_types = device_types;
  }
}
