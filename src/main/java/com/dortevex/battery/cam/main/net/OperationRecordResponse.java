/*
 * Reply type for IOperationNet.operationRecord, with no fields beyond BaseResponse.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseResponse;

public class OperationRecordResponse extends BaseResponse {
}
