/*
 * Body for the clear-invite call, naming the device and station whose invite is cleared.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class ClearMemberRequest extends BaseRequest {
    public String device_sn;
    public String station_sn;

    /**
     * device_sn comes before station_sn; both are Strings, so swapped arguments compile without
     * complaint.
     */
    public ClearMemberRequest(String action, String device_sn, String station_sn) {
        super(action);
        this.device_sn = device_sn;
        this.station_sn = station_sn;
    }
}
