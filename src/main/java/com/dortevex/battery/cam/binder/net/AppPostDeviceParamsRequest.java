/*
 * Carries a device serial, its station serial and a parameter list as the body that
 * IBinderNet.postDeviceParams posts to app/upload_devs_params.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.SimpleParam;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class AppPostDeviceParamsRequest extends BaseRequest {
    public String device_sn;
    public List<SimpleParam> params;
    public String station_sn;

    /**
     * Passes the transaction to BaseRequest and stores the params list reference as given.
     */
    public AppPostDeviceParamsRequest(String transaction, String deviceSn, List<SimpleParam> params, String stationSn) {
        super(transaction);
        this.device_sn = deviceSn;
        this.params = params;
        this.station_sn = stationSn;
    }
}
