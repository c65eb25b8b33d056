/*
 * Shows the sensor-added screen. The next button opens the sensor device guide, and both the back
 * icon and the system back key send the user to the main activity's camera tab.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.main.CamMainActivity;

public class AddSensorSuccessActivity extends BasicActivity {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, AddSensorSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.next)
    void onFinishClick() {
        // Opens the device guide for a sensor. finish() is not called, so this screen stays on
        // the stack.
        DeviceGuideActivity.start(this, DeviceGuideActivity.TYPE_SENSOR);
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * super.onBackPressed() is not called, so back does not finish this screen by itself; it only
     * starts CamMainActivity on the camera tab.
     */
    @Override
    public void onBackPressed() {
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_sensor_success_layout;
    }
}
