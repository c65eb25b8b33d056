/*
 * Holds a country_id; request() builds a BaseRequest from the transaction alone.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class GetStatesEvent extends BaseEvent {

    public String country_id;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
