/*
 * Holds a geofence as the server returns it, including the list of per-user device infos. The
 * current phone's entry is found by matching each info's openudid against this device's
 * ANDROID_ID, and isCurrentDeviceEnabled builds on that lookup.
 */
package com.dortevex.battery.cam.guard.model;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public class GetGeofenceData {

    public String geo_id;
    public String geo_name;
    public String station_sn;
    public int geo_session;
    public double pos_longitude;
    public double pos_latitude;
    public String pos_address;
    public int pos_radius_range;
    public int geo_home_mode;//0 away,1 home,2 schedule
    public int geo_away_mode;//0 away,1 home,2 schedule
    public List<GeofenceUserFullInfo> user_geo_infos;

    public boolean isCurrentDeviceEnabled(Context context) {
        GeofenceUserFullInfo geofenceUserFullInfo = getCurrentDeviceInfo(context);
        // True only if an entry exists, its is_enable is set and its invite_state is not
        // INVITE_STATE_CHANGED.
        return geofenceUserFullInfo != null && geofenceUserFullInfo.is_enable && geofenceUserFullInfo.invite_state != GeofenceUserFullInfo.INVITE_STATE_CHANGED;
    }

    public GeofenceUserFullInfo getCurrentDeviceInfo(Context context) {
        String openUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns the first matching entry, or null when none matches.
        for (GeofenceUserFullInfo info : user_geo_infos) {
            if (TextUtils.equals(info.openudid, openUdid)) {
                return info;
            }
        }
        return null;
    }
}
