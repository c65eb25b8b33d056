/*
 * Asks with a BaseRequest holding nothing but the transaction.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class GetPassportParamsEvent extends BaseEvent {
    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
