/*
 * Wraps a token and the inherited transaction into an ActivateRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.ActivateRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ActiviteEvent extends BaseEvent {
    public String token;

    public ActivateRequest request() {
        return new ActivateRequest(transaction, token);
    }
}
