/*
 * Request naming the station whose geofences are fetched. The tag goes to BaseRequest, and
 * station_sn is kept in a public field that can still be changed.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetGeofenceRequest extends BaseRequest {
    public String station_sn;

    public GetGeofenceRequest(String requestTag, String station_sn) {
        super(requestTag);
        this.station_sn = station_sn;
    }
}
