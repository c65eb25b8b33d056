/*
 * Keeps a per-station cache of geofence data from the server and keeps this phone's registered
 * geofences in line with that cache and with the station list. There are two wrapped geofence
 * services, one for stations and one for doorbells, and the first device type of a station decides
 * which one is used. Each wrapper saves the geofences it adds to shared preferences and re-adds
 * them when it is built. A station refresh removes stale geofences and queries the server for the
 * remaining serials; the response fills the cache and calls restoreGeofencing for each entry.
 * Enter and exit transitions from both services go through one listener, which drops quick
 * repeats, shows a notification and reports the change to the station.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.manager.StationDataRefreshEvent;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.guard.ModeUtil;
import com.dortevex.battery.cam.guard.event.GeofencingModeUpdateEvent;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.manager.GeofenceNetManager;
import com.dortevex.battery.cam.guard.model.GeofenceUserFullInfo;
import com.dortevex.battery.cam.guard.model.GeofencingMapConfig;
import com.dortevex.battery.cam.guard.model.GetGeofenceData;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;
import com.dortevex.battery.cam.guard.net.GetGeofenceResponse;
import com.dortevex.battery.cam.guard.net.UpdateUserLocationSettingsRequest;
import com.dortevex.battery.cam.guard.vo.GetgeofenceVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.storage.SPHelper;
import com.nortetia.roav.utils.system.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton reached through getInstance. init must run once before any other method, because every
 * other method reads the application, the location client or the service table that init sets.
 */
public class GeofencingManager
{
    public static final String TAG = "GeofencingManager";
    /**
     * Transition codes. They are written into the cached user's user_geo_state and sent to
     * ModeManager as the reported transition.
     */
    private static final int GEOFENCING_ENTER = 1;
    private static final int GEOFENCING_EXIT = 2;

    /**
     * Keys into mGeofenceServices. TYPE_DOORBELL has the same value as the device type that
     * getService tests for.
     */
    public static final int TYPE_STATION = 0;
    public static final int TYPE_DOORBELL = 5;

    /**
     * Filled only in init, so get returns null for either key before init has run.
     */
    private final SparseArray<IGeofenceService> mGeofenceServices = new SparseArray<>(2);
    /**
     * Server geofence data keyed by station serial number. Both subscribers write it, and
     * queryGeofenceByStationSN and the availability checks read it.
     */
    private final Map<String, GetGeofenceData> mGeofenceData = new ConcurrentHashMap<>();

    /**
     * Creates the transaction ids for change-user-status requests, so that onMediaResponse reacts
     * only to replies to its own requests.
     */
    private Transactions mTransactions = new Transactions();

    private Application mApp;
    private FusedLocationProviderClient mLocationClient;
    private GlobalGeofenceTransitionListener mGlobalTransitionListener;
    /**
     * Set by recordNotifyTime. For NOTIFY_CORRECT_TIME ms after that time, the one-shot location
     * check that runs after a geofence is added skips its enter/exit evaluation.
     */
    private long mLastNotifyTime;

    /**
     * The JVM initializes Holder once, on first access, so every caller gets the same instance.
     */
    public static GeofencingManager getInstance()
    {
        return GeofencingManager.Holder.INSTANCE;
    }

    private GeofencingManager()
    {
    }

    /**
     * Returns null for any key other than TYPE_STATION or TYPE_DOORBELL.
     */
    @Nullable
    public IGeofenceService get(int type)
    {
        return mGeofenceServices.get(type);
    }

    /**
     * The transition listener and the location client are set before the wrappers are built,
     * because a wrapper's constructor re-adds saved geofences, and their success callbacks use
     * both. Registering with EventBus comes last, so the subscribers never run before both
     * services exist.
     */
    public void init(Application app)
    {
        MLog.i(TAG, "GeofencingManager init!");
        mApp = app;
        mLocationClient = LocationServices.getFusedLocationProviderClient(mApp);
        GeofenceMonitor.get().init(mApp);
        mGlobalTransitionListener = new GlobalGeofenceTransitionListener();

        // The id names each wrapper's own preferences store ("Geofencing-cam" or
        // "Geofencing-doorbell"), so station and doorbell geofences are saved and restored
        // separately.
        IGeofenceService service = new GeofenceServiceWrapper(new AssistGeofenceService(mApp), "cam");
        service.registerGeofenceTransitionListener(mGlobalTransitionListener);
        mGeofenceServices.put(TYPE_STATION,service);

        service = new GeofenceServiceWrapper(new AssistGeofenceService(mApp), "doorbell");
        service.registerGeofenceTransitionListener(mGlobalTransitionListener);
        mGeofenceServices.put(TYPE_DOORBELL, service);

        EventBus.getDefault().register(this);
    }

