/*
 * Shows the add-success screen and, when the user continues, passes the device serial from its
 * start intent on to InstallationActivity.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class AddFloodlightSuccessActivity extends BasicActivity {

    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, AddFloodlightSuccessActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_floodlight_success;
    }

    @OnClick(R.id.back_layout)
    void onBackClick() {
        // Goes straight to the superclass back handling.
        super.onBackPressed();
    }

    @OnClick(R.id.tv_next)
    void onNextClick() {
        // getStringExtra gives null if the screen was opened without start(); finish() then
        // removes this screen from the back stack.
        InstallationActivity.start(this, getIntent().getStringExtra(EXTRA_DEVICE_SN));
        finish();
    }
}
