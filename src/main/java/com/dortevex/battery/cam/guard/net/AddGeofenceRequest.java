/*
 * Holds the data for creating a station geofence: a name, an address, a centre point with an
 * integer radius, home and away mode values, a session number and a list of per-user entries. All
 * of these are public fields that callers set directly.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GeofenceBaseRequestData;
import com.dortevex.battery.cam.guard.model.GeofenceUserBasicInfo;

import java.util.List;

public class AddGeofenceRequest extends GeofenceBaseRequestData {
    public String station_sn;
    public String geo_name;
    public String pos_address;
    public double pos_latitude;
    public double pos_longitude;
    public int pos_radius_range;
    public int geo_session;

    public int geo_home_mode;

    public int geo_away_mode;

    public List<GeofenceUserBasicInfo> user_geo_infos;
}
