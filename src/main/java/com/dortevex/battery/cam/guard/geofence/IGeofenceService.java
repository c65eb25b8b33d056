/*
 * Contract for a geofence service: add and remove fences with an optional result listener, check
 * whether an id is registered, list or look up stored requests, and subscribe to enter, exit and
 * dwell transitions.
 */
package com.dortevex.battery.cam.guard.geofence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface IGeofenceService {
    void addGeofence(@NonNull GeofenceRequest request, @Nullable GeofenceListener listener);
    void removeGeofence(@NonNull String requestId, @Nullable GeofenceListener listener);

    boolean isRegistered(String requestId);

    void registerGeofenceTransitionListener(GeofenceTransitionListener listener);
    void unregisterGeofenceTransitionListener(GeofenceTransitionListener listener);

    List<GeofenceRequest> listGeofences();

    GeofenceRequest queryGeofenceById(String id);
}
