/*
 * Plain data holder for one user's geofence entry: ids, an enable flag and a geo state code.
 */
package com.dortevex.battery.cam.guard.model;

public class GeofenceUserBasicInfo {
    public String user_id;
    public String openudid;
    public String user_dev_id;
    public boolean is_enable;
    public int user_geo_state;//0 unknown,1.IN_THE_AREA,2.OUT_THE_AREA,3.TIMEOUT,4.INVALID
}
