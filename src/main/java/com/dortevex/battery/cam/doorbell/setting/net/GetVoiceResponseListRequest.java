/*
 * Request object carrying the device serial whose voice responses are listed, with the request id
 * passed to BaseRequest.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetVoiceResponseListRequest extends BaseRequest {
    public String deviceSn;

    public GetVoiceResponseListRequest(String reqId, String deviceSn) {
        super(reqId);
        this.deviceSn = deviceSn;
    }
}
