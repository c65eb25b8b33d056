package com.dortevex.battery.cam.guard.geofence;

import androidx.annotation.NonNull;

/**
 * Register a fence listener
 */
public interface GeofenceListener {
    /**
     * Request is success
     * @param requestId The request id
     */
    void onSuccess(@NonNull String requestId);

    /**
     * Request is failed
     * @param exception Check the reason of failure
     */
    void onFailure(@NonNull Exception exception);
}
