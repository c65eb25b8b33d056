/*
 * Decorates the shared GeofenceMonitor so that each successfully added geofence gets four wider
 * concentric geofences with the same center, whose ids carry the "_assist_" marker. Those rings
 * add 100, 200, 300 and 450 to the radius. A per-request handler listens to the monitor directly
 * and tracks a level. Level 0 means inside the original fence, and levels 1 to 4 and beyond mean
 * further out. The handler keeps one repeating location request whose interval grows with the
 * level, from 20 s at level 1 to 90 s at level 4. Caller listeners and listGeofences are filtered
 * so they never see assist ids.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssistGeofenceService implements IGeofenceService {
    /**
     * All geofences, including assist ones, go through the GeofenceMonitor singleton, so its init
     * must already have run or every add fails.
     */
    private final IGeofenceService mServiceImpl = GeofenceMonitor.get();
    private final FusedLocationProviderClient mLocationProviderClient;
    /**
     * One handler per original request id; adding the same id again replaces the old handler
     * instead of stacking a second one.
     */
    private final Map<String, AssistGeofenceHandler> mAssistGeofenceHandlers;
    /**
     * Caller's listener -> filtering wrapper registered at the underlying service
     */
    private final Map<GeofenceTransitionListener, GeofenceTransitionListener> mWrappedListeners = new HashMap<>();

    public AssistGeofenceService(Context context) {
        mLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        mAssistGeofenceHandlers = new HashMap<>();
    }

    @Override
    public void addGeofence(@NonNull GeofenceRequest request, @Nullable final GeofenceListener callback) {
        // Assist rings are created only after the original fence succeeds, because the handler is
        // built from the request id that the success callback returns.
        mServiceImpl.addGeofence(request, new GeofenceListener() {
            @Override
            public void onSuccess(@NonNull String requestId) {
                AssistGeofenceHandler handler = new AssistGeofenceHandler(requestId);
                // Tearing down the previous handler first detaches its location requests and
                // assist fences; otherwise two handlers would track levels for the same id.
                AssistGeofenceHandler previous = mAssistGeofenceHandlers.remove(requestId);
                if (previous != null) {
                    previous.unregister();
                    mServiceImpl.unregisterGeofenceTransitionListener(previous);
                }
                handler.register(request);
                // The handler is registered unwrapped so it still receives the "_assist_"
                // transitions that caller listeners have filtered out.
                mServiceImpl.registerGeofenceTransitionListener(handler);
                mAssistGeofenceHandlers.put(requestId, handler);
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void removeGeofence(@NonNull String requestId, @Nullable final GeofenceListener callback) {
        mServiceImpl.removeGeofence(requestId, new GeofenceListener() {
            @Override
            public void onSuccess(@NonNull String requestId) {
                // The handler is dropped only when the underlying removal succeeds; on failure the
                // assist rings and location polling stay active.
                AssistGeofenceHandler handler = mAssistGeofenceHandlers.remove(requestId);
                if (handler != null) {
                    handler.unregister();
                    mServiceImpl.unregisterGeofenceTransitionListener(handler);
                }
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void registerGeofenceTransitionListener(final GeofenceTransitionListener listener) {
        // Any id containing "_assist_" is swallowed, so callers only see transitions of the fences
        // they added themselves.
        GeofenceTransitionListener wrapper = new GeofenceTransitionListener() {
            @Override
            public void onEnter(String requestId, Location location) {
                if (!requestId.contains("_assist_")) {
                    listener.onEnter(requestId, location);
                }
            }

            @Override
            public void onDwell(String requestId, Location location) {
                if (!requestId.contains("_assist_")) {
                    listener.onDwell(requestId, location);
                }
            }

            @Override
            public void onExit(String requestId, Location location) {
                if (!requestId.contains("_assist_")) {
                    listener.onExit(requestId, location);
                }
            }
        };
        mWrappedListeners.put(listener, wrapper);
        mServiceImpl.registerGeofenceTransitionListener(wrapper);
    }

    @Override
    public void unregisterGeofenceTransitionListener(GeofenceTransitionListener listener) {
        GeofenceTransitionListener wrapper = mWrappedListeners.remove(listener);
        // If the listener was never wrapped, the raw listener is removed instead, which covers
        // listeners registered straight on the monitor.
        mServiceImpl.unregisterGeofenceTransitionListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public boolean isRegistered(String requestId) {
        // Passes through unfiltered, so assist ids such as "home_assist_1" also report as
        // registered here.
        return mServiceImpl.isRegistered(requestId);
    }

    @Override
    public List<GeofenceRequest> listGeofences() {
        List<GeofenceRequest> requests = mServiceImpl.listGeofences();
        // An empty underlying list yields null; a non-empty list made up only of assist fences
        // yields an empty list instead.
        if (CollectionUtils.isEmpty(requests)) {
            return null;
        }

        List<GeofenceRequest> wrappedRequests = new ArrayList<>();
        for (GeofenceRequest request : requests) {
            if (!request.requestId.contains("_assist_")) {
                wrappedRequests.add(request);
            }
        }

        return wrappedRequests;
    }

    @Override
    public GeofenceRequest queryGeofenceById(String requestId) {
        return mServiceImpl.queryGeofenceById(requestId);
    }

    /**
     * One ring: increaseRadius is added to the original radius in the same unit that
     * distanceBetween returns (meters), and locationInterval is in milliseconds as LocationRequest
     * expects.
     */
    private static final class AssistGeofence {
        private final int level;
        private final int increaseRadius;
        private final int locationInterval;
        private final LocationCallback locationCallback;

        private AssistGeofence(int level, int increaseRadius, int locationInterval) {
            this.level = level;
            this.increaseRadius = increaseRadius;
            this.locationInterval = locationInterval;
            // The base LocationCallback ignores results; its only role is to serve as the key for
            // starting and removing this ring's location request.
            this.locationCallback = new LocationCallback();
        }

        private String wrapId(String originId) {
            // For example, origin "home" at level 2 becomes "home_assist_2"; the handlers match
            // transitions by rebuilding this exact string.
            return originId + "_assist_" + level;
        }
    }

    private class AssistGeofenceHandler implements GeofenceTransitionListener {
        private final String requestId;
        private final AssistGeofence[] mAssistGeofences;
        /**
         * 0: inside the original geofence, 1-4: assist geofence level
         */
        private int mCurrentLevel;
        private LocationCallback mInitialCallback;

        private AssistGeofenceHandler(String requestId) {
            this.requestId = requestId;

            mAssistGeofences = new AssistGeofence[4];
            mAssistGeofences[0] = new AssistGeofence(1, 100, 20 * 1000);
            mAssistGeofences[1] = new AssistGeofence(2, 200, 40 * 1000);
            mAssistGeofences[2] = new AssistGeofence(3, 300, 60 * 1000);
            mAssistGeofences[3] = new AssistGeofence(4, 450, 90 * 1000);
        }

        @Override
        public void onEnter(String requestId, Location location) {
            // Resolves the id to a level: 0 for the original fence, 1 to 4 for a matching ring,
            // and -1 for another fence that merely shares the prefix; unrelated ids return early.
            int level = -1;
            if (requestId.equals(this.requestId)) {
                level = 0;
            } else if (requestId.startsWith(this.requestId)) {
                for (AssistGeofence assistGeofence : this.mAssistGeofences) {
                    if (assistGeofence.wrapId(this.requestId).equals(requestId)) {
                        level = assistGeofence.level;
                        break;
                    }
                }
            } else {
                return;
            }

            // Only moving inward counts. For example, at level 3 entering "x_assist_2" gives 2 and
            // is applied, while re-entering ring 3 or an outer ring is ignored.
            if (level < 0 || level >= mCurrentLevel) { // Ignore this request
                return;
            }

            mCurrentLevel = level;
            // Every ring's request is removed before at most one is started, so only one polling
            // interval is active at a time.
            for (AssistGeofence assistGeofence : mAssistGeofences) {
                mLocationProviderClient.removeLocationUpdates(assistGeofence.locationCallback);
            }
            // Level 0 matches no ring, so inside the original fence no periodic location request
            // runs at all.
            for (AssistGeofence assistGeofence : mAssistGeofences) {
                if (level == assistGeofence.level) {
                    requestLocation(assistGeofence.locationInterval, assistGeofence);
                    break;
                }
            }

            GeofenceMonitor.get().logInfo("Current level: " + level);
        }

        @Override
        public void onDwell(String requestId, Location location) {

        }

        @Override
        public void onExit(String requestId, Location location) {
            int level = -1;
            if (requestId.equals(this.requestId)) {
                level = 0;
            } else if (requestId.startsWith(this.requestId)) {
                for (AssistGeofence assistGeofence : this.mAssistGeofences) {
                    if (assistGeofence.wrapId(this.requestId).equals(requestId)) {
                        level = assistGeofence.level;
                        break;
                    }
                }
            } else {
                return;
            }
            // Leaving ring L puts the device in band L+1. For example, exiting the original fence
            // gives 1, and exiting ring 4 gives 5, which matches no ring and stops polling. An
            // unmatched prefix becomes 0 and is always ignored.
            level++;

            // Only moving outward counts, the mirror image of onEnter.
            if (level <= mCurrentLevel) { // Ignore this request
                return;
            }

            mCurrentLevel = level;
            for (AssistGeofence assistGeofence : mAssistGeofences) {
                mLocationProviderClient.removeLocationUpdates(assistGeofence.locationCallback);
            }
            for (AssistGeofence assistGeofence : mAssistGeofences) {
                if (level == assistGeofence.level) {
                    requestLocation(assistGeofence.locationInterval, assistGeofence);
                    break;
                }
            }

            GeofenceMonitor.get().logInfo("Current level: " + level);
        }

        @SuppressLint("MissingPermission")
        private void register(final GeofenceRequest originRequest) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setNumUpdates(1);
            locationRequest.setInterval(10 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setFastestInterval(1000);
            mInitialCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    final Location location = locationResult.getLastLocation();
                    for (AssistGeofence assistGeofence : mAssistGeofences) {
                        // The ring geofences are added on each fix result, not when register is
                        // called, so they do not exist until the first location arrives.
                        addGeofence(assistGeofence, originRequest);
                    }

                    int level = -1;

                    float[] results = new float[3];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            originRequest.latitude, originRequest.longitude, results);
                    float distance = results[0];
                    // Strictly inside the original radius gives level 0; otherwise the first ring
                    // whose enlarged radius covers the distance wins. With radius 200 and distance
                    // 350, ring 1 (300) fails and ring 2 (400) matches, giving level 2 and 40 s
                    // polling.
                    if (distance < originRequest.radius) {
                        level = 0;
                    } else {
                        for (AssistGeofence assistGeofence : mAssistGeofences) {
                            if (distance <= originRequest.radius + assistGeofence.increaseRadius) {
                                level = assistGeofence.level;
                                break;
                            }
                        }
                    }

                    // Beyond the outermost ring, for example past 650 with radius 200, the device
                    // is treated as level 4.
                    if (level == -1) {
                        level = 4;
                    }
                    for (AssistGeofence assistGeofence : mAssistGeofences) {
                        if (level == assistGeofence.level) {
                            requestLocation(assistGeofence.locationInterval, assistGeofence);
                            break;
                        }
                    }
                    // The level is assigned after polling starts, so events that arrive before
                    // this fix are judged against the default 0.
                    mCurrentLevel = level;

                    GeofenceMonitor.get().logInfo("Current level: " + level);
                }
            };
            mLocationProviderClient.requestLocationUpdates(locationRequest, mInitialCallback, Looper.getMainLooper());
        }

        private void unregister() {
            // A null check is needed because unregister can run before register has created the
            // initial callback.
            if (mInitialCallback != null) {
                mLocationProviderClient.removeLocationUpdates(mInitialCallback);
            }
            for (AssistGeofence assistGeofence : mAssistGeofences) {
                // Rings are removed by rebuilt id with no listener, so a failed removal goes
                // unnoticed here.
                mServiceImpl.removeGeofence(assistGeofence.wrapId(requestId), null);
            }

            for (AssistGeofence assistGeofence : mAssistGeofences) {
                mLocationProviderClient.removeLocationUpdates(assistGeofence.locationCallback);
            }
        }

        private void addGeofence(AssistGeofence assistGeofence, GeofenceRequest originRequest) {
            GeofenceRequest assistGeofenceRequest = new GeofenceRequest(assistGeofence.wrapId(originRequest.requestId),
                    originRequest.latitude, originRequest.longitude, originRequest.radius + assistGeofence.increaseRadius);
            mServiceImpl.addGeofence(assistGeofenceRequest, null);
        }

        @SuppressLint("MissingPermission")
        private void requestLocation(int interval, AssistGeofence assistGeofence) {
            GeofenceMonitor.get().logInfo("request location: " + interval);
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(interval);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setFastestInterval(1000);
            locationRequest.setNumUpdates(1073741823);
            mLocationProviderClient.requestLocationUpdates(locationRequest, assistGeofence.locationCallback, Looper.getMainLooper());
        }
    }
}
