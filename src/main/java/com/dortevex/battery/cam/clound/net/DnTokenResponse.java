/*
 * Response of the dntoken call; its data field holds the DnTokenData payload.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.DnTokenData;
import com.dortevex.cambase.network.BaseResponse;

public class DnTokenResponse extends BaseResponse {
    public DnTokenData data;
}
