/*
 * Body for IBinderNet.postStationParams, which sends an account, a station serial and that
 * station's parameter list to app/upload_hub_params.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.settings.net.SimpleParamRequest;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class HubPostStationParamsRequest extends BaseRequest {
    public String account;
    public List<SimpleParamRequest> params;
    public String station_sn;

    /**
     * The argument order (account, stationSn, params) differs from the field order, and the list
     * is stored as passed.
     */
    public HubPostStationParamsRequest(String transaction, String account, String stationSn, List<SimpleParamRequest> params) {
        super(transaction);
        this.account = account;
        this.params = params;
        this.station_sn = stationSn;
    }
}
