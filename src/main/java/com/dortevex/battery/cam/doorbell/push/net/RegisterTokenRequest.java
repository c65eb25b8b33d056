/*
 * Request body for push token registration. The constructor passes the account id to BaseRequest,
 * stores the token and turns notifications on, leaving origin_token null.
 */
package com.dortevex.battery.cam.doorbell.push.net;

import com.dortevex.cambase.network.BaseRequest;

public class RegisterTokenRequest extends BaseRequest {
    public String token;
    public String origin_token;
    public boolean is_notification_enable;

    public RegisterTokenRequest(String accountId, String token) {
        super(accountId);
        this.token = token;
        is_notification_enable = true;
    }
}
