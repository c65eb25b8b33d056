/*
 * Shows and changes the floodlight settings of one device, chosen by the serial passed in the
 * launch intent. onCreate loads the cached device data, wires the brightness seek bar and master
 * light switch, and fills the motion and schedule status texts. User changes are sent as
 * transactions through ZmediaUtil; replies arrive in onMediaResponse, which matches them by
 * transaction and either stores the confirmed value in mCameraParams or rolls the control back.
 * View tags on the seek bar and switch mark changes made by code so they do not send commands. The
 * motion-detection and schedule screens are opened for a result, and a RESULT_OK reply refreshes
 * the status texts.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.event.LightStatusEvent;
import com.dortevex.battery.cam.floodlight.model.FloodlightManualSwitch;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightSettingsActivity extends BasicActivity {

    /**
     * Intent key for the device serial; start writes it and initData reads it.
     */
    public static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    /**
     * Request codes passed to the two sub screens; onActivityResult does not compare them, so
     * either screen triggers the same refresh.
     */
    private static final int REQUEST_CODE_MOTION_DETECTED = 100;
    private static final int REQUEST_CODE_LIGHT_SCHEDULE = 200;
    /**
     * The seek bar works in an offset range: progress equals brightness minus 22, and the max is
     * the range width 78. For example, a device value of 60 is shown as progress 38, and progress
     * 78 is sent back as 100.
     */
    private static final int MIN_BRIGHTNESS = 22;
    private static final int MAX_BRIGHTNESS = 100;

    @BindView(R.id.switch_lights)
    Switch mSwitchLights;

    @BindView(R.id.tv_motion_detection_status)
    TextView mTvMotionDetectionStatus;
    @BindView(R.id.snb_light_brightness)
    ShowNumSeekbar snbLightBrightness;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.ll_motion_detection)
    LinearLayout mLlMotionDetection;
    @BindView(R.id.ll_light_schedule)
    LinearLayout mLlLightSchedule;
    @BindView(R.id.tv_light_schedule_status)
    TextView mTvLightScheduleStatus;
    @BindView(R.id.toptip_view)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_switch_off_tips)
    TextView mTvSwitchOffTips;

    @BindView(R.id.cl_motion_detection_camera_off)
    ConstraintLayout mClMotionForLightsCameraOff;


    /**
     * Cached device record from DataManager. It is the source of the device params, serial,
     * station connection and device type used throughout.
     */
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Built from the device params and used as the last confirmed state. Replies write confirmed
     * values into it, and failed replies restore the controls from it.
     */
    private CameraParams mCameraParams;


    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, LightSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData must set mQueryDeviceData before the other two calls read it,
        // and initLightView creates mCameraParams before toggleView uses it.
        initData();
        initLightView();
        updateStateView();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_light_settings;
    }


    private void initData() {
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(deviceSn);
        // The station connection fields form the account info sent with every switch and
        // brightness command from this screen.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
    }

    private void initLightView() {
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        snbLightBrightness.setMin(MIN_BRIGHTNESS);
        snbLightBrightness.setMax(MAX_BRIGHTNESS - MIN_BRIGHTNESS);
        snbLightBrightness.setProgress(mCameraParams.getFlBrightValue() - MIN_BRIGHTNESS);
        // The flag is reset to false after every release below, so setting it true suppresses the
        // command for one release only.
        snbLightBrightness.setTag(false);   //false：松手时下发亮度   true：松手时不下发
        snbLightBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if ((boolean) snbLightBrightness.getTag()) {
                    //不下发亮度
                } else {
                    //下发用户设置的亮度
                    ZmediaUtil.setFloodlightBrightValue(mTransactions.createTransaction(), mMediaAccountInfo, seekBar.getProgress() + MIN_BRIGHTNESS);
                    showProgressDialog(true);
                }
                snbLightBrightness.setTag(false);
            }

        });
        // The checked state is set before the listener is attached, so showing the current state
        // does not send a command.
        mSwitchLights.setChecked(mCameraParams.isFlTotalSwitch());
        mSwitchLights.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The layout is updated for every change, including ones made by code, so the
                // visible rows always follow the switch.
                toggleView(isChecked);

                // A null tag (never set) or true means a user change. False marks a change made by
                // code: the tag is rearmed to true and nothing is sent. For example, cancelling
                // the turn-off dialog sets false and then re-checks the switch; the listener only
                // re-shows the rows.
                if (buttonView.getTag() == null || (boolean) buttonView.getTag()) {
                } else {
                    buttonView.setTag(true);
                    return;
                }

                // Turning the lights off needs confirmation first; turning them on sends the
                // command at once.
                if (!isChecked) {
                    showTurnOffLightsDialog();
                } else {
                    showProgressDialog(false);
                    ZmediaUtil.setFlTotalSwitch(mTransactions.createTransaction(), mMediaAccountInfo, true);
                }
            }
        });
        toggleView(mCameraParams.isFlTotalSwitch());
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so one of its two buttons
     * decides. Cancel puts the switch back on without sending anything, and confirm sends the off
     * command.
     */
    private void showTurnOffLightsDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.floodlight_turn_off_light_tips)
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        mSwitchLights.setTag(false);
                        mSwitchLights.setChecked(true);
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        showProgressDialog(false);
                        ZmediaUtil.setFlTotalSwitch(mTransactions.createTransaction(), mMediaAccountInfo, false);
                        return false;
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Brightness, motion and schedule rows show only while the lights are on, and the off tip
     * shows only while they are off. When on, privacy mode replaces the motion-detection row with
     * the camera-off notice.
     */
    private void toggleView(boolean visibility) {
        mLlBrightness.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mLlMotionDetection.setVisibility(visibility ? View.VISIBLE : View.GONE);

        if (visibility) {
            boolean isPrivacy = mCameraParams.isPrivateMode();
            mLlMotionDetection.setVisibility(isPrivacy ? View.GONE : View.VISIBLE);
            mClMotionForLightsCameraOff.setVisibility(isPrivacy ? View.VISIBLE : View.GONE);
        } else {
            mLlMotionDetection.setVisibility(View.GONE);
            mClMotionForLightsCameraOff.setVisibility(View.GONE);
        }
        mLlLightSchedule.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mTvSwitchOffTips.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    private void updateStateView() {
        // Rebuilds the params from the cached device data before reading the motion switch for the
        // status text.
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        mTvMotionDetectionStatus.setText(mCameraParams.isLightCtrlPirSwitchOpen() ? R.string.floodlight_enabled : R.string.floodlight_disabled);
        mTvLightScheduleStatus.setText(isLightScheduleEnable(mQueryDeviceData.device_sn) ? R.string.floodlight_enabled : R.string.floodlight_disabled);
    }

    /**
     * Returns true as soon as any stored schedule has enable equal to 1. A missing station record
     * is logged and counts as disabled, and a null or empty schedule list also gives false.
     */
    private boolean isLightScheduleEnable(String deviceId) {
        QueryStationData queryStationData = DataManager.getStationManager().getStationData(deviceId);
        if (queryStationData == null) {
            MLog.e(TAG, "stationData is null");
            return false;
        }
        StationParams params = new StationParams(queryStationData.params, queryStationData);
        ArrayList<LightSchedule> schedules = params.getLightSchedule();
        if (schedules != null && schedules.size() > 0) {
            for (LightSchedule lightSchedule : schedules) {
                if (lightSchedule.enable == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the texts; a cancelled sub screen leaves them as they were.
        if (resultCode == Activity.RESULT_OK) {
            updateStateView();
        }

    }


    /**
     * Runs on the main thread. Replies are ignored while finishing, when null or missing the
     * command, or when their transaction was not created by this screen's mTransactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (!isFinishing()) {
            if (response == null || response.mZMediaCom == null)
                return;

            if (mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
                // In the 1403 branch, mValue 1 is handled as the reply to turning the lights on
                // and any other value as turning them off.
                if (response.mZMediaCom.mCommandType == 1403) {
                    hideProgressDialog();
                    if (response.mZMediaCom.mValue == 1) {
                        if (response.isSuccess()) {
                            mCameraParams.setFlTotalSwitch(true);
                            postResult(true);
                            EventBus.getDefault().post(new LightStatusEvent(true));
                        } else {
                            // The tag is set to false before rolling back so the switch listener
                            // does not re-send or show the dialog. setChecked fires the listener
                            // only when the state changes, so toggleView is also called directly
                            // to keep the layout in step.
                            mSwitchLights.setTag(false);
                            mSwitchLights.setChecked(false);
                            showToptip(response.mZMediaCom.errorMsg);
                            toggleView(false);
                        }
                    } else {
                        if (response.isSuccess()) {
                            mCameraParams.setFlTotalSwitch(false);
                            postResult(false);
                            EventBus.getDefault().post(new LightStatusEvent(false));
                        } else {
                            mSwitchLights.setTag(false);
                            mSwitchLights.setChecked(true);
                            showToptip(response.mZMediaCom.errorMsg);
                            toggleView(true);
                        }
                    }
                } else if (response.mZMediaCom.mCommandType == 1401) {
                    hideProgressDialog();
                    if (response.isSuccess()) {
                        mCameraParams.setFlBrightValue(response.mZMediaCom.mValue);
                    } else {
                        snbLightBrightness.setTag(false);
                        // On failure the bar returns to the last confirmed brightness. The error
                        // text here is looked up from the return code and device type, while
                        // switch failures show the reply's own message.
                        snbLightBrightness.setProgress(mCameraParams.getFlBrightValue() - MIN_BRIGHTNESS);
                        showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type));
                    }
                }
            }
        }
    }

    /**
     * Posts the device serial, the light-open state read from mCameraParams and the new master
     * switch state for other listeners.
     */
    private void postResult(boolean isOpen) {
        FloodlightManualSwitch manualSwitch = new FloodlightManualSwitch(mQueryDeviceData.device_sn, mCameraParams.isFlLightOpen(), isOpen);
        EventBus.getDefault().post(manualSwitch);
    }


    @OnClick(R.id.activity_light_status_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.ll_motion_detection)
    void onMotionDetectionClick() {
        LightMotionDetectionSettingsActivity.start(this, mQueryDeviceData.device_sn, REQUEST_CODE_MOTION_DETECTED);
    }

    @OnClick(R.id.ll_light_schedule)
    void onLightScheduleClick() {
        LightScheduleActivity.start(this, mQueryDeviceData.device_sn, REQUEST_CODE_LIGHT_SCHEDULE);
    }


    private void showToptip(String content) {
        // A null message is ignored, so replies without text show no tip.
        if (content == null)
            return;
        mToptipsView.show(content, getResources().getDrawable(R.drawable.voice_con));
    }


}
