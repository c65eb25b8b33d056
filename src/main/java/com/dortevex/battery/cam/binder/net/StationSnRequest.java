/*
 * Body for getHubConn and unbindub that names a station by serial and carries an is_integrated
 * flag.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class StationSnRequest extends BaseRequest {
    public boolean is_integrated;
    public String station_sn;

    /**
     * Delegates to the three-argument constructor with is_integrated set to false.
     */
    public StationSnRequest(String transaction, String stationSn) {
        this(transaction, stationSn, false);
    }

    public StationSnRequest(String transaction, String stationSn, boolean isIntegrated) {
        super(transaction);
        this.station_sn = stationSn;
        this.is_integrated = isIntegrated;
    }
}
