/*
 * Callback for geofence enter, exit and dwell events, each given the geofence id and the
 * triggering location.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.location.Location;

public interface GeofenceTransitionListener {
    void onEnter(String requestId, Location location);
    void onExit(String requestId, Location location);
    void onDwell(String requestId, Location location);
}
