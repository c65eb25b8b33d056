/*
 * Holds the single GeofenceMonitor wrapping Google's GeofencingClient, which init must prepare
 * with an Application before add or remove. Successfully added requests are kept in a map keyed by
 * request id, which answers isRegistered, listGeofences and queryGeofenceById without asking the
 * platform. Transitions are delivered to an explicit broadcast PendingIntent for
 * GeofenceTransitionsReceiver. The package-private dispatch methods forward each transition to
 * every registered listener.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dortevex.cambase.log.MLog;
import com.nortetia.roav.utils.system.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Google Geofencing API</p>
 *
 */
public class GeofenceMonitor implements IGeofenceService {
    /**
     * Passed to setNotificationResponsiveness as milliseconds, so transition alerts may be delayed
     * by up to about 10 s.
     */
    private static final int NOTIFICATION_RESPONSIVENESS = 10000;
    /**
     * A plain ArrayList with no locking; dispatch iterates a copy so listeners can unregister
     * themselves during a callback.
     */
    private final List<GeofenceTransitionListener> mListeners;
    private Application mApplication;
    private GeofencingClient mGeofencingClient;
    private PendingIntent mGeofencePendingIntent;
    /**
     * Filled only after the platform confirms an add, and emptied on a successful remove or when
     * geofences become unavailable; it mirrors this process's view, not the platform's.
     */
    private final Map<String, GeofenceRequest> mRequests;

    private GeofenceMonitor() {
        mListeners = new ArrayList<>();
        mRequests = new ConcurrentHashMap<>();
    }

    public static GeofenceMonitor get() {
        return Holder.INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        mGeofencingClient = LocationServices.getGeofencingClient(application);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("MissingPermission")
    @Override
    public void addGeofence(@NonNull final GeofenceRequest request,
                            @Nullable final GeofenceListener listener) {
        // Both failures are reported through the listener instead of thrown; with a null listener
        // the call silently does nothing.
        if (mApplication == null) {
            if (listener != null) {
                listener.onFailure(new IllegalArgumentException("Must call init in your application."));
            }
            return;
        }

        if (!PermissionUtils.queryPermission(mApplication, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (listener != null) {
                listener.onFailure(new SecurityException("No permission: android.permission.ACCESS_FINE_LOCATION"));
            }
            return;
        }

        // A known id reports success without re-adding, so a changed center or radius under the
        // same id is not applied until that id is removed first.
        if (isRegistered(request.requestId)) {
            if (listener != null) {
                listener.onSuccess(request.requestId);
            }
            return;
        }

        // Each fence never expires and watches only enter and exit; dwell is not requested from
        // the platform.
        Geofence geofence = new Geofence.Builder().setRequestId(request.requestId)
                .setCircularRegion(request.latitude, request.longitude, request.radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        mGeofencingClient.addGeofences(new GeofencingRequest.Builder()
                        .addGeofence(geofence)
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                        .build(),
                getGeofencePendingIntent(mApplication)
        ).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                logInfo("Geofence is registered: " + request);
                // Recorded only on success, so a failed add leaves isRegistered false and a retry
                // goes to the platform again.
                mRequests.put(request.requestId, request);
                if (listener != null) {
                    listener.onSuccess(request.requestId);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                logError("Geofence is registered failed: " + request);
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGeofence(@NonNull final String requestId,
                               @Nullable final GeofenceListener listener) {
        // The local entry is dropped only on success, so after a failed removal the id still
        // reports as registered.
        mGeofencingClient.removeGeofences(Collections.singletonList(requestId))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        logInfo("Geofence is unregistered: " + requestId);
                        mRequests.remove(requestId);
                        if (listener != null) {
                            listener.onSuccess(requestId);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                logInfo("Geofence is unregistered failed: " + requestId);
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    @Override
    public void registerGeofenceTransitionListener(GeofenceTransitionListener listener) {
        // Duplicates are not checked: adding the same listener twice makes it fire twice, and each
        // remove drops one occurrence.
        mListeners.add(listener);
    }

    @Override
    public void unregisterGeofenceTransitionListener(GeofenceTransitionListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean isRegistered(String requestId) {
        return mRequests.containsKey(requestId);
    }

    @Nullable
    @Override
    public List<GeofenceRequest> listGeofences() {
        // Returns null rather than an empty list both before init and when nothing is registered.
        if (mApplication == null) {
            return null;
        }

        if (mRequests.isEmpty()) {
            return null;
        }

        return new ArrayList<>(mRequests.values());
    }

    @Override
    public GeofenceRequest queryGeofenceById(String requestId) {
        return mRequests.get(requestId);
    }

    void dispatchEnter(String requestId, Location location) {
        // Records a notify time with GeofencingManager before fanning out, the same as the other
        // dispatch methods.
        GeofencingManager.getInstance().recordNotifyTime();
        for (GeofenceTransitionListener listener : new ArrayList<>(mListeners)) {
            listener.onEnter(requestId, location);
        }
    }

    void dispatchExit(String requestId, Location location) {
        GeofencingManager.getInstance().recordNotifyTime();
        for (GeofenceTransitionListener listener : new ArrayList<>(mListeners)) {
            listener.onExit(requestId, location);
        }
    }

    void dispatchDwell(String requestId, Location location) {
        GeofencingManager.getInstance().recordNotifyTime();
        for (GeofenceTransitionListener listener : new ArrayList<>(mListeners)) {
            listener.onDwell(requestId, location);
        }
    }

    void onGeofencesUnavailable() {
        logError("All geofences are unavailable, you should re-register them!");
        // Clearing the map makes isRegistered false, so later addGeofence calls actually
        // re-register instead of short-circuiting with success.
        mRequests.clear();
    }

    void logInfo(String log) {
        MLog.i("GeofencingManager", log);
    }

    void logError(String log) {
        MLog.e("GeofencingManager", log);
    }

    private PendingIntent getGeofencePendingIntent(Context context) {
        // Built once and reused for every add: request code 0 with FLAG_UPDATE_CURRENT, so all
        // fences share one broadcast target.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(context, GeofenceTransitionsReceiver.class);
        mGeofencePendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    /**
     * Holder idiom: the instance is created when get() first loads this class, which JVM class
     * initialization makes thread-safe.
     */
    private static final class Holder {
        private static final GeofenceMonitor INSTANCE = new GeofenceMonitor();
    }
}
