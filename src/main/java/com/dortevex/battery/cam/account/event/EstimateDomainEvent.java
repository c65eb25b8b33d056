/*
 * Passes the ab string and the transaction into an EstimateDomainRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.EstimateDomainRequest;
import com.dortevex.cambase.event.BaseEvent;

public class EstimateDomainEvent extends BaseEvent {
    public String ab;

    public EstimateDomainRequest request() {
        return new EstimateDomainRequest(transaction, ab);
    }
}
