/*
 * Request body for editing an existing geofence, identified by geo_id and station_sn. It carries
 * the same name, address, centre, radius, mode, session and user-entry fields as the add request,
 * all public and set directly.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GeofenceBaseRequestData;
import com.dortevex.battery.cam.guard.model.GeofenceUserBasicInfo;

import java.util.List;

public class UpdateGeofenceRequest extends GeofenceBaseRequestData {
    public String geo_id;
    public String station_sn;
    public String geo_name;
    public int pos_radius_range;
    public String pos_address;
    public int geo_home_mode;
    public double pos_latitude;
    public double pos_longitude;
    public int geo_away_mode;
    public List<GeofenceUserBasicInfo> user_geo_infos;
    public int geo_session;
}
