/*
 * Reply of IAccountNet.generalCreate, carrying only what BaseResponse itself holds.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseResponse;

public class FeedbackResponse extends BaseResponse {
}
