/*
 * Queries the current subscription; request() carries only the inherited transaction, and
 * CloudNetManager also sends it as the body.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class SubscriptionEvent extends BaseEvent {

    public BaseRequest request(){
        return new BaseRequest(transaction);
    }
}
