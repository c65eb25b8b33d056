/*
 * Turns its email and the inherited transaction into an EmailRequest, a request type several
 * events share.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.EmailRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ActiveEmailEvent extends BaseEvent {
    public String email;

    public EmailRequest request() {
        return new EmailRequest(transaction, email);
    }
}
