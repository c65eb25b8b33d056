/*
 * Makes sure location and Bluetooth are both on before the reboot connection screen may start,
 * enabling the Continue button only when they are. init runs once on creation. It asks for
 * location through a dialog and the system settings, then for Bluetooth through the BLE manager.
 * onActivityResult repeats those checks when each system screen returns. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, keeps the button in step with later Bluetooth
 * on/off changes. Continue opens VDBRestartDeviceConnectActivity and finishes this screen.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;

/**
 * VDB重启设备 打开蓝牙界面
 *
 */
public class VDBRestartDeviceOpenBluetoothActivity extends BasicActivity {
    /**
     * Request codes that tell apart the two results arriving in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 100;
    public static final int REQUEST_CODE_BLE = 101;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    BleReceiver bleReceiver;
    CommonDialog locationDialog;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBRestartDeviceOpenBluetoothActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_device_bluetooth_setting);
        init();

        // Registered for the whole life of the activity, so Bluetooth changes made outside the app
        // still update the button.
        bleReceiver = new BleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleReceiver, filter);
    }

    private void init() {
        // Location is checked before Bluetooth. When location is off, only the dialog is shown and
        // Bluetooth is not requested until the settings screen returns.
        if (isLocationEnable(this)) {
            if (VDBBleManager.getInstance().isBleEnable()) {
                btnContinue.setEnabled(true);
                return;
            }
        } else {
            //去开启定位
            showLocationDialog();
            return;
        }

        // Reached only when location is on but Bluetooth is off.
        openBlueTooth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bleReceiver);
    }

    @OnClick(R.id.btn_continue)
    public void onContinue() {
        VDBRestartDeviceConnectActivity.start(this);
        finish();
    }

    /**
     * 展示定位对话框
     */
    private void showLocationDialog() {
        // The dialog is built and shown at most once per activity. Later calls do nothing, even
        // after it closes.
        if (locationDialog == null) {
            locationDialog = new CommonDialog(this);
            // Not cancelable, so back or an outside tap cannot dismiss it. The negative button
            // does nothing.
            locationDialog.setCancelable(false);
            locationDialog.setMessage(getString(R.string.vdb_device_location_close));
            locationDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    setLocationService();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            locationDialog.show();
        }

    }

    /**
     * 判断定位是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取GPS信息
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Location counts as enabled if either the network or the GPS provider is on.
        return networkProvider || gpsProvider;
    }

    /**
     * 打开定位设置页面
     */
    private void setLocationService() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * 打开蓝牙
     */
    private void openBlueTooth() {
        VDBBleManager.getInstance().openBlueTooth(this, REQUEST_CODE_BLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not used. Location and Bluetooth state are re-read directly, because
        // the settings screen can return without either changing.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (isLocationEnable(VDBRestartDeviceOpenBluetoothActivity.this)) {
                if (VDBBleManager.getInstance().isBleEnable()) {
                    btnContinue.setEnabled(true);
                } else {
                    openBlueTooth();
                }
            }
        } else if (requestCode == REQUEST_CODE_BLE) {
            //蓝牙打开
            if (VDBBleManager.getInstance().isBleEnable()) {
                btnContinue.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_open_bluetooth;
    }


    class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // -1 is the default when the extra is missing and matches neither branch, so the
                // button is left as it is.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Bluetooth turning on enables Continue only if location is also on. Turning off
                // always disables it.
                if (blueState == BluetoothAdapter.STATE_ON) {
                    if (isLocationEnable(VDBRestartDeviceOpenBluetoothActivity.this)) {
                        btnContinue.setEnabled(true);
                    }
                } else if (blueState == BluetoothAdapter.STATE_OFF) {
                    btnContinue.setEnabled(false);
                }
            }
        }
    }

}
