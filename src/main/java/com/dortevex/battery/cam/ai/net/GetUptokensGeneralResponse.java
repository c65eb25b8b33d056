/*
 * Response of app/cloud/get_uptoken_general, holding a single UpTokenData rather than a list.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.UpTokenData;
import com.dortevex.cambase.network.BaseResponse;

public class GetUptokensGeneralResponse extends BaseResponse {
    public UpTokenData data;
}
