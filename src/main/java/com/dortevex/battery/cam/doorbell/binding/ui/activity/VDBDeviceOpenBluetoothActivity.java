package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceOpenBluetoothActivity;

/**
 * Asks for location and Bluetooth before a new doorbell is connected: the same screen as before a
 * restart, going on to the binding's connect screen instead.
 */
public class VDBDeviceOpenBluetoothActivity extends VDBRestartDeviceOpenBluetoothActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBDeviceOpenBluetoothActivity.class));
    }

    @Override
    public void onContinue() {
        VDBDeviceInitConnectActivity.start(this);
        finish();
    }
}
