/*
 * Request body for IOperationNet.operation, carrying only the id passed to BaseRequest.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseRequest;

public class OperationRequest extends BaseRequest {
  public OperationRequest(String id) {
    super(id);
  }
}
