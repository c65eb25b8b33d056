/*
 * Shows a static help screen for adding a sensor. start() opens it, and the back icon leaves
 * through the parent class's back handling.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class AddSensorHelpActivity extends BasicActivity{

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddSensorHelpActivity.class));
    }


    @OnClick(R.id.iv_back)
    void onBackClicked() {
        super.onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_sensor_help;
    }
}
