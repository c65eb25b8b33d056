/*
 * Opens geofencing for one station: it checks Google Play services, the location switch and the
 * location permission, then loads the station's geofence data from the local cache or from the
 * server. Server calls are sent as GetGeofenceRequest events, and the replies come back as
 * EventBus events tagged with this class's simple name. With that data it either opens a setup or
 * summary screen, for editing or first setup, or adds the geofence on this device right away. When
 * a GeofencingConfig later comes back through onNewIntent, dialogs decide whether to add, replace
 * or remove the device geofence. The caller gets RESULT_OK, RESULT_CANCELED or RESULT_ERROR.
 */
package com.dortevex.battery.cam.guard.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.guard.ModeUtil;
import com.dortevex.battery.cam.guard.event.CheckGeofencingUserInfoEvent;
import com.dortevex.battery.cam.guard.geofence.GeofenceListener;
import com.dortevex.battery.cam.guard.geofence.GeofenceRequest;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.manager.GeofenceNetManager;
import com.dortevex.battery.cam.guard.model.GeofenceUserFullInfo;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.guard.model.GeofencingMapConfig;
import com.dortevex.battery.cam.guard.model.GetGeofenceData;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;
import com.dortevex.battery.cam.guard.net.GetGeofenceResponse;
import com.dortevex.battery.cam.guard.vo.GetgeofenceVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.MProgressDialog;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.ui.UIKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofencingLaunchActivity extends Activity {
    private static final String EXTRA_STATION_SN = "station_sn";
    private static final String EXTRA_EDIT = "edit";

    /**
     * Used when opening the system location settings; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_LOCATION_SWITCH = 2;
    /**
     * Used for the location permission request; onRequestPermissionsResult does not check the
     * code, so any permission result is treated as this one.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 1;

    private static final String TAG = "GeofencingManager";

    /**
     * Set apart from RESULT_OK (-1) and RESULT_CANCELED (0) so callers can tell a failed setup
     * from a user cancel.
     */
    public static final int RESULT_ERROR = -2;

    private GeofencingManager mManager;
    private String mStationSN;
    private boolean mEdit;

    /**
     * geo_session of the data last handed to a setup screen. onNewIntent compares a returned
     * config's session with it. It stays 0 until handleGeofence takes the edit branch.
     */
    private int mCurrentSession;

    private MProgressDialog mProgressDialog;

    /**
     * No EXTRA_EDIT is set, so when the station already has a geo_id, handleGeofence adds the
     * geofence directly instead of opening a setup screen.
     */
    public static void enableGeofencing(Fragment origin, String stationSN, int requestCode) {
        Intent intent = new Intent(origin.getContext(), GeofencingLaunchActivity.class);
        intent.putExtra(EXTRA_STATION_SN, stationSN);
        origin.startActivityForResult(intent, requestCode);
    }

    /**
     * Removes only the device-side geofence with no callback; this activity is not started.
     */
    public static void disableGeofencing(String stationSN) {
        GeofencingManager.getInstance().removeGeofence(stationSN, null);
    }

    public static void editGeofencing(Fragment origin, String stationSn, int requestCode) {
        Intent intent = new Intent(origin.getContext(), GeofencingLaunchActivity.class);
        intent.putExtra(EXTRA_STATION_SN, stationSn);
        intent.putExtra(EXTRA_EDIT, true);
        origin.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This variant
     * uses startActivity, so no result comes back to the caller.
     */
    public static void editGeofencing(Context origin, String stationSn) {
        Intent intent = new Intent(origin, GeofencingLaunchActivity.class);
        intent.putExtra(EXTRA_STATION_SN, stationSn);
        intent.putExtra(EXTRA_EDIT, true);
        if (!(origin instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        origin.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API 26; every other level is forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mStationSN = getIntent().getStringExtra(EXTRA_STATION_SN);
        // Runs after the extra is read, so a data URI replaces the station SN with its "sn"
        // parameter, even with null when the URI lacks one.
        matchUri(getIntent());
        // With no SN the activity finishes without setResult, so the caller sees RESULT_CANCELED.
        if (TextUtils.isEmpty(mStationSN)) {
            finish();
            return;
        }
        // Checked before EventBus registration; without Play services the geofencing API cannot be
        // used, so the screen closes with a toast.
        int gms = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (gms != ConnectionResult.SUCCESS) {
            UIKit.showToast(this, R.string.gms_remind);
            finish();
            return;
        }
        // Must come before checkPreconditions, which may post a server request whose reply arrives
        // as an EventBus event.
        EventBus.getDefault().register(this);
        // Keep the value parsed from a deep link when the extra is absent
        mEdit = getIntent().getBooleanExtra(EXTRA_EDIT, mEdit);
        mManager = GeofencingManager.getInstance();
        // Fire-and-forget: checkPreconditions runs at once and does not wait for any reply to this
        // event.
        EventBus.getDefault().post(new CheckGeofencingUserInfoEvent());
        checkPreconditions();

    }

    /**
     * Does anything only for intents that carry a data URI. getBooleanQueryParameter returns false
     * for a missing parameter or for "false" or "0", and true for any other value. For example,
     * "?sn=A1&edit=1" gives SN "A1" and edit true.
     */
    private void matchUri(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            mStationSN = uri.getQueryParameter("sn");

            mEdit = uri.getBooleanQueryParameter("edit", false);
            MLog.d("Tavin", "matchUri: " + mStationSN + "\t" + mEdit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both coarse and fine location must be granted. For example, coarse granted but fine denied
     * cancels the flow. When all are granted, checkPreconditions runs again and now gets past the
     * permission step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the permission dialog was interrupted; the method returns
        // without finishing or asking again.
        if (grantResults.length == 0) return;
        boolean permissionGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }

        if (permissionGranted) {
            MLog.i(TAG, "Request location permission ok!");
            checkPreconditions();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The settings screen's resultCode is ignored. The switch state is checked again instead, and
     * if location is still off, the dialog appears again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOCATION_SWITCH:
                checkPreconditions();
                break;
        }
    }

    /**
     * For example: an empty config.id shows the switch dialog. An id with session 5, when
     * mCurrentSession is 3, shows the family sync dialog. An equal session with currentMode
     * GUARD_TYPE_GEOFENCE enables directly. Anything else, including a missing config, cancels and
     * finishes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GeofencingConfig config = intent.getParcelableExtra("GeofencingConfig");
        if (config != null) {
            if (TextUtils.isEmpty(config.id)) {
                // The geo_id is null, indicating that no geofence has been set

                showSwitchGeoDialog(config);

                return;
            } else if (mCurrentSession != config.session) {
                // The geofence session differs from the one loaded here

                showFamilySyncDialog(config);

                return;
            } else if (config.currentMode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                // The geofencing is enable

                enableGeofencing(config);

                return;
            }
        }

        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Accepts only replies whose transaction equals the tag given at request time, so replies to
     * other screens' requests are ignored. Exactly one geofence entry is required; zero or several
     * finish with RESULT_ERROR.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGeofenceResponse(GetgeofenceVo vo) {
        if (isFinishing()) return;
        if (!getClass().getSimpleName().equals(vo.transaction())) return;
        if (mProgressDialog != null) mProgressDialog.dismiss();
        GetGeofenceResponse response = vo.getResponse();
        if (response != null && response.isSuccess() && response.data != null && response.data.size() == 1) {
            handleGeofence(response.data.get(0));
            return;
        }
        MLog.e(TAG, "Check Preconditions: Fetch geofence data from server is invalid!");
        setResult(RESULT_ERROR);
        finish();
    }

    /**
     * Uses the same transaction filter as the success handler, so only errors for this screen's
     * own request end it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo) {
        if (isFinishing()) return;
        if (!getClass().getSimpleName().equals(vo.transaction)) return;
        if (mProgressDialog != null) mProgressDialog.dismiss();
        MLog.e(TAG, "Check Preconditions: Fetch geofence data from server is error, code " + vo.code + " message " + vo.message);
        setResult(RESULT_ERROR);
        finish();
    }

    /**
     * Checks run in a fixed order: location switch, then permission, then cached data, then a
     * server fetch. Each failed check returns early and waits for a callback that calls this
     * method again, so every pass starts from the top.
     */
    private void checkPreconditions() {
        if (!mManager.isLocationSwitcherOn()) {
            // Location switch
            MLog.w(TAG, "Check Preconditions: location switch is disabled!");
            // Positive opens the system location settings, whose return comes back through
            // onActivityResult; negative cancels the whole flow.
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.mode_geofencing_location_switch_message));
            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_LOCATION_SWITCH);
                }

                @Override
                public void onNegativeClick() {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            dialog.setPositiveButton(getString(R.string.go_set));
            dialog.show();
            return;
        } else if (!mManager.isLocationPermissionGranted()) {
            // Location permission
            MLog.w(TAG, "Check Preconditions: No location permission!");
            // Both permissions are asked for in one request, and the answer comes back in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_LOCATION
            );
            return;
        }

        GetGeofenceData fence = mManager.queryGeofenceByStationSN(mStationSN);
        // A cache miss fetches from the server, and the flow goes on in onGetGeofenceResponse or
        // onErrorVo.
        if (fence == null) {
            // Request location data from server
            if (mProgressDialog == null) {
                mProgressDialog = new MProgressDialog.Builder(this).create();
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            mProgressDialog.show();
            MLog.w(TAG, "Check Preconditions: Fetch geofence data from server!");
            // The transaction tag is "GeofencingLaunchActivity", the same value both subscribers
            // compare against.
            GetGeofenceRequest request = new GetGeofenceRequest(getClass().getSimpleName(), mStationSN);
            GeofenceNetManager.getInstance().onEvent(request);
        } else {
            handleGeofence(fence);
        }
    }

    /**
     * Needs station data, at least one station mode and at least one user geo entry; a missing one
     * finishes with RESULT_ERROR. The edit flag or a missing geo_id then leads to a setup screen,
     * and otherwise to a direct add.
     */
    private void handleGeofence(GetGeofenceData data) {
        QueryStationData queryStationData = DataManager.getStationManager().getStationData(data.station_sn);
        if (queryStationData == null) {
            MLog.e(TAG, "Check Preconditions: No station data!");
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        StationParams params = new StationParams(queryStationData.params, queryStationData);
        if (CollectionUtils.isEmpty(params.getModes())) {
            MLog.e(TAG, "Check Preconditions: No station modes!");
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        if (CollectionUtils.isEmpty(data.user_geo_infos)) {
            MLog.e(TAG, "Check Preconditions: No user geo infos!");
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        // For example, with mEdit false and geo_id "g1", the else branch adds the geofence at
        // once. With mEdit true, or with an empty geo_id, a config is built for a setup screen.
        if (mEdit || TextUtils.isEmpty(data.geo_id)) {
            // Edit Geofencing
            GeofencingConfig config = new GeofencingConfig();
            config.stationSN = data.station_sn;
            config.currentMode = params.getGuardState();
            // Devices keep the order of user_geo_infos. enableGeofencing later reads the first
            // entry's isEnable as this device's state.
            config.devices = new ArrayList<>(data.user_geo_infos.size());
            for (GeofenceUserFullInfo info : data.user_geo_infos) {
                GeofencingConfig.DeviceGeoInfo deviceGeoInfo = new GeofencingConfig.DeviceGeoInfo();
                deviceGeoInfo.userId = info.user_id;
                deviceGeoInfo.userDevId = info.user_dev_id;
                deviceGeoInfo.isEnable = info.is_enable;
                deviceGeoInfo.geoState = info.user_geo_state;
                deviceGeoInfo.locationState = info.location_state;
                deviceGeoInfo.phoneModel = info.phone_model;
                deviceGeoInfo.openudid = info.openudid;
                config.devices.add(deviceGeoInfo);
            }
            // With no geo_id, a fresh setup starts from the default map config. With a geo_id, the
            // summary screen gets the saved modes, name, session and position.
            if (TextUtils.isEmpty(data.geo_id)) {
                config.mapConfig = GeofencingMapConfig.defaultConfig();

                Intent intent = new Intent(this, GeofencingActivity.class);
                intent.putExtra("GeofencingConfig", config);

                startActivity(intent);
            } else {
                Mode home = null;
                Mode away = null;
                // Looks up the modes saved as the geofence's home and away modes, and stops once
                // both are found. One mode can fill both if the two values are equal.
                for (Mode mode : params.getModes()) {
                    if (mode.mode == data.geo_home_mode) {
                        home = mode;
                    }
                    if (mode.mode == data.geo_away_mode) {
                        away = mode;
                    }
                    if (home != null && away != null) break;
                }
                if (home == null || away == null) {
                    // Fall back to the station's home (1) and away (0) modes
                    for (Mode mode : params.getModes()) {
                        if (home == null && mode.mode == GuardConstant.GUARD_TYPE_HOME) {
                            home = mode;
                        }
                        if (away == null && mode.mode == GuardConstant.GUARD_TYPE_AWAY) {
                            away = mode;
                        }
                        if (home != null && away != null) break;
                    }
                }
                // Still missing after the fallback means the station has neither the saved modes
                // nor the default ones.
                if (home == null) {
                    MLog.e(TAG, "Check Preconditions: home mode is null!");
                    setResult(RESULT_ERROR);
                    finish();
                    return;
                }
                if (away == null) {
                    MLog.e(TAG, "Check Preconditions: away mode is null!");
                    setResult(RESULT_ERROR);
                    finish();
                    return;
                }
                config.id = data.geo_id;
                config.nameLocation = data.geo_name;
                config.homeMode = home;
                config.awayMode = away;
                config.session = data.geo_session;
                config.mapConfig = new GeofencingMapConfig(
                        data.pos_latitude, data.pos_longitude, GeofencingMapConfig.checkLevel(data.pos_radius_range), data.pos_address
                );

                Intent intent = new Intent(this, GeoFencingSetupSummaryActivity.class);
                intent.putExtra("GeofencingConfig", config);

                startActivity(intent);
            }
            // Recorded in both sub-branches, so a config coming back through onNewIntent can be
            // checked against the session that was loaded.
            mCurrentSession = data.geo_session;
        } else {
            // Check device state, then add geofence or just leave

            if (!data.isCurrentDeviceEnabled(this)) {
                // Current device is disable, so just leave
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }

            MLog.i(TAG, "Trying to add a geofence!");

            // The radius range code is turned into a radius through GeofencingMapConfig.radius.
            GeofenceRequest request = new GeofenceRequest(
                    data.station_sn,
                    data.pos_latitude,
                    data.pos_longitude,
                    GeofencingMapConfig.radius(data.pos_radius_range)
            );
            addGeofence(request);
        }
    }

    /**
     * The geo session is saved before any check, so it is stored even when the device is disabled
     * or adding fails. config.mapConfig is read without a null check when adding, so it must be
     * set.
     */
    private void enableGeofencing(final GeofencingConfig config) {

        ModeUtil.putGeoSession(this, config.session, config.stationSN);

        // A null or empty device list counts as disabled.
        boolean currentDeviceEnabled = !CollectionUtils.isEmpty(config.devices)
                && config.devices.get(0).isEnable;

        // Any existing device geofence is removed before returning RESULT_OK.
        if (!currentDeviceEnabled) {
            // Current device is disabled, so just leave

            if (mManager.isGeofenceAvailable(config.stationSN)) {
                mManager.removeGeofence(config.stationSN, null);
            }

            setResult(Activity.RESULT_OK);
            finish();

            return;
        }

        // Not yet in geofence mode: add directly. Already in geofence mode: the old geofence is
        // removed first, and the add runs only in the removal's success callback, so the two never
        // overlap.
        if (config.currentMode != GuardConstant.GUARD_TYPE_GEOFENCE) {
            // Add geofence

            GeofenceRequest request = new GeofenceRequest(
                    config.stationSN,
                    config.mapConfig.latitude,
                    config.mapConfig.longitude,
                    config.mapConfig.radius()
            );
            addGeofence(request);
        } else {
            // Remove current geofence, then add geofence

            MLog.i(TAG, "Trying to update a geofence!");

            mManager.removeGeofence(config.stationSN, new GeofenceListener() {
                @Override
                public void onSuccess(@androidx.annotation.NonNull String id) {
                    MLog.i(TAG, "Trying to add a geofence!");

                    GeofenceRequest request = new GeofenceRequest(
                            config.stationSN,
                            config.mapConfig.latitude,
                            config.mapConfig.longitude,
                            config.mapConfig.radius()
                    );
                    addGeofence(request);
                }

                @Override
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    // If removal fails, no new geofence is added.
                    MLog.e(TAG, "Add Geofence: Remove current geofence failed, " + e.getMessage());
                    setResult(RESULT_ERROR);
                    finish();
                }
            });
        }
    }

    /**
     * Finishes on either outcome: RESULT_OK when the geofence is added, RESULT_ERROR when adding
     * fails.
     */
    private void addGeofence(GeofenceRequest request) {
        mManager.addGeofence(request, new GeofenceListener() {
            @Override
            public void onSuccess(@androidx.annotation.NonNull String id) {
                MLog.i(TAG, "Add Geofence: add a geofence ok!");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(@androidx.annotation.NonNull Exception e) {
                MLog.e(TAG, "Add Geofence: add a geofence failed, " + e.getMessage());
                setResult(RESULT_ERROR);
                finish();
            }
        });
    }

    /**
     * The dialog cannot be dismissed. Confirm runs enableGeofencing with the returned config; the
     * negative button cancels.
     */
    private void showSwitchGeoDialog(final GeofencingConfig config) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.mode_geofencing_switch_message), null);
        dialog.setPositiveButton(getString(R.string.confirm));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                MLog.i(TAG, "Trying to add a geofence!");
                enableGeofencing(config);
            }

            @Override
            public void onNegativeClick() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The negative button is removed and its handler does nothing, so the positive button decides
     * the outcome. It enables only when the config is in geofence mode, and otherwise cancels.
     */
    private void showFamilySyncDialog(final GeofencingConfig config) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.mode_geofencing_sync_dialog_title), getString(R.string.mode_geofencing_sync_dialog_message));
        dialog.setPositiveButton(getString(R.string.ok));
        dialog.setNegativeButton(null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (config.currentMode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                    enableGeofencing(config);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

}
