/*
 * Body for clearEventNum; it names the device and the station by the serial strings stored exactly
 * as given.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class ClearEventNumRequest extends BaseRequest {

    public String device_sn;
    public String station_sn;

    public ClearEventNumRequest(String path, String device_sn, String station_sn) {
        super(path);
        this.device_sn = device_sn;
        this.station_sn = station_sn;
    }
}
