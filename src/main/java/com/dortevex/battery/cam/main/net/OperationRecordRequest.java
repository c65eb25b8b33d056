/*
 * Request body for IOperationNet.operationRecord, holding the base id, the popup_name and a
 * clicked value kept as a String.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

public class OperationRecordRequest extends BaseRequest {

  public String popup_name;
  public String clicked;

  public OperationRecordRequest(String id, String popupName, String clicked) {
    super(id);
    this.popup_name = popupName;
    this.clicked = clicked;
  }
}
