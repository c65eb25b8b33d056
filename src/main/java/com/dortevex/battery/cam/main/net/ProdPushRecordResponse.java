/*
 * Reply type for IReviewNet.prodPushRecord, declaring nothing beyond BaseResponse.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseResponse;

public class ProdPushRecordResponse extends BaseResponse {

}