    /**
     * True only when both the fine and the coarse location permission are held.
     */
    public boolean isLocationPermissionGranted()
    {
        return PermissionUtils.queryPermission(mApp, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionUtils.queryPermission(mApp, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Checks only the network provider. A phone with GPS on but network location off counts as off
     * here.
     */
    public boolean isLocationSwitcherOn()
    {
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Null until a successful server response has included this serial, and again after
     * removeStation or a prune.
     */
    @Nullable
    public GetGeofenceData queryGeofenceByStationSN(String snCode) {
        return mGeofenceData.get(snCode);
    }

    /**
     * The requestId is read as a station serial to choose the service. If the station is unknown,
     * the callback gets an IllegalArgumentException; with no callback, the request is dropped
     * without notice.
     */
    public void addGeofence(GeofenceRequest geofence, @Nullable GeofenceListener callback)
    {
        IGeofenceService service = getService(geofence.requestId);
        if (service == null) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("Internal error!"));
            }
            return;
        }
        service.addGeofence(geofence, callback);

    }

    public void removeGeofence(String snCode, @Nullable GeofenceListener callback)
    {
        IGeofenceService service = getService(snCode);
        if (service == null) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("Internal error!"));
            }
            return;
        }
        service.removeGeofence(snCode, callback);
    }

    /**
     * Returns a snapshot copy, so callers can iterate while the event handlers change the map.
     */
    public List<GetGeofenceData> queryAllGeofences()
    {
        return new ArrayList<>(mGeofenceData.values());
    }

    /**
     * The cache entry is dropped first. The geofence removal still looks the serial up in
     * DataManager's station data, so it does nothing if that station is already gone from there.
     */
    public void removeStation(String snCode)
    {
        mGeofenceData.remove(snCode);
        removeGeofence(snCode, null);
    }

    /**
     * All must hold: the serial is cached, its station resolves to a service, that service has the
     * geofence registered, location permission is granted and the network provider is on.
     */
    public boolean isGeofenceAvailable(String snCode)
    {
        GetGeofenceData data = mGeofenceData.get(snCode);
        if (data == null) {
            return false;
        }
        IGeofenceService service = getService(data.station_sn);
        if (service == null) {
            return false;
        }

        return service.isRegistered(snCode)
                && isLocationPermissionGranted()
                && isLocationSwitcherOn();
    }

    /**
     * One user entry is enough. It must be enabled, have location on and not be in the
     * timeout-error geo state. Example: entries {enabled, on, timeout} and {enabled, on, exit}
     * give true because of the second.
     */
    public boolean isAnyDevicesAvailable(String snCode)
    {
        GetGeofenceData data = mGeofenceData.get(snCode);
        if (data == null || CollectionUtils.isEmpty(data.user_geo_infos)) {
            return false;
        }
        for (GeofenceUserFullInfo info : data.user_geo_infos) {
            if (info.is_enable
                    && info.location_state == GeofenceUserFullInfo.LOCATION_STATE_ON
                    && info.user_geo_state != GeofenceUserFullInfo.GEOFENCING_TIMEOUTERROR)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the serial is not cached. Otherwise true when the mode equals either the home or
     * the away mode linked to geofencing.
     */
    public boolean isModeLinkedToGeofencing(String snCode, int mode)
    {
        GetGeofenceData data = mGeofenceData.get(snCode);
        return data != null && (mode == data.geo_home_mode || mode == data.geo_away_mode);
    }

    public boolean isStationSupportGeofencing(String stationSn)
    {
        return false;
    }

    /**
     * The global remote flag wins. Without it, an empty serial gives false, and any other serial
     * is checked against the beta serial pattern.
     */
    public boolean isGeofencingRemoteEnabled(String snCode)
    {
        if (RemoteConfig.getInstance().getBoolean("app_mode_geo_enable")) {
            return true;
        }
        if (TextUtils.isEmpty(snCode)) {
            return false;
        }
        return RemoteConfig.getInstance().isFliteSnOfPattern("app_mode_geo_enable_beta_sn_android", snCode);
    }

    /**
     * Called after every geofence add, whether it succeeds or fails, and on a station refresh
     * while any station is in geofence mode. The same three values go to every station in
     * DataManager's list. With no stations it logs and returns without posting
     * GeofencingModeUpdateEvent.
     */
    void updateUserLocationSettings()
    {
        boolean hasLocationPermission = isLocationPermissionGranted();
        boolean isLocationSwitcherOn = isLocationSwitcherOn();
        // Example: permission granted but provider off gives location_permission=1, is_gps_on=2,
        // locationState=2. locationState is 1 only when both of the others are 1.
        int location_permission = hasLocationPermission ? GeofenceUserFullInfo.GPS_PERMISSION_ALLOW : GeofenceUserFullInfo.GPS_PERMISSION_DINY;
        int is_gps_on = isLocationSwitcherOn ? GeofenceUserFullInfo.GPS_SWITCH_ON : GeofenceUserFullInfo.GPS_SWITCH_OFF;
        boolean geopermission = (location_permission == GeofenceUserFullInfo.GPS_PERMISSION_ALLOW && is_gps_on == GeofenceUserFullInfo.GPS_SWITCH_ON);
        int locationState = geopermission == true ? GeofenceUserFullInfo.LOCATION_STATE_ON : GeofenceUserFullInfo.LOCATION_STATE_OFF;
        List<QueryStationData> stationList = DataManager.getStationManager().getStationDataList();
        if (CollectionUtils.isEmpty(stationList)) {
            MLog.e(TAG, "Update user location settings geofence failed: no station!");
            return;
        }
        // Each request is sent with an empty transaction id, so no reply to it can pass
        // onMediaResponse's transaction check.
        for (QueryStationData data : stationList) {
            MediaAccountInfo accountInfo = new MediaAccountInfo(data.app_conn, data.p2p_did, data.station_sn);
            UpdateUserLocationSettingsRequest request = new UpdateUserLocationSettingsRequest(location_permission, is_gps_on, locationState);
            ModeManager.geofencingUpdateUserLocationSettingsRequest("", accountInfo, request);
        }
        EventBus.getDefault().post(new GeofencingModeUpdateEvent());
    }

    /**
     * Opens the NOTIFY_CORRECT_TIME window during which the post-add location check reports
     * nothing.
     */
    void recordNotifyTime()
    {
        mLastNotifyTime = System.currentTimeMillis();
    }

    /**
     * On each station refresh, collects the serials that pass isStationSupportGeofencing and
     * removes any geofence in either service whose id is not among them. If no serial remains, it
     * clears the cache and stops. Otherwise it may update location settings, then asks
     * GeofenceNetManager for the geofence data of the remaining serials; the reply arrives as a
     * GetgeofenceVo event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationRefreshed(StationDataRefreshEvent event)
    {
        List<QueryStationData> stationList = StationDataManager.getInstance().getStationDataList();
        MLog.i(TAG, "station refreshed " + (stationList == null ? 0 : stationList.size()));

        // Left null until the first serial is appended, so the joined string has no leading comma
        // and stays null when there are no serials.
        StringBuilder builder = null;
        List<String> existStations = new ArrayList<>();
        if (!CollectionUtils.isEmpty(stationList)) {
            for (QueryStationData stationData : stationList) {
                if (stationData != null && !TextUtils.isEmpty(stationData.station_sn) && isStationSupportGeofencing(stationData.station_sn)) {
                    existStations.add(stationData.station_sn);
                }
            }
        }
        // Relies on init having filled both keys. Removal is asynchronous, and each wrapper
        // deletes the saved entry only when removal succeeds.
        IGeofenceService stationGeofenceService = get(TYPE_STATION);
        List<GeofenceRequest> alreadyStations = stationGeofenceService.listGeofences();
        if (!CollectionUtils.isEmpty(alreadyStations)) {
            for (GeofenceRequest geofence : alreadyStations) {
                if (!existStations.contains(geofence.requestId)) {
                    stationGeofenceService.removeGeofence(geofence.requestId, null);
                }
            }
        }

        IGeofenceService doorbellGeofenceService = get(TYPE_DOORBELL);
        List<GeofenceRequest> alreadyDoorbells = doorbellGeofenceService.listGeofences();
        if (!CollectionUtils.isEmpty(alreadyDoorbells)) {
            for (GeofenceRequest geofence : alreadyDoorbells) {
                if (!existStations.contains(geofence.requestId)) {
                    doorbellGeofenceService.removeGeofence(geofence.requestId, null);
                }
            }
        }

        // Runs after the removals, so geofences are pruned even when the whole cache is cleared.
        if (CollectionUtils.isEmpty(existStations)) {
            mGeofenceData.clear();
            return;
        }
        boolean hasGeofenceStation = false;
        // This scans the full station list, not only the qualifying serials, and stops at the
        // first station in geofence guard state.
        if (!CollectionUtils.isEmpty(stationList)) {
            for (QueryStationData stationData : stationList) {
                StationParams stationParams = new StationParams(stationData.params, stationData);
                // 47: the station is in geofence mode
                if (stationParams.getGuardState() == GuardConstant.GUARD_TYPE_GEOFENCE) {
                    hasGeofenceStation = true;
                    break;
                }
            }
        }
        if (hasGeofenceStation) {
            updateUserLocationSettings();
        }
        // Example: qualifying serials S1 and S2 give the query string "S1,S2".
        for (String snCode : existStations) {
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.append(",");
            }
            builder.append(snCode);
        }
        if (builder != null) {
            GeofenceNetManager.getInstance().onEvent(new GetGeofenceRequest(null, builder.toString()));
        }
    }

    /**
     * Ignores a missing or failed response. On success it prunes cached serials that are no longer
     * in the station list, stores each returned entry and calls restoreGeofencing for it. It then
     * removes from both services any geofence whose id is not cached, and finally posts
     * GeofencingModeUpdateEvent so that listeners re-read the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeofencingResponse(GetgeofenceVo event)
    {
        if(event.getResponse() == null)
        {
            return;
        }

        GetGeofenceResponse response = event.getResponse();
        if (response != null && response.isSuccess()) {
            List<QueryStationData> stationList = StationDataManager.getInstance().getStationDataList();
            // With no stations at all, the whole cache is cleared and no geofence is touched.
            if (CollectionUtils.isEmpty(stationList)) {
                mGeofenceData.clear();
                return;
            }
            if (!mGeofenceData.isEmpty()) {
                // Copies the keys first, so that removing entries does not disturb the loop.
                List<String> aliveStations = new ArrayList<>(mGeofenceData.keySet());
                for (String station : aliveStations) {
                    boolean exists = false;
                    for (QueryStationData stationData : stationList) {
                        if (station.equals(stationData.station_sn)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mGeofenceData.remove(station);
                    }
                }
            }
            for (GetGeofenceData data : response.data) {
                if (data != null && !TextUtils.isEmpty(data.station_sn)) {
                    if (!CollectionUtils.isEmpty(data.user_geo_infos)) {
                        for (GeofenceUserFullInfo userInfo : data.user_geo_infos) {
                            // This phone's entry is overwritten with the live permission and
                            // provider state, so the cache reflects the phone as it is now rather
                            // than the values the server returned.
                            if (userInfo.isCurrentDevice(mApp)) {
                                boolean hasLocationPermission = isLocationPermissionGranted();
                                boolean isLocationSwitcherOn = isLocationSwitcherOn();
                                userInfo.gps_permission = hasLocationPermission ? GeofenceUserFullInfo.GPS_PERMISSION_ALLOW : GeofenceUserFullInfo.GPS_PERMISSION_DINY;
                                userInfo.gps_switch = isLocationSwitcherOn ? GeofenceUserFullInfo.GPS_SWITCH_ON : GeofenceUserFullInfo.GPS_SWITCH_OFF;
                                userInfo.location_state = hasLocationPermission && isLocationSwitcherOn ? GeofenceUserFullInfo.LOCATION_STATE_ON : GeofenceUserFullInfo.LOCATION_STATE_OFF;
                            }
                        }
                    }
                    // The entry is stored before restoreGeofencing, so the restore and any later
                    // checks see the newest data for this serial.
                    mGeofenceData.put(data.station_sn, data);
                    restoreGeofencing(data);
                }
            }
            // A live view of the cache keys. After the loop above, it holds every cached serial,
            // including entries kept from earlier responses.
            Set<String> enableGeofenceIds = mGeofenceData.keySet();
            // A SparseArray is walked by index, and keyAt gives the TYPE_* key at each index.
            for (int i = 0, size = mGeofenceServices.size(); i < size; ++i) {
                IGeofenceService service = mGeofenceServices.get(mGeofenceServices.keyAt(i));
                if (service != null) {
                    List<GeofenceRequest> activeGeofences = service.listGeofences();
                    if (!CollectionUtils.isEmpty(activeGeofences)) {
                        for (GeofenceRequest geofence : activeGeofences) {
                            if (!enableGeofenceIds.contains(geofence.requestId)) {
                                service.removeGeofence(geofence.requestId, null);
                            }
                        }
                    }
                }
            }
            EventBus.getDefault().post(new GeofencingModeUpdateEvent());
        }
    }

    /**
     * Reacts only to replies for transactions this manager created, with the one command type
     * checked. It then re-queries the geofence data of the reporting hub, so that the cache picks
     * up the state the station now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event)
    {
        if (event != null && event.mZMediaCom != null && mTransactions.isMyTransaction(event.mZMediaCom.transaction) && event.mZMediaCom.mCommandType == 1258) {
            GetGeofenceRequest getGeofenceRequest = new GetGeofenceRequest(null, event.mZMediaCom.mHubSn);
            GeofenceNetManager.getInstance().onEvent(getGeofenceRequest);
        }
    }

    /**
     * Brings one station's registered geofence in line with the server data. It removes the
     * geofence when the station does not support geofencing, is not in geofence guard state, or
     * has this phone disabled. Otherwise it adds the geofence, replaces it or leaves it alone.
     * Early returns that only log leave any existing geofence untouched.
     */
    private void restoreGeofencing(GetGeofenceData data)
    {
        // Entries without a geo_id are skipped completely, so neither a removal nor an add happens
        // for them.
        if (TextUtils.isEmpty(data.geo_id)) {
            return;
        }
        IGeofenceService service = getService(data.station_sn);
        if (service == null) {
            MLog.e(TAG, "RestoreGeofencing failed: No service!");
            return;
        }
        QueryStationData stationData = DataManager.getStationManager().getStationData(data.station_sn);
        if (stationData == null) {
            MLog.e(TAG, "RestoreGeofencing failed: No station data!");
            return;
        }
        StationParams stationParams = new StationParams(stationData.params, stationData);
        if (CollectionUtils.isEmpty(stationParams.getModes())) {
            MLog.e(TAG, "RestoreGeofencing failed: Mode list is empty!");
            return;
        }
        else if (!isStationSupportGeofencing(stationData.station_sn)) {
            MLog.w(TAG, "RestoreGeofencing failed: station not supports or remote is disabled!");
            if (service.isRegistered(data.station_sn)) {
                service.removeGeofence(data.station_sn, null);
            }
            return;
        }
        final int geofenceState = stationParams.getGuardState();
        if (geofenceState != GuardConstant.GUARD_TYPE_GEOFENCE) {
            MLog.w(TAG, "RestoreGeofencing failed: Current mode is not geofence!");
            if (service.isRegistered(data.station_sn)) {
                service.removeGeofence(data.station_sn, null);
            }
            return;
        }
        if (CollectionUtils.isEmpty(data.user_geo_infos)) {
            MLog.e(TAG, "RestoreGeofencing failed: No user info!");
            return;
        }
        final GeofenceRequest activeGeofence = service.queryGeofenceById(data.station_sn);
        // A disabled phone loses its geofence even when the server still lists the other users.
        if (!data.isCurrentDeviceEnabled(mApp)) {
            MLog.w(TAG, "RestoreGeofencing failed: This device is not enabled!");
            if (activeGeofence != null) {
                MLog.w(TAG, "Remove a geofence due to this device is disabled");
                service.removeGeofence(data.station_sn, null);
            }
            return;
        }

        // The session is stored before any add, because reportGeofencingTransitionChanged reads it
        // back with getGeoSession and refuses to report while it is negative.
        ModeUtil.putGeoSession(mApp, data.geo_session, data.station_sn);
        // The radius is converted from the server's range value by GeofencingMapConfig.radius.
        // Comparing the result with equals decides whether the registered geofence is replaced.
        final GeofenceRequest newGeofence = new GeofenceRequest(data.station_sn,
                data.pos_latitude, data.pos_longitude,
                GeofencingMapConfig.radius(data.pos_radius_range));
        if (activeGeofence == null) {
            service.addGeofence(newGeofence, null);
        } else if (!newGeofence.equals(activeGeofence)) {
            MLog.w(TAG, "Geofence update: " + activeGeofence + " -> " + newGeofence);
            // The new geofence is added only after the removal succeeds. If the removal fails, the
            // old geofence stays registered and only the error is logged.
            service.removeGeofence(data.station_sn, new GeofenceListener() {
                @Override
                public void onSuccess(@NonNull String requestId)
                {
                    service.addGeofence(newGeofence, null);
                }

                @Override
                public void onFailure(@NonNull Exception e)
                {
                    MLog.e(TAG, "RestoreGeofencing failed: " + e.getMessage());
                }
            });
        } else {
            MLog.w(TAG, "RestoreGeofencing warning: Geofence has been registered.");
        }
    }

    /**
     * Returns null when DataManager has no station for the serial. The first device decides the
     * service; an empty device list or a null first device selects the station service.
     */
    @Nullable
    private IGeofenceService getService(String snCode)
    {
        QueryStationData stationData = DataManager.getStationManager().getStationData(snCode);
        if (stationData == null) {
            return null;
        }
        // device type 5 is a doorbell
        boolean isDoorbell = !CollectionUtils.isEmpty(stationData.devices)
                && stationData.devices.get(0) != null
                && stationData.devices.get(0).device_type == 5;

        return get(isDoorbell ? TYPE_DOORBELL : TYPE_STATION);
    }

    /**
     * Gated by the remote flag. A notification is shown and the cached user_geo_state is updated
     * before the station and session checks, so a transition that is never reported still shows
     * one and still changes isAnyDevicesAvailable.
     */
    private void reportGeofencingTransitionChanged(String snCode, int transition)
    {
        if (!isGeofencingRemoteEnabled(snCode)) {
            MLog.i(TAG, "Drop the enter/exit transition, remote is disabled");
            return;
        }

        int geofencingSession = ModeUtil.getGeoSession(mApp, snCode);
        if (transition == GEOFENCING_ENTER) {
            showNotification("Geofencing", snCode + " enter");
            MLog.i(TAG, "Enter the geofencing: " + snCode + " session: " + geofencingSession);
        } else if (transition == GEOFENCING_EXIT) {
            showNotification("Geofencing", snCode + " exit");
            MLog.i(TAG, "Exit the geofencing" + snCode + " session: " + geofencingSession);
        }

        // Only the in-memory copy changes here. The next server response replaces this entry.
        GetGeofenceData geofenceData = mGeofenceData.get(snCode);
        if (geofenceData != null) {
            GeofenceUserFullInfo userInfo = geofenceData.getCurrentDeviceInfo(mApp);
            if (userInfo != null) {
                userInfo.user_geo_state = transition;
            }
        }
        QueryStationData stationData = DataManager.getStationManager().getStationData(snCode);
        if (stationData == null) {
            MLog.e(TAG, "Report geofencing status failed: stationData is null!");
            return;
        }
        // A negative session means no valid session has been stored for this serial, so nothing is
        // sent.
        if (geofencingSession < 0) {
            MLog.e(TAG, "Report geofencing status failed: session is invalid :" + geofencingSession);
            return;
        }
        MediaAccountInfo accountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
        // The fresh transaction id lets onMediaResponse recognize the station's reply and re-query
        // the data.
        ModeManager.geofencingChangeUserStatus(mTransactions.createTransaction(), accountInfo, snCode, geofencingSession, transition);
    }

    /**
     * Posts a high-priority notification on a channel whose id is the package name. From Android O
     * onward, the channel is created with high importance before each notify.
     */
    private void showNotification(String title, String description)
    {
        NotificationManager notificationManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = mApp.getPackageName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mApp, channelId)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setColor(mApp.getResources().getColor(R.color.txt_FF2B92F9))
                .setColorized(true)
                .setSmallIcon(R.drawable.security_notification_icon)
                .setSound(soundUri)
                .setVibrate(new long[] { 0, 1000, 500, 2000 })
                .setContentText(description)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(description).setBigContentTitle(title));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Home camera", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            channel.shouldShowLights();
            channel.setVibrationPattern(new long[]{ 0, 1000, 500, 2000 });
            notificationManager.createNotificationChannel(channel);
        }
        // The random id in [0, 20000) means successive notifications usually stack instead of
        // replacing each other. An id collision replaces the earlier one.
        notificationManager.notify(new Random().nextInt(20000), builder.build());
    }

    /**
     * The last accepted transition for one serial and the time it was accepted, used to drop
     * repeats.
     */
    private static class GeoTransitionResult
    {
        private int geofencing;
        private long time;

        private GeoTransitionResult(int geofencing)
        {
            this.geofencing = geofencing;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * A single listener for both services. A transition that repeats the last accepted direction
     * for the same serial within MULTI_TRIGGER_INTERVAL is dropped, while the opposite direction
     * always passes. Example: enter at 0 ms is reported, enter at 2000 is dropped, exit at 2500 is
     * reported, and enter at 2600 is reported.
     */
    private class GlobalGeofenceTransitionListener implements GeofenceTransitionListener
    {
        private static final int MULTI_TRIGGER_INTERVAL = 3000;
        private final Map<String, GeoTransitionResult> mGeoTransitionResults = new ConcurrentHashMap<>();

        @Override
        public void onEnter(String snCode, Location location)
        {
            MLog.i(TAG, "Entered location: " + location.getLatitude() + "," + location.getLongitude());
            GeoTransitionResult result = mGeoTransitionResults.get(snCode);
            if (result != null && result.geofencing == GEOFENCING_ENTER && System.currentTimeMillis() - result.time < MULTI_TRIGGER_INTERVAL) {
                MLog.w(TAG, "Drop an enter transition due to concurrency!");
                return;
            }
            // Only accepted transitions update the timestamp, so the window is measured from the
            // last one reported, not from the last dropped.
            mGeoTransitionResults.put(snCode, new GeoTransitionResult(GEOFENCING_ENTER));
            reportGeofencingTransitionChanged(snCode, GEOFENCING_ENTER);
        }

        @Override
        public void onExit(String snCode, Location location)
        {
            MLog.i(TAG, "Exited location: " + location.getLatitude() + "," + location.getLongitude());
            GeoTransitionResult result = mGeoTransitionResults.get(snCode);
            if (result != null && result.geofencing == GEOFENCING_EXIT && System.currentTimeMillis() - result.time < MULTI_TRIGGER_INTERVAL) {
                MLog.w(TAG, "Drop an enter transition due to concurrency!");
                return;
            }
            mGeoTransitionResults.put(snCode, new GeoTransitionResult(GEOFENCING_EXIT));
            reportGeofencingTransitionChanged(snCode, GEOFENCING_EXIT);
        }

        @Override
        public void onDwell(String id, Location location) { }
    }

    /**
     * Passes calls through to the wrapped service. On top of that, it saves each added geofence as
     * JSON in its own preferences and deletes it after a successful removal. After each successful
     * add, it also runs a one-shot location check that reports enter or exit straight away.
     */
    private class GeofenceServiceWrapper implements IGeofenceService
    {
        private static final int NOTIFY_CORRECT_TIME = 30000;
        private static final int LOCATION_INTERVAL = 10000;
        private static final int LOCATION_FAST_INTERVAL = 1000;

        private final IGeofenceService mImpl;
        private final SPHelper mSpHelper;
        private final Gson mGson;

        /**
         * Re-adds the geofences saved by earlier runs. Entries with a null key, a non-string value
         * or JSON that parses to null are skipped, as are ids that fail
         * isStationSupportGeofencing.
         */
        private GeofenceServiceWrapper(IGeofenceService impl, String id)
        {
            mImpl = impl;
            mSpHelper = SPHelper.get(mApp, "Geofencing-" + id);
            mGson = new Gson();

            Map<String, ?> geofencesSet = mSpHelper.getMap();
            if (CollectionUtils.isEmpty(geofencesSet)) {
                return;
            }
            for (Map.Entry<String, ?> entry : geofencesSet.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null || !(entry.getValue() instanceof String)) {
                    continue;
                }
                GeofenceRequest geofence = mGson.fromJson((String) entry.getValue(), GeofenceRequest.class);
                if (geofence == null) {
                    continue;
                }
                if (!isStationSupportGeofencing(geofence.requestId)) {
                    continue;
                }
                // A successful re-add writes the same entry again and triggers the same location
                // check and settings update as a new add.
                addGeofence(geofence, null);
            }
        }

        @Override
        public void addGeofence(@NonNull GeofenceRequest geofence, @Nullable GeofenceListener callback)
        {
            mImpl.addGeofence(geofence, new GeofenceListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onSuccess(@NonNull String requestId)
                {
                    if (callback != null) {
                        callback.onSuccess(requestId);
                    }
                    updateUserLocationSettings();

                    LocationRequest locationRequest = new LocationRequest();
                    // Only one update is delivered, so the callback decides enter or exit once for
                    // each add. The intervals only affect how soon that fix comes.
                    locationRequest.setNumUpdates(1);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationRequest.setFastestInterval(LOCATION_FAST_INTERVAL);
                    locationRequest.setInterval(LOCATION_INTERVAL);
                    mLocationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult)
                        {
                            super.onLocationResult(locationResult);
                            if (System.currentTimeMillis() - mLastNotifyTime < NOTIFY_CORRECT_TIME) {
                                return;
                            }
                            List<Location> locations = locationResult.getLocations();
                            Location firstLocation;
                            if (!CollectionUtils.isEmpty(locations)) {
                                // Takes the last, newest location in the list, and falls back to
                                // getLastLocation when the list is empty.
                                firstLocation = locations.get(locations.size() - 1);
                            } else {
                                firstLocation = locationResult.getLastLocation();
                            }
                            if (firstLocation == null) {
                                return;
                            }
                            float[] results = new float[3];
                            // distanceBetween writes the distance in metres into results[0].
                            Location.distanceBetween(firstLocation.getLatitude(), firstLocation.getLongitude(),
                                    geofence.latitude, geofence.longitude, results);
                            MLog.i(TAG, "Geofencing location: " + geofence.latitude + "," + geofence.longitude);
                            MLog.i(TAG, "Requested location: " + firstLocation.getLatitude() + "," + firstLocation.getLongitude());
                            MLog.i(TAG, "Calculated distance: " + results[0]);

                            // The comparison is strict: with a radius of 100, a distance of 80
                            // reports enter and a distance of 100 reports exit. Both go through
                            // the same debounce as the service's own transitions.
                            if (results[0] < geofence.radius) {
                                mGlobalTransitionListener.onEnter(requestId, firstLocation);
                            } else {
                                mGlobalTransitionListener.onExit(requestId, firstLocation);
                            }
                        }
                    }, Looper.getMainLooper());
                    // commit writes synchronously, so the entry is stored before this callback
                    // returns.
                    mSpHelper.putString(requestId, mGson.toJson(geofence)).commit();
                    MLog.i(TAG, "Geofence added: " + requestId);
                }

                @Override
                public void onFailure(@NonNull Exception e)
                {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    // Settings are pushed on failure too, so the stations still get the current
                    // permission and provider state.
                    updateUserLocationSettings();
                }
            });
        }

        @Override
        public void removeGeofence(@NonNull String requestId, @Nullable GeofenceListener callback)
        {
            // The saved entry is deleted only when removal succeeds. A failed removal therefore
            // leaves it in place, and the next construction re-adds it.
            mImpl.removeGeofence(requestId, new GeofenceListener() {
                @Override
                public void onSuccess(@NonNull String requestId)
                {
                    if (callback != null) {
                        callback.onSuccess(requestId);
                    }
                    mSpHelper.remove(requestId).commit();
                    MLog.i(TAG, "Geofence removed: " + requestId);
                }

                @Override
                public void onFailure(@NonNull Exception e)
                {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            });
        }

        /**
         * The remaining methods delegate to the wrapped service unchanged. Listener registration
         * is not saved, so init registers the listener again each time.
         */
        @Override
        public void registerGeofenceTransitionListener(GeofenceTransitionListener listener)
        {
            mImpl.registerGeofenceTransitionListener(listener);
        }

        @Override
        public void unregisterGeofenceTransitionListener(GeofenceTransitionListener listener)
        {
            mImpl.unregisterGeofenceTransitionListener(listener);
        }

        @Override
        public boolean isRegistered(String requestId)
        {
            return mImpl.isRegistered(requestId);
        }

        @Override
        public List<GeofenceRequest> listGeofences()
        {
            return mImpl.listGeofences();
        }

        @Override
        public GeofenceRequest queryGeofenceById(String requestId)
        {
            return mImpl.queryGeofenceById(requestId);
        }
    }

    /**
     * Holds the singleton so that it is created only on the first getInstance call.
     */
    private static class Holder
    {
        private static GeofencingManager INSTANCE = new GeofencingManager();
    }

}
