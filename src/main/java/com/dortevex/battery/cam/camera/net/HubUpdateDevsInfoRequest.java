/*
 * Request body for IDeviceNet.updateDevsInfo; callers set device_sn, device_name, station_sn and
 * is_integrated after construction.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.cambase.network.BaseRequest;

public class HubUpdateDevsInfoRequest extends BaseRequest {

    public String device_sn;
    public String device_name;
    public String station_sn;
    public boolean is_integrated;

    public HubUpdateDevsInfoRequest(String action) {
        super(action);
    }
}
