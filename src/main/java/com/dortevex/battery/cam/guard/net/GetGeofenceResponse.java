/*
 * Response to a geofence fetch, whose data field holds the returned geofence entries as a list.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GetGeofenceData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetGeofenceResponse extends BaseResponse {
    public List<GetGeofenceData> data;
}
