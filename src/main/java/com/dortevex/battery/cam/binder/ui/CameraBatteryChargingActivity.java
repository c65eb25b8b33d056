/*
 * Shows a charging guide for a camera identified by its serial number, choosing three pictures by
 * camera type. start packs the serial into the intent, and onCreate resolves the type from it
 * through QueryDeviceData before filling the bound image views. The got-it button moves on to
 * HowMountingSpotActivity with the same serial and finishes this screen.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.main.CamMainActivity;

public class CameraBatteryChargingActivity extends BasicActivity {

    /**
     * Holds the gun type only until onCreate replaces it with the type looked up for the intent's
     * serial.
     */
    private int mCameraType = QueryDeviceData.TYPE_CAMERA_GUN;
    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";

    @BindView(R.id.activity_camera_battery_icon)
    ImageView mBatteryIcon;
    @BindView(R.id.activity_camera_battery_fast)
    ImageView mFastLayout;
    @BindView(R.id.activity_camera_battery_normal)
    ImageView mNormalLayout;

    public static void start(Context context, String deviceSn, int page){
        Intent intent = new Intent(context, CameraBatteryChargingActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_camera_battery_charging;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, whose picture choice reads this field; if the serial extra is
        // absent, getCameraType receives null.
        mCameraType = QueryDeviceData.getCameraType(getIntent().getStringExtra(KEY_DEVICE_SN));
        initView();
    }

    // Camera type 102 uses its own set of pictures
    private void initView(){
        // Each of the three images takes one picture when the type equals TYPE_CAMERA_SNAIL and
        // another for every other type, including the gun default.
        mBatteryIcon.setImageResource(mCameraType == QueryDeviceData.TYPE_CAMERA_SNAIL ? R.drawable.security_cam_s_pic : R.drawable.add_camera_two_pic);
        mFastLayout.setImageResource(mCameraType == QueryDeviceData.TYPE_CAMERA_SNAIL ? R.drawable.fast_charging_con : R.drawable.fast_charging_pic);
        mNormalLayout.setImageResource(mCameraType == QueryDeviceData.TYPE_CAMERA_SNAIL ? R.drawable.normal_charging_con : R.drawable.normal_charging_pic);
    }

    @OnClick(R.id.iv_back)
    void onBackClicked(){
        super.onBackPressed();
    }

    @OnClick(R.id.got_it)
    public void onGotItClicked() {
        HowMountingSpotActivity.start(this, getIntent().getStringExtra(KEY_DEVICE_SN), CamMainActivity.TAB_TYPE_CAMERA);
        // Finishing removes this guide from the back stack, so going back from the mounting screen
        // does not return here.
        finish();
    }

}
