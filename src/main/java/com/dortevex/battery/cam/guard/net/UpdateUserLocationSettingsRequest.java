/*
 * Request reporting location settings as three integer codes: GPS permission, GPS switch and
 * location state. Each is fixed at construction and exposed as a public final field.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GeofenceBaseRequestData;

public class UpdateUserLocationSettingsRequest extends GeofenceBaseRequestData {
    public final int gps_permission;
    public final int gps_switch;
    public final int location_state;

    public UpdateUserLocationSettingsRequest(int gpsPermission, int gpsSwitch, int locationState) {
        this.gps_permission = gpsPermission;
        this.gps_switch = gpsSwitch;
        this.location_state = locationState;
    }
}
