/*
 * Shows a sheet asking the user about motion-triggered alerts for one device, chosen by the serial
 * passed to start(). onCreate loads the device record and its station record, then decides whether
 * the smart-notification variant of the view applies. initView shows either the group of smart
 * views or the single plain view, never both. The two link buttons open the motion or notification
 * settings screens, while OK and cancel save a remind record for the device and close the screen
 * with a slide-out animation.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.ui.SmartNotificationActivity;
import com.dortevex.battery.cam.common.Constants;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNewMotionDetectSettingActivity;
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.storage.Storage;

public class MotionTriggeredRemindActivity extends BasicActivity {

    /**
     * Intent key for the device serial; start() writes it and onCreate reads it back.
     */
    private final static String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";

    @BindView(R.id.activity_motion_triggered_tv_smart_humans_push)
    TextView mTvSmartHumanPush;
    @BindView(R.id.activity_motion_triggered_tv_smart_go_notification_settings)
    TextView mTvSmartGoNotification;
    @BindView(R.id.activity_motion_triggered_tv_smart_remind)
    TextView mTvSmartRemind;
    @BindView(R.id.activity_motion_triggered_tv_unsmart)
    TextView mTvUnsmart;

    /**
     * Set once in onCreate and used by every click handler; onCreate finishes the activity before
     * initView when no record or no station connection is found.
     */
    private QueryDeviceData mQueryDeviceData;

    /**
     * Decided only in onCreate and read only by initView, so the layout does not change after
     * creation.
     */
    private boolean isSmart = false;

    /**
     * Callers must go through this so that the serial extra is present; without it getDeviceData
     * receives null and the activity would close itself.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, MotionTriggeredRemindActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        // A missing device record or station connection aborts the screen at once, before any
        // views are set up.
        if (null == mQueryDeviceData
                || null == mQueryDeviceData.station_conn) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }

        QueryStationData queryStationData = StationDataManager.getInstance().getStationData(mQueryDeviceData.station_sn);
        // The null check comes first so the station lookup failing just yields false and the later
        // field reads are skipped by short-circuit evaluation.
        boolean isSupportednotification = null != queryStationData && RemoteConfig.getInstance().getSupportBoolean(
                "smart_notification_support_version", queryStationData.main_sw_version);
        // Smart mode needs three conditions together: the remote config flag for this firmware, a
        // station serial containing "T8001", and PatchUtils accepting the same firmware version.
        if (isSupportednotification && queryStationData.station_sn.contains("T8001")) {
            if (PatchUtils.isSupportSmartNotification(queryStationData.main_sw_version)) {
                isSmart = true;
            }
        }
        initView();

    }

    private void initView() {
        mTvSmartGoNotification.setVisibility(isSmart ? View.VISIBLE : View.GONE);
        mTvSmartHumanPush.setVisibility(isSmart ? View.VISIBLE : View.GONE);
        mTvSmartRemind.setVisibility(isSmart ? View.VISIBLE : View.GONE);
        mTvUnsmart.setVisibility(isSmart ? View.GONE : View.VISIBLE);
    }


    /**
     * Every close path, including the OK and cancel buttons, goes through here and so plays the
     * same bottom slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.page_bottom_f30_in, R.anim.page_bottom_out);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_motion_triggered_remind_layout;
    }

    @OnClick(R.id.activity_motion_triggered_tv_smart_go_motion_settings)
    void onMotionSettingsClick() {
        // Doorbells get their own motion settings screen, which takes the whole record; other
        // devices pass only the serial.
        if (mQueryDeviceData.isDoorbell()) {
            VDBNewMotionDetectSettingActivity.start(this, mQueryDeviceData);
        } else {
            MotionDetectionSettingActivity.start(this, mQueryDeviceData.device_sn);
        }
    }

    @OnClick(R.id.activity_motion_triggered_tv_smart_go_notification_settings)
    void onNitificationSettingsClick() {
        SmartNotificationActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.activity_motion_triggered_ok)
    void onOkClick() {
        // OK and cancel both store a TYPE_FALSE_TRIGGERING record stamped with the current time
        // under the device serial; they differ only in the first flag, false here and true on
        // cancel.
        CameraBatteryRemindInfo info = new CameraBatteryRemindInfo(false,
                System.currentTimeMillis(), CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING);
        Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, this.mQueryDeviceData.device_sn, info);
        finish();
    }

    @OnClick(R.id.activity_motion_triggered_cancel)
    void onCancelClick() {
        CameraBatteryRemindInfo info = new CameraBatteryRemindInfo(true,
                System.currentTimeMillis(), CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING);
        Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, this.mQueryDeviceData.device_sn, info);
        finish();
    }
}
