/*
 * Request carrying a station serial, a geofence session and a user geofence state. All three are
 * fixed by the constructor and exposed as public final fields.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GeofenceBaseRequestData;

public class ChangeUserStatusRequest extends GeofenceBaseRequestData {
    public final String station_sn;
    public final int geo_session;
    public final int user_geo_state;

    public ChangeUserStatusRequest(String station_sn,int geo_session,int user_geo_state) {
        this.station_sn=station_sn;
        this.geo_session=geo_session;
        this.user_geo_state=user_geo_state;
    }
}
