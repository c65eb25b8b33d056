/*
 * Body for IBinderNet.modifyDeviceParams that sets one parameter, given as type and value strings,
 * on the item named by sn.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class ModifyParamsRequest extends BaseRequest {
    public String param_type;
    public String param_value;
    public String sn;

    public ModifyParamsRequest(String transaction, String paramType, String paramValue, String sn) {
        super(transaction);
        this.param_type = paramType;
        this.sn = sn;
        this.param_value = paramValue;
    }
}
