/*
 * Request body for IDeviceNet.getSensorHistory, selecting one device's history by device_sn and
 * station_sn.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.cambase.network.BaseRequest;

public class QuerySensorHistoryRequest extends BaseRequest {

    public String device_sn;
    public int max_time;
    public int num;
    public int page;
    public String station_sn;

    /**
     * Fills every field, so max_time, num and page are passed through unchanged as given.
     */
    public QuerySensorHistoryRequest(String action, String device_sn, int max_time, int num, int page, String station_sn) {
        super(action);
        this.device_sn = device_sn;
        this.max_time = max_time;
        this.num = num;
        this.page = page;
        this.station_sn = station_sn;
    }

}
