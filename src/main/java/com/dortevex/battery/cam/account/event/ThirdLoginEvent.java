/*
 * Holds a third_party name and access_token; request() passes the token first, then the
 * third_party value.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.ThirdPartyLoginRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ThirdLoginEvent extends BaseEvent {
    public String third_party;
    public String access_token;

    public ThirdPartyLoginRequest request() {
        return new ThirdPartyLoginRequest(transaction, access_token, third_party);
    }
}
