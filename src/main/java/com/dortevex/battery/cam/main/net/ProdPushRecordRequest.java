/*
 * Request body for IReviewNet.prodPushRecord, built from the id and six values. Neighbouring
 * parameters of the same type (app_type and campaign_name, not_ask_me_again and stay_duration)
 * still compile when swapped, so callers must keep the order.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

public class ProdPushRecordRequest extends BaseRequest {
  public String app_type;
  public String campaign_name;
  public int is_jump_to_campaign;
  public String jump_mode;
  public int not_ask_me_again;
  public int stay_duration;

  public ProdPushRecordRequest(String id, String app_type, String campaign_name, int is_jump_to_campaign, String jump_mode, int not_ask_me_again, int stay_duration) {
    super(id);
    this.app_type = app_type;
    this.campaign_name = campaign_name;
    this.is_jump_to_campaign = is_jump_to_campaign;
    this.jump_mode = jump_mode;
    this.not_ask_me_again = not_ask_me_again;
    this.stay_duration = stay_duration;
  }
}
