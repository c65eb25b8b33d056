/*
 * Turns its email and the transaction into an EmailRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.EmailRequest;
import com.dortevex.cambase.event.BaseEvent;

public class SubscribeEmailsEvent extends BaseEvent {
    public String email;

    public EmailRequest request() {
        return new EmailRequest(transaction, email);
    }
}
