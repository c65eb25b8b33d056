/*
 * Shows a guide screen for a camera or sensor with three choices: open a mounting guide, add
 * another device, or go to the main screen. The device type read from the intent defaults to
 * camera and decides which mounting guide opens. For a sensor, when the device manager reports
 * exactly one admin sensor, the screen opens the sensor mounting example at once and closes itself
 * without waiting for input.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;

public class DeviceGuideActivity extends BasicActivity {
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_SENSOR = 1;

    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";

    public static void start(Context context, String deviceSn, int page, int type) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_DEVICE_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Omits the serial number and page, so a camera mounting guide opened from here gets a null
     * serial number.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);
        intent.putExtra(KEY_DEVICE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(KEY_DEVICE_TYPE, TYPE_CAMERA);
        if (type == TYPE_SENSOR && DataManager.getDeviceManager().getAdminSensorCount() == 1) {
            onMountingGuideClicked();
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_device_guide;
    }

    @OnClick(R.id.iv_back)
    void onBackClicked() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_mounting_guide)
    void onMountingGuideClicked() {
        int type = getIntent().getIntExtra(KEY_DEVICE_TYPE, TYPE_CAMERA);
        // A type other than TYPE_CAMERA or TYPE_SENSOR matches no case, and the tap does nothing.
        switch (type) {
            case TYPE_CAMERA:
                String sn = getIntent().getStringExtra(KEY_DEVICE_SN);
                HowMountingSpotActivity.start(this, sn, CamMainActivity.TAB_TYPE_CAMERA);
                break;
            case TYPE_SENSOR:
                MountingExampleActivity.start(this, true);
                break;
        }
    }

    @OnClick(R.id.tv_continue_add_device)
    void onContinueAddDeviceClicked() {
        // finish removes this guide, so pressing back in the add flow does not return here.
        AddDeviceActivity.start(this);
        finish();
    }

    @OnClick(R.id.tv_start_experience)
    void onStartExperience() {
        // Always opens the camera tab, whichever device type was guided.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }
}
