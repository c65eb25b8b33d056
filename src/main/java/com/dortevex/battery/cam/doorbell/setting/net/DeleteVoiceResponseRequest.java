/*
 * Request object naming the voice response id to delete, with the request id passed to
 * BaseRequest.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.cambase.network.BaseRequest;

public class DeleteVoiceResponseRequest extends BaseRequest {
    public int id;

    public DeleteVoiceResponseRequest(String reqId, int id) {
        super(reqId);
        this.id = id;
    }
}
