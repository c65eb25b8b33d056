/*
 * Body sent by the update call; it carries the new description, device serial, voice id and user
 * id, with the request id going to BaseRequest.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.cambase.network.BaseRequest;

public class UpdateVoiceRequest extends BaseRequest {
    public String desc;
    public String device_sn;
    public int id;
    public String user_id;

    public UpdateVoiceRequest(String requestId, String desc, String deviceSn, int id, String userId) {
        super(requestId);
        this.desc=desc;
        this.device_sn=deviceSn;
        this.id=id;
        this.user_id=userId;
    }
}
