/*
 * Describes one user device in a geofence. Integer constants next to the fields give the codes for
 * geo state, GPS permission, GPS switch, location state and invite state. isCurrentDevice tells
 * whether this entry belongs to the phone running the app. It matches openudid against this
 * device's ANDROID_ID, the same value GeofenceBaseRequestData sends as openudid.
 */
package com.dortevex.battery.cam.guard.model;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class GeofenceUserFullInfo {
    public static final int GEOFENCING_ENTER = 1;
    public static final int GEOFENCING_EXIT = 2;
    public static final int GEOFENCING_TIMEOUTERROR = 3;
    public static final int GEOFENCING_INVALID = 4;
    public static final int GPS_PERMISSION_UNKNOWN = 0;
    public static final int GPS_PERMISSION_ALLOW = 1;
    public static final int GPS_PERMISSION_ALLOW_WHEN_USE = 2;
    public static final int GPS_PERMISSION_DINY = 3;
    public static final int GPS_SWITCH_UNKNOWN = 0;
    public static final int GPS_SWITCH_ON = 1;
    public static final int GPS_SWITCH_OFF = 2;
    public static final int LOCATION_STATE_ON = 1;
    public static final int LOCATION_STATE_OFF = 2;


    public String user_id;
    public int user_geo_state;//0 unknown,1.IN_THE_AREA,2.OUT_THE_AREA,3.TIMEOUT,4.INVALID
    public String openudid;
    public String user_dev_id;
    public boolean is_enable;
    public String phone_model;
    public int gps_permission;//0:unknown,1:allow all time,2:allow when use,3:DENY
    public int gps_switch;//0:unknown,1:ON,2:OFF
    public int location_state;//0:unknown,1:ON,2:OFF
    public int invite_state;//0:unknown,1:nobody invited you,2:you invited somebody,3:you and your friend is friend,4:you dney add somebody ,5:you has bean changed by somebody

    /**
     * Same numbering as the invite_state comment; GetGeofenceData treats INVITE_STATE_CHANGED (5)
     * as not enabled for the current device.
     */
    public static final int INVITE_STATE_UNKNOWN = 0;
    public static final int INVITE_STATE_NO_INVITED = 1;
    public static final int INVITE_STATE_INVITING = 2;
    public static final int INVITE_STATE_ACCEPT_INVITED = 3;
    public static final int INVITE_STATE_DNEY_INVITED = 4;
    public static final int INVITE_STATE_CHANGED = 5;

    /**
     * TextUtils.equals also returns true when both ids are null.
     */
    public boolean isCurrentDevice(Context context) {
        String openudid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.equals(this.openudid, openudid);
    }


}
