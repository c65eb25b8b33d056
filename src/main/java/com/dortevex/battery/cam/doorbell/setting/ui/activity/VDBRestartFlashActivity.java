/*
 * Shows a restart prompt for the doorbell, with a title and a looping animated GIF, and on
 * confirmation picks the next setup screen. The choice depends on the phone's state: if location
 * services and Bluetooth are both on, it goes straight to the connect screen, otherwise to the
 * screen that asks the user to turn Bluetooth on. The views are bound by ButterKnife annotations
 * and must be ready by the time onCreate sets the title.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.nortetia.roav.utils.ui.UIKit;

public class VDBRestartFlashActivity extends BasicActivity{


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_doorbell)
    ImageView ivDoorbell;

    /**
     * Starts this screen with a plain intent and no extras or flags, so the caller must be a
     * context that is allowed to start an activity this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VDBRestartFlashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tvTitle must already be bound when super.onCreate returns, or this line throws a
        // NullPointerException.
        tvTitle.setText(R.string.vdb_title_restart_doorbell);
        initView();
    }

    private void initView(){
        // Decodes the drawable as an animated GIF, and caches the decoded resource on disk rather
        // than the source data.
        Glide.with(this)
                .asGif()
                .load(R.drawable.vdb_doorbell_reset_device)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivDoorbell) ;
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean isLocationEnable() {
        // True when either provider is on; for example, GPS off and network location on still
        // gives true.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkProvider || gpsProvider;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_restart_doorbell_flash;
    }

    @OnClick(R.id.btn_yes)
    public void onViewClicked() {
        // Drops repeated taps that UIKit reports as too fast, so one tap cannot open the next
        // screen twice.
        if (UIKit.isFastClick()) {
            return;
        }

        // Both checks must pass; because && short-circuits, Bluetooth is not queried when location
        // is off, and that case also goes to the Bluetooth screen.
        if(isLocationEnable() && VDBBleManager.getInstance().isBleEnable()){
            VDBRestartDeviceConnectActivity.start(this);
        }else{
            VDBRestartDeviceOpenBluetoothActivity.start(this);
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }
}
