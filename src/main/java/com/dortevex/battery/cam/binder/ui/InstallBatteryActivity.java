/*
 * A step in the sensor-adding flow that holds a MediaAccountInfo given to start() and passes it on
 * to AddSensorActivity when next is clicked. Back simply closes the screen.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

public class InstallBatteryActivity extends BasicActivity {
    private static final String SENSOR_ADD_DATA_KEY = "sensor_add_data_key";

    public static void start(Context context, MediaAccountInfo sensorData) {
        Intent intent = new Intent(context, InstallBatteryActivity.class);
        intent.putExtra(SENSOR_ADD_DATA_KEY, sensorData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_install_battery;
    }

    @OnClick(R.id.iv_back)
    void onBackClicked(){
        super.onBackPressed();
    }

    @OnClick(R.id.next)
    void onNextClicked(){
        // The extra is read at click time; getParcelableExtra returns null if the screen was
        // started without it, and that null is passed on as is.
        AddSensorActivity.start(this, (MediaAccountInfo) getIntent().getParcelableExtra(SENSOR_ADD_DATA_KEY));
    }

}
