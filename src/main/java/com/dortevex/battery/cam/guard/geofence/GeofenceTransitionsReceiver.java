/*
 * Turns a geofencing broadcast into calls on the GeofenceMonitor singleton. An error event is
 * logged and ends handling. When the code is GEOFENCE_NOT_AVAILABLE, the monitor is also told that
 * geofences are unavailable and GeofencingManager updates the user location settings. Otherwise
 * every triggering geofence id is logged and dispatched, with the event's triggering location, to
 * the enter, exit or dwell handler.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class GeofenceTransitionsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceMonitor monitor = GeofenceMonitor.get();

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            monitor.logError("Geofence error code: " + errorMessage);

            if (geofencingEvent.getErrorCode() == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                monitor.onGeofencesUnavailable();
                GeofencingManager.getInstance().updateUserLocationSettings();
            }
            return;
        }

        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        // A null or empty list is logged as an error and nothing is dispatched.
        if (triggeringGeofences == null || triggeringGeofences.isEmpty()) {
            monitor.logError("Geofence event invalid: not found the geofence");
            return;
        }

        // The transition type belongs to the whole event, so every geofence in the list goes to
        // the same dispatch method. An unrecognised type logs one error per geofence.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        for (Geofence geofence : triggeringGeofences) {
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                monitor.logInfo("Geofence transition enter: " + geofence.getRequestId());
                monitor.dispatchEnter(geofence.getRequestId(), geofencingEvent.getTriggeringLocation());
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                monitor.logInfo("Geofence transition exit: " + geofence.getRequestId());
                monitor.dispatchExit(geofence.getRequestId(), geofencingEvent.getTriggeringLocation());
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                monitor.logInfo("Geofence transition dwell: " + geofence.getRequestId());
                monitor.dispatchDwell(geofence.getRequestId(), geofencingEvent.getTriggeringLocation());
            } else {
                monitor.logError("Geofence event invalid: unknown transition type " + geofenceTransition);
            }
        } // end for
    }
}
