/*
 * Holds a list of PassportParam values and hands it with the transaction to a
 * PassportParamsRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.model.PassportParam;
import com.dortevex.battery.cam.account.net.PassportParamsRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class ModifyPassportParamsEvent extends BaseEvent {
    public List<PassportParam> params;

    public PassportParamsRequest request() {
        return new PassportParamsRequest(transaction,  params);
    }
}
