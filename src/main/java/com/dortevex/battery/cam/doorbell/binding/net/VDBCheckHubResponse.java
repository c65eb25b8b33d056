/*
 * Check-hub response whose data field carries the account and time zone sent back by the server.
 */
package com.dortevex.battery.cam.doorbell.binding.net;

import com.dortevex.battery.cam.doorbell.binding.model.CheckHubData;
import com.dortevex.cambase.network.BaseResponse;

/**
 * 检测hub接口返回的参数
 */
public class VDBCheckHubResponse extends BaseResponse {

    public CheckHubData data;
}
