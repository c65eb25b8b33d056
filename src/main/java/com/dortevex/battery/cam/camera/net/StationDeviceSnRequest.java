/*
 * Request body for IDeviceNet.unbindDevs that names one device by station_sn and device_sn, both
 * set by the constructor with the action.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.cambase.network.BaseRequest;

public class StationDeviceSnRequest extends BaseRequest {

    public String station_sn;
    public String device_sn;

    public StationDeviceSnRequest(String action, String station_sn, String device_sn) {
        super(action);
        this.station_sn = station_sn;
        this.device_sn = device_sn;
    }
}
