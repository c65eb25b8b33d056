/*
 * Carries an email address to validate; request() wraps only the inherited transaction in a
 * BaseRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class ValidateEmailEvent extends BaseEvent {
    public String email;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }

}
