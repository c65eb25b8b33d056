/*
 * Pairs an order number with a token; request() puts both, plus the inherited transaction, into a
 * charge request.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.ChargeOrderRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ChargeOrderEvent extends BaseEvent {
    public String order_no;
    public String token;

    public ChargeOrderRequest request(){
        return new ChargeOrderRequest(transaction,order_no,token);
    }
}
