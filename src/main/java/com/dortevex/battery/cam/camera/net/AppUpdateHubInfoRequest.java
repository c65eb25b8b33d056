/*
 * Request body for IDeviceNet.updateHubInfo, carrying station_sn and station_name alongside the
 * action.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.cambase.network.BaseRequest;

public class AppUpdateHubInfoRequest extends BaseRequest {

    public String station_sn;
    public String station_name;

    public AppUpdateHubInfoRequest(String action) {
        super(action);
    }
}
