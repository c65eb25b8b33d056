/*
 * Shows the settings of one geofence, lets the user reopen any section in its editor screen, and
 * sends them to the station as an add or update request. onCreate takes the GeofencingConfig from
 * the intent and keeps the original map centre, radius level and address as plain values. Each
 * section click passes the current mConfig to an editor, and onActivityResult swaps in the copy
 * that comes back while keeping the same mapConfig object. onSaveClick builds the request and tags
 * it with a transaction. The EventBus handler onMediaResponse accepts only responses to that
 * transaction and then moves on or offers a retry.
 */
package com.dortevex.battery.cam.guard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.model.GeofenceUserBasicInfo;
import com.dortevex.battery.cam.guard.model.GeofenceUserFullInfo;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.guard.model.GetGeofenceData;
import com.dortevex.battery.cam.guard.net.AddGeofenceRequest;
import com.dortevex.battery.cam.guard.net.UpdateGeofenceRequest;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;
import com.nortetia.roav.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeoFencingSetupSummaryActivity extends BasicActivity {
    /**
     * Each editor screen has its own request code, so onActivityResult knows which section's
     * labels to refresh; the four values must stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA_LOCATION = 1;
    private static final int REQUEST_CODE_ENABLED_DEVICES = 2;
    private static final int REQUEST_CODE_AWAY = 3;
    private static final int REQUEST_CODE_HOME = 4;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.mode_geofencing_map_layout)
    View mMapLayout;
    @BindView(R.id.guard_geofencing_map)
    GeofencingMapView mMapView;
    @BindView(R.id.guard_geofencing_scroll)
    ScrollView mScrollView;
    @BindView(R.id.mode_geofencing_map_overlay)
    View mMapOverlayView;
    @BindView(R.id.mode_geofencing_setup_summary_location)
    TextView mCameraLocationText;
    @BindView(R.id.mode_geofencing_setup_summary_devices)
    TextView mEnabledDevicesText;
    @BindView(R.id.mode_geofencing_setup_summary_away_name)
    TextView mAwayNameText;
    @BindView(R.id.mode_geofencing_setup_summary_away_mode)
    TextView mAwayModeText;
    @BindView(R.id.mode_geofencing_setup_summary_home_name)
    TextView mHomeNameText;
    @BindView(R.id.mode_geofencing_setup_summary_home_mode)
    TextView mHomeModeText;

    /**
     * Working configuration. It is replaced as a whole when an editor returns, but its mapConfig
     * object is kept across every replacement.
     */
    private GeofencingConfig mConfig;
    /**
     * Holds the same reference received in onCreate; onBackPressed treats "still the same object"
     * as "no editor returned a result".
     */
    private GeofencingConfig mOriginConfig;
    /**
     * The map values are copied as primitives because the mapConfig object itself is shared and is
     * changed in place, for example by the rounding in onSaveClick.
     */
    private String mOriginAddress;
    private int mOriginRadiusLevel;
    private double mOriginLatitude;
    private double mOriginLongitude;


    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_setup_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later step reads mapConfig, so a missing config or a missing mapConfig ends the
        // screen at once.
        mConfig = getIntent().getParcelableExtra("GeofencingConfig");
        if (mConfig == null || mConfig.mapConfig == null) {
            finish();
            return;
        }

        // A non-empty id means an existing geofence is being edited; an empty id means a new one,
        // and that choice also picks add or update in onSaveClick.
        if (!TextUtils.isEmpty(mConfig.id)) {
            mTitleView.setText(R.string.mode_geofencing_title);
        }

        mOriginConfig = mConfig;
        mOriginLatitude = mConfig.mapConfig.latitude;
        mOriginLongitude = mConfig.mapConfig.longitude;
        mOriginRadiusLevel = mConfig.mapConfig.radiusLevel;
        mOriginAddress = mConfig.mapConfig.address;

        // The map view works on the same mapConfig object that is sent on save. Setting the layout
        // height to the screen width makes the map area square.
        mMapView.attachActivity(this, mConfig.mapConfig);
        mMapLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this)));
        mMapOverlayView.setVisibility(View.VISIBLE);
        // Keep the scroll view from stealing touches while the map is being dragged
        mMapOverlayView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE return false so the touch still reaches the map below, while the
                // scroll view is told not to intercept. UP gives interception back to the scroll
                // view and consumes the event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                return true;
            }
        });

        // Camera Location
        mCameraLocationText.setText(mConfig.nameLocation);

        // Enabled Devices
        mEnabledDevicesText.setText(getString(R.string.mode_geofencing_devices_count, calculateEnabledDeviceSize(mConfig.devices)));

        // Away Mode
        mAwayNameText.setText(getString(R.string.mode_geofencing_away_title, mConfig.nameLocation));
        mAwayModeText.setText(mConfig.awayMode == null ? null : mConfig.awayMode.title);

        // Home Mode
        mHomeNameText.setText(getString(R.string.mode_geofencing_home_title, mConfig.nameLocation));
        mHomeModeText.setText(mConfig.homeMode == null ? null : mConfig.homeMode.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The map view sees every result before the request-code switch, so results it asked for
        // itself reach it whatever their code.
        mMapView.onActivityResult(this, requestCode, resultCode, data);

        // A cancelled editor, or a result with no data, leaves mConfig and every label unchanged.
        if (resultCode == RESULT_OK && data != null) {
            GeofencingConfig tempConfig = data.getParcelableExtra("GeofencingConfig");

            // Only the labels of the section that was edited are refreshed; the other labels
            // already match, because the editor started from the current mConfig.
            switch (requestCode) {
                case REQUEST_CODE_CAMERA_LOCATION:
                    if (tempConfig != null) {
                        mCameraLocationText.setText(tempConfig.nameLocation);
                        mAwayNameText.setText(getString(R.string.mode_geofencing_away_title, tempConfig.nameLocation));
                        mHomeNameText.setText(getString(R.string.mode_geofencing_home_title, tempConfig.nameLocation));
                    }
                    break;
                case REQUEST_CODE_ENABLED_DEVICES:
                    if (tempConfig != null) {
                        mEnabledDevicesText.setText(getString(R.string.mode_geofencing_devices_count, calculateEnabledDeviceSize(tempConfig.devices)));
                    }
                    break;
                case REQUEST_CODE_AWAY:
                    if (tempConfig != null) {
                        mAwayModeText.setText(tempConfig.awayMode == null ? null : tempConfig.awayMode.title);
                    }
                    break;
                case REQUEST_CODE_HOME:
                    if (tempConfig != null) {
                        mHomeModeText.setText(tempConfig.homeMode == null ? null : tempConfig.homeMode.title);
                    }
                    break;
            }

            // The returned copy takes over the current mapConfig, so the map view and the save
            // path still share one object. After this swap mConfig is no longer mOriginConfig,
            // which makes back ask whether to save.
            if (tempConfig != null) {
                tempConfig.mapConfig = mConfig.mapConfig;
                mConfig = tempConfig;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.detach();
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // The progress dialog is hidden either by the station-missing early return or by
        // onMediaResponse.
        showProgressDialog();

        {
            // Round coordinates to 5 decimal places
            mConfig.mapConfig.latitude = formatLocationPrecision(mConfig.mapConfig.latitude);
            mConfig.mapConfig.longitude = formatLocationPrecision(mConfig.mapConfig.longitude);
        }

        boolean increaseSession;
        // A new session is drawn for a new geofence, or when isCircleChanged reports a change from
        // the centre and radius level captured in onCreate.
        if (TextUtils.isEmpty(mConfig.id) || mConfig.isCircleChanged(mOriginLatitude, mOriginLongitude, mOriginRadiusLevel)) {
            // nextInt(1073741822) + 1 gives a value from 1 to 1073741822. The loop draws again
            // until the value differs from the current session, so a changed fence never keeps its
            // old session.
            int session = new Random().nextInt(1073741822) + 1;
            while (session == mConfig.session) {
                MLog.e(TAG, "Random geo session was crashed");
                session = new Random().nextInt(1073741822) + 1;
            }
            mConfig.session = session;

            increaseSession = true;
        } else {
            increaseSession = false;
        }

        // Builds one request entry per device in mConfig.devices, in the same order.
        List<GeofenceUserBasicInfo> userBasicInfoList = new ArrayList<>(mConfig.devices.size());
        for (GeofencingConfig.DeviceGeoInfo geoInfo : mConfig.devices) {
            GeofenceUserBasicInfo basicInfo = new GeofenceUserBasicInfo();
            basicInfo.is_enable = geoInfo.isEnable;
            basicInfo.openudid = geoInfo.openudid;
            basicInfo.user_dev_id = geoInfo.userDevId;
            basicInfo.user_id = geoInfo.userId;
            // When an existing fence gets a new session, each enabled device's state is reset to
            // GEOFENCING_INVALID. New fences, disabled devices and unchanged circles keep the
            // device's current geoState.
            if (increaseSession && geoInfo.isEnable && !TextUtils.isEmpty(mConfig.id)) {
                basicInfo.user_geo_state = GeofenceUserFullInfo.GEOFENCING_INVALID;
            } else {
                basicInfo.user_geo_state = geoInfo.geoState;
            }
            userBasicInfoList.add(basicInfo);
        }

        QueryStationData stationData = DataManager.getStationManager()
                .getStationData(mConfig.stationSN);
        // If the station is unknown, nothing is sent and the progress dialog is closed here.
        if (stationData == null) {
            MLog.e(TAG, "Add/Update geofence failed: stationData is null!");
            hideProgressDialog();
            return;
        }
        MediaAccountInfo accountInfo = new MediaAccountInfo(stationData.app_conn,
                stationData.p2p_did, stationData.station_sn);
        if (TextUtils.isEmpty(mConfig.id)) { // 新增
            AddGeofenceRequest request = new AddGeofenceRequest();
            request.user_geo_infos = userBasicInfoList;
            // awayMode and homeMode are read without a null check, so both must be set before
            // saving.
            request.geo_away_mode = mConfig.awayMode.mode;
            request.geo_home_mode = mConfig.homeMode.mode;
            request.geo_name = mConfig.nameLocation;
            request.pos_address = mConfig.mapConfig.address;
            request.pos_latitude = mConfig.mapConfig.latitude;
            request.pos_longitude = mConfig.mapConfig.longitude;
            request.pos_radius_range = mConfig.mapConfig.radiusLevel;
            request.station_sn = mConfig.stationSN;
            request.geo_session = mConfig.session;
            // The new transaction lets onMediaResponse tell this request's reply apart from other
            // traffic on the bus.
            ModeManager.geofencingAddGeofence(mTransactions.createTransaction(), accountInfo, request);
        } else { // 修改
            UpdateGeofenceRequest request = new UpdateGeofenceRequest();
            request.user_geo_infos = userBasicInfoList;
            // Unlike the add request, the update request carries geo_id, which tells the station
            // which geofence to change.
            request.geo_id = mConfig.id;
            request.geo_away_mode = mConfig.awayMode.mode;
            request.geo_home_mode = mConfig.homeMode.mode;
            request.geo_name = mConfig.nameLocation;
            request.pos_address = mConfig.mapConfig.address;
            request.pos_latitude = mConfig.mapConfig.latitude;
            request.pos_longitude = mConfig.mapConfig.longitude;
            request.pos_radius_range = mConfig.mapConfig.radiusLevel;
            request.station_sn = mConfig.stationSN;
            request.geo_session = mConfig.session;
            ModeManager.geofencingUpdateGeofence(mTransactions.createTransaction(), accountInfo, request);
        }
    }

    @OnClick(R.id.mode_geofencing_setup_summary_location_layout)
    void onCameraLocationClick() {
        // Each editor gets the current mConfig and canNext set to false; the edited copy comes
        // back through onActivityResult under this screen's request code.
        Intent intent = new Intent(this, GeofencingNameLocationActivity.class);
        intent.putExtra("canNext", false);
        intent.putExtra("GeofencingConfig", mConfig);
        startActivityForResult(intent, REQUEST_CODE_CAMERA_LOCATION);
    }

    @OnClick(R.id.mode_geofencing_setup_summary_devices_layout)
    void onEnabledDevicesClick() {
        // The returned devices list refreshes the enabled count.
        Intent intent = new Intent(this, GeofencingEnabledDevicesActivity.class);
        intent.putExtra("canNext", false);
        intent.putExtra("GeofencingConfig", mConfig);
        startActivityForResult(intent, REQUEST_CODE_ENABLED_DEVICES);
    }

    @OnClick(R.id.mode_geofencing_setup_summary_away_layout)
    void onAwayClick() {
        // The returned awayMode refreshes the away label.
        Intent intent = new Intent(this, GeofencingAwayActivity.class);
        intent.putExtra("canNext", false);
        intent.putExtra("GeofencingConfig", mConfig);
        startActivityForResult(intent, REQUEST_CODE_AWAY);
    }

    @OnClick(R.id.mode_geofencing_setup_summary_home_layout)
    void onHomeClick() {
        // The returned homeMode refreshes the home label.
        Intent intent = new Intent(this, GeofencingHomeActivity.class);
        intent.putExtra("canNext", false);
        intent.putExtra("GeofencingConfig", mConfig);
        startActivityForResult(intent, REQUEST_CODE_HOME);
    }

    @Override
    public void onBackPressed() {
        // A new geofence simply goes back. An existing one goes straight to the launch screen only
        // if no editor returned a result and the centre, radius level and address match the
        // snapshot; otherwise a dialog offers to save or to discard.
        if (TextUtils.isEmpty(mConfig.id)) {
            super.onBackPressed();
        } else {
            // This is a reference check: an editor result that changed nothing still counts as an
            // edit.
            if (mConfig == mOriginConfig
                    && !mConfig.isCircleChanged(mOriginLatitude, mOriginLongitude, mOriginRadiusLevel)
                    && TextUtils.equals(mOriginAddress, mConfig.mapConfig.address)) {
                finishGeofencing();
            } else {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage(getString(R.string.mode_geofencing_save_tip), null);
                dialog.setPositiveButton(getString(R.string.confirm));
                dialog.setNegativeButton(getString(R.string.cancel));
                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Confirm runs the same save path as the save button, so the screen leaves
                        // only after the station replies.
                        onSaveClick();
                    }

                    @Override
                    public void onNegativeClick() {
                        finishGeofencing();
                    }
                });
                dialog.show();
            }
        }
    }

    private void finishGeofencing() {
        // CLEAR_TOP with SINGLE_TOP brings back the launch screen already in the task and closes
        // the screens above it, instead of stacking a new copy.
        Intent intent = new Intent(this, GeofencingLaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Responses that arrive after finishing, or that belong to another screen's transaction,
        // are ignored and the progress dialog stays as it is.
        if (isFinishing() ||
                response == null || response.mZMediaCom == null ||
                !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        hideProgressDialog();
        // This branch logs its results as adding a geofence. On success it opens the created
        // screen with the saved config. On failure it logs the device error, only if the station
        // is still known, and offers a retry.
        if (response.mZMediaCom.mCommandType == 1259) {
            if (response.isSuccess()) {
                MLog.i("GeofencingManager", "Add geofence ok!");
                Intent intent = new Intent(this, GeofencingCreatedActivity.class);
                intent.putExtra("GeofencingConfig", mConfig);
                startActivity(intent);
                finish();
            } else {
                QueryStationData stationData = DataManager.getStationManager().getStationData(mConfig.stationSN);
                if (stationData != null) {
                    MLog.e("GeofencingManager", "Add geofence error: "
                            + MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData));
                }
                showAddGeofencingFailDialog();
            }
        } else if (response.mZMediaCom.mCommandType == 1260) {
            if (response.isSuccess()) {
                MLog.i("GeofencingManager", "Update geofence ok!");
                // On update success the cached geofence record is patched with the saved values.
                // Each cached user entry takes is_enable from the device whose openudid matches;
                // entries with no match keep their value.
                GetGeofenceData geofenceData = GeofencingManager.getInstance().queryGeofenceByStationSN(mConfig.stationSN);
                if (geofenceData != null) {
                    geofenceData.geo_away_mode = mConfig.awayMode.mode;
                    geofenceData.geo_home_mode = mConfig.homeMode.mode;
                    geofenceData.geo_name = mConfig.nameLocation;
                    geofenceData.pos_radius_range = mConfig.mapConfig.radiusLevel;
                    geofenceData.pos_address = mConfig.mapConfig.address;
                    geofenceData.pos_latitude = mConfig.mapConfig.latitude;
                    geofenceData.pos_longitude = mConfig.mapConfig.longitude;

                    CollectionUtils.forEach(geofenceData.user_geo_infos, new CollectionUtils.Consumer<GeofenceUserFullInfo>() {
                        @Override
                        public void accept(GeofenceUserFullInfo userFullInfo) {
                            for (GeofencingConfig.DeviceGeoInfo geoInfo : mConfig.devices) {
                                if (TextUtils.equals(geoInfo.openudid, userFullInfo.openudid)) {
                                    userFullInfo.is_enable = geoInfo.isEnable;
                                }
                            }
                        }
                    });
                }

                // Returns to the launch screen with the saved config, using the same flags as
                // finishGeofencing.
                Intent intent = new Intent(this, GeofencingLaunchActivity.class);
                intent.putExtra("GeofencingConfig", mConfig);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                QueryStationData stationData = DataManager.getStationManager().getStationData(mConfig.stationSN);
                if (stationData != null) {
                    MLog.e("GeofencingManager", "Update geofence error: "
                            + MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData));
                }
                showUpdateGeofencingFailDialog();
            }
        }
    }

    /**
     * Counts the devices with isEnable set; an empty list gives 0.
     */
    private int calculateEnabledDeviceSize(List<GeofencingConfig.DeviceGeoInfo> devices) {
        int size = 0;
        for (GeofencingConfig.DeviceGeoInfo info : devices) {
            if (info.isEnable) {
                size++;
            }
        }
        return size;
    }

    /**
     * Try again runs onSaveClick in full. If the first attempt drew a new session, the retry draws
     * another one, because the snapshot it compares against does not change. The negative handler
     * does nothing.
     */
    private void showAddGeofencingFailDialog() {
        CommonDialog dialog = new GeofencingCreateFailDialog(this);
        dialog.setMessage(getString(R.string.mode_geofencing_create_failed), null);
        dialog.setPositiveButton(getString(R.string.try_again));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                onSaveClick();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    /**
     * Same retry behaviour as the add dialog, with the update-failed message.
     */
    private void showUpdateGeofencingFailDialog() {
        CommonDialog dialog = new GeofencingCreateFailDialog(this);
        dialog.setMessage(getString(R.string.mode_geofencing_update_failed), null);
        dialog.setPositiveButton(getString(R.string.try_again));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                onSaveClick();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    /**
     * Rounds the exact binary value of the double to 5 decimal places, half up. For example
     * 37.123456 becomes 37.12346 and -122.4194155 becomes -122.41942 or -122.41941, depending on
     * whether its binary value lies just above or just below the half.
     */
    private double formatLocationPrecision(double pos) {
        BigDecimal decimal = new BigDecimal(pos);
        return decimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
