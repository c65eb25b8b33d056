package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

/**
 * Request body for IAccountNet.activite, carrying the token beside the user id.
 */
public class ActivateRequest extends BaseRequest {
    public String token;

    public ActivateRequest(String user_id, String token) {
        super(user_id);
        this.token = token;
    }
}
