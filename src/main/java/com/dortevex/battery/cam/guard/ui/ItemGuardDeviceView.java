/*
 * Shows one guard-mode row for a camera, sensor or floodlight and opens the matching settings when
 * the row is tapped. bind builds CameraParams for the given guard type and fills the name and a
 * comma-separated list of the actions enabled in that mode. Cameras and floodlights with motion
 * detection off show a motion-detection prompt instead of the list. A tap on a camera or
 * floodlight opens its guard settings only when detection is on, and otherwise asks the user to
 * turn detection on; a sensor tap always opens the sensor settings.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;

public class ItemGuardDeviceView extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.device_icon)
    ImageView mDeviceIcon;
    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.device_station)
    TextView mDeviceState;
    @BindView(R.id.device_motion_detection)
    TextView mMotionDetection;

    private Context mContext;
    private QueryDeviceData device;
    /**
     * Set by bind and passed to the settings activities on click.
     */
    private int guardType;
    /**
     * Built in bind and read by both the summary text and the click routing.
     */
    private CameraParams cameraParams;
    /**
     * Kept so a second tap while the prompt is showing does not open another one.
     */
    private CommonDialog commonDialog;

    /**
     * Labels are read once in the constructor and reused on every bind.
     */
    private String recordVideo;
    private String camAlarm;
    private String homebaseAlarm;
    private String pushNotification;

    public ItemGuardDeviceView(Context context) {
        super(context);
        mContext = context;
        loadLayout(context);
        recordVideo = getResources().getString(R.string.mode_record_video);
        camAlarm = getResources().getString(R.string.mode_cam_alarm);
        homebaseAlarm = getResources().getString(R.string.mode_homebase_alarm);
        pushNotification = getResources().getString(R.string.mode_notification);
    }

    private void loadLayout(Context context) {
        // The layout is attached to this view, and ButterKnife must bind after inflation so the
        // @BindView fields resolve.
        LayoutInflater.from(context).inflate(R.layout.item_guard_old_device, this, true);
        ButterKnife.bind(this);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    public void bind(final QueryDeviceData device, int guardType, int position) {
        this.device = device;
        this.guardType = guardType;
        // A null device is stored before returning, so the views keep their previous content and
        // later taps do nothing.
        if (device == null) {
            return;
        }
        cameraParams = new CameraParams(device.params, device);
        cameraParams.setCurrentGuardType(guardType);
        String sharedDesc = "";
        // Only advanced members get the suffix, which shows the name of the user who shared the
        // device.
        if (device.member != null && device.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
            sharedDesc = " - " + String.format(mContext.getString(R.string.devices_shared_by), device.member.action_user_name);
        }
        mDeviceName.setText(device.device_name + sharedDesc);
        // 1: camera, 2: sensor, 3: floodlight
        if(device.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
            if (QueryDeviceData.getCameraType(device.device_sn) == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                mDeviceIcon.setBackgroundResource(R.drawable.eufycam_s_pic_small);
            } else {
                mDeviceIcon.setBackgroundResource(R.drawable.eufycam_pic_small);
            }
            if (cameraParams.isOpenPIR()) {
                // Each enabled action adds a separator and its label, and replaceFirst strips the
                // leading comma and its space. For example, with record and alarm on, ",Record, Alarm" becomes
                // "Record, Alarm".
                String msg = "";
                if (cameraParams.isOpenRecord()) {
                    msg += "," + recordVideo;
                }
                if (cameraParams.isOpenNotification()) {
                    msg += ", " + pushNotification;
                }
                if (cameraParams.isOpenDeviceAlarm()) {
                    msg += ", " + camAlarm;
                }
                if (cameraParams.isOpenStationAlarm()) {
                    msg += ", " + homebaseAlarm;
                }
                msg = msg.replaceFirst("^, ?", "");
                if (!TextUtils.isEmpty(msg)) {
                    mDeviceState.setVisibility(View.VISIBLE);
                    mMotionDetection.setVisibility(View.GONE);
                    mDeviceState.setText(msg);
                } else {
                    mDeviceState.setText(getResources().getString(R.string.mode_do_nothing));
                    mDeviceState.setVisibility(View.VISIBLE);
                    mMotionDetection.setVisibility(View.GONE);
                }
            } else {
                // With detection off, the action list is replaced by the motion-detection prompt.
                mDeviceState.setVisibility(View.GONE);
                mMotionDetection.setVisibility(View.VISIBLE);
            }

        } else if(device.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
            // Sensors have no detection check, so the state line is always shown.
            mDeviceIcon.setBackgroundResource(R.drawable.sensor_pic_small);
            mDeviceState.setVisibility(View.VISIBLE);
            mMotionDetection.setVisibility(View.GONE);
            // If only the station alarm is on, the text ", " plus the home-base label has its
            // leading ", " stripped; if nothing is on, the do-nothing text is shown.
            String msg = "";
            if ( cameraParams.isOpenSensorPushNotification() ) {
                msg += "," + pushNotification;
            }
            if (cameraParams.isOpenStationAlarm()) {
                msg += ", " + homebaseAlarm;
            }
            msg = msg.replaceFirst("^, ?","");
            if( !TextUtils.isEmpty(msg) ) {
                mDeviceState.setText(msg);
            } else {
                mDeviceState.setText(getResources().getString(R.string.mode_do_nothing));
            }
        } else if (device.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
            mDeviceIcon.setBackgroundResource(R.drawable.floodlight_pic_small);
            // Same layout as the camera branch, but no device alarm is checked.
            if (cameraParams.isOpenPIR()) {
                String msg = "";
                if (cameraParams.isOpenRecord()) {
                    msg += "," + recordVideo;
                }
                if (cameraParams.isOpenNotification()) {
                    msg += ", " + pushNotification;
                }
                if (cameraParams.isOpenStationAlarm()) {
                    msg += ", " + camAlarm;
                }
                msg = msg.replaceFirst("^, ?", "");
                if (!TextUtils.isEmpty(msg)) {
                    mDeviceState.setVisibility(View.VISIBLE);
                    mMotionDetection.setVisibility(View.GONE);
                    mDeviceState.setText(msg);
                } else {
                    mDeviceState.setText(getResources().getString(R.string.mode_do_nothing));
                    mDeviceState.setVisibility(View.VISIBLE);
                    mMotionDetection.setVisibility(View.GONE);
                }
            } else {
                mDeviceState.setVisibility(View.GONE);
                mMotionDetection.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A plain row tap always passes false for isCamera.
        onClick(v, false);
    }

    public void onClick(View v, boolean isCamera) {

        // Covers taps before any bind and after a bind with a null device.
        if (device == null || cameraParams == null) {
            return;
        }

        if (device.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA
                || device.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT ) {
            if (cameraParams.isOpenPIR() ) {
                GuardCameraSettingActivity.start(getContext(), this.guardType, device.device_sn,isCamera);
            } else {
                // Settings are not opened while detection is off; the user is asked to enable it
                // first.
                openMotionDetectionDialog();
            }
        } else if(device.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
            GuardSensorSettingActivity.start(getContext(), this.guardType, device.device_sn, isCamera);
        }
    }

    private void openMotionDetectionDialog() {
        // Returns while the earlier prompt is still showing; a dismissed prompt is replaced by a
        // new one.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage(getResources().getString(R.string.mode_open_detection_tip));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Reads the device field when tapped, so a rebind before the tap sends the newer
                // device's serial number.
                MotionDetectionSettingActivity.start(getContext(), device.device_sn);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        commonDialog.show();
    }
}
