/*
 * Carries no data of its own; request() wraps only the inherited transaction in a plain
 * BaseRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class ValidateTokenEvent extends BaseEvent {
    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
