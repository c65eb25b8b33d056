/*
 * Reply type for IReviewNet.appPushRecord; it adds no fields to BaseResponse.
 */
package com.dortevex.battery.cam.main.net;

import com.dortevex.cambase.network.BaseResponse;

public class AppPushRecordResponse extends BaseResponse {

}
