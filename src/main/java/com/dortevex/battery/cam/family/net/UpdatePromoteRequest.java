/*
 * Body for promote_guest, naming one user and the list of station serials the promotion applies
 * to.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class UpdatePromoteRequest extends BaseRequest {
    public List<String> station_sns;
    public String user_id;

    public UpdatePromoteRequest(String action, List<String> station_sns, String user_id) {
        super(action);
        this.station_sns = station_sns;
        this.user_id = user_id;
    }
}
