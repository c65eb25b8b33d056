/*
 * Integer ids for guard modes, shared by the guard models: away, home and schedule are 0, 1 and 2,
 * and EditTimeInfo defaults currentMode to GUARD_TYPE_AWAY.
 */
package com.dortevex.battery.cam.guard.model;

public class GuardConstant {

    public final static int GUARD_TYPE_AWAY = 0;
    public final static int GUARD_TYPE_HOME = 1;
    public final static int GUARD_TYPE_SCHEDULE = 2;
    public final static int GUARD_TYPE_DISARM = 63;
    public final static int GUARD_TYPE_CUSTOM1 = 3;
    public final static int GUARD_TYPE_CUSTOM2 = 4;
    public final static int GUARD_TYPE_CUSTOM3 = 5;
    public final static int GUARD_TYPE_ADD = 1000;
    public final static int GUARD_TYPE_GEOFENCE = 47;
}
