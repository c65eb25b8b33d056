/*
 * Response of the uptoken call; its data field holds the UpTokenData payload.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.UpTokenData;
import com.dortevex.cambase.network.BaseResponse;

public class UpTokenResponse extends BaseResponse {
    public UpTokenData data;
}
