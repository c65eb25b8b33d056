/*
 * onCreate fills in the title, the animated reset picture and the back and yes buttons. The yes
 * button's onContinue chooses the next screen but does not finish this one, so going back from
 * there returns here. On a Wi-Fi change it passes Doorbell.getDeviceBle on as it stands. For a new
 * binding it checks location permission, location services and Bluetooth before the connect
 * screen.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWifiChangeActivity;
import com.dortevex.battery.cam.doorbell.utils.LocationUtil;
import com.nortetia.roav.utils.ui.UIKit;

/**
 * Shows how to reset the doorbell into setup mode. Once the user confirms that its light flashes,
 * the Bluetooth set-up goes on: the Wi-Fi change of a doorbell already added while the current
 * operation is DoorbellConfig.MODIFY_WIFI, else the binding of a new one, after location and
 * Bluetooth are on.
 */
public class VDBDeviceResetActivity extends BasicActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBDeviceResetActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_reset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.vdb_title_reset_doorbell);
        // Glide plays the drawable as a GIF, and the RESOURCE strategy keeps only the decoded
        // result in its disk cache.
        Glide.with(this)
                .asGif()
                .load(R.drawable.vdb_doorbell_reset_device)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) findViewById(R.id.iv_doorbell));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
    }

    private void onContinue() {
        // Nothing starts when UIKit.isFastClick is true. Since this screen stays open, a repeated
        // tap could otherwise start the next one again.
        if (UIKit.isFastClick()) {
            return;
        }
        // The Wi-Fi change path skips the location and Bluetooth checks here.
        if (DoorbellConfig.getCurrentOperation() == DoorbellConfig.MODIFY_WIFI) {
            VDBWifiChangeActivity.start(this, Doorbell.getDeviceBle());
        } else if (!LocationUtil.hasLocationPermission(this)
                || !LocationUtil.isLocationServiceEnable(this)
                || !VDBBleManager.getInstance().isBleEnable()) {
            // If any one of the three is missing, the user goes to the screen that asks for them,
            // whose onContinue then opens VDBDeviceInitConnectActivity.
            VDBDeviceOpenBluetoothActivity.start(this);
        } else {
            VDBDeviceInitConnectActivity.start(this);
        }
    }
}
