/*
 * Shows a help screen for a single device about smart notifications, with links to that device's
 * settings. The caller starts it through start(), which puts a parcelable QueryDeviceData under
 * DEVICE_DATA. onCreate reads that back and closes the screen if it is absent. The click handlers
 * later use the stored data.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;

public class HelpSmartNotificationActivity extends BasicActivity {

    /**
     * start() and onCreate use this same key, so both must match.
     */
    public static String DEVICE_DATA = "device_data";

    private QueryDeviceData mQueryDeviceData;

    public static final void start(Context ctx, QueryDeviceData deviceData) {
        Intent intent = new Intent(ctx, HelpSmartNotificationActivity.class);
        intent.putExtra(DEVICE_DATA, deviceData);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help_smart_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(DEVICE_DATA)) {
            mQueryDeviceData = intent.getParcelableExtra(DEVICE_DATA);
        }
        // The screen finishes when no device data arrived, because the motion-detection handler
        // reads a field of mQueryDeviceData.
        if (mQueryDeviceData == null) {
            finish();
        }
    }

    @OnClick(R.id.backBtn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.check_mode)
    void onCheckModeClick() {
        // The screen is finished after opening the main activity on its deploy tab, so the help
        // screen does not stay in the back stack.
        CamMainActivity.start(HelpSmartNotificationActivity.this, CamMainActivity.TAB_TYPE_DEPLOY);
        finish();
    }

    @OnClick(R.id.check_motion_detection)
    void onCheckMotionDetectionClick() {
        // The device_sn field of the received data tells the settings screen which device to
        // configure.
        MotionDetectionSettingActivity.start(HelpSmartNotificationActivity.this, mQueryDeviceData.device_sn);
    }
}
