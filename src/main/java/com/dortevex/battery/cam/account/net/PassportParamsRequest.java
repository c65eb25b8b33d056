/*
 * Body for IAccountNet.modifyParams, sending a PassportParam list of the same type that getParams
 * returns in PassportParamsResponse.data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.PassportParam;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class PassportParamsRequest extends BaseRequest {
    public List<PassportParam> params;

    public PassportParamsRequest(String transaction, List<PassportParam> params) {
        super(transaction);
        this.params = params;
    }
}
