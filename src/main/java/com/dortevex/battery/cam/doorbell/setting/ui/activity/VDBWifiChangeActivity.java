/*
 * Reconnects a doorbell to Wi-Fi in two stages: it scans over BLE for a device whose advertised
 * name ends in a given MAC, connects to it and opens the network list, then sends the chosen
 * credentials and waits for the device's Wi-Fi result. Progress arrives as EventBus events handled
 * on the main thread. Each stage arms a delayed handler message as its timeout, and handleMessage
 * checks that timeout against the mFindDevice, mDeviceConnected or mIsWifiConnectSuccess flag. The
 * four show methods switch one shared layout between the connecting and failed states of each
 * stage, and success or a FinishConnectVo event moves on to VDBWiFiConnectionActivity and closes
 * this screen.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitWifiListActivity;
import com.dortevex.battery.cam.doorbell.binding.vo.FinishConnectVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBConnectWifiVo;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleMtuVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiConnectStateVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBLog;
import com.dortevex.battery.cam.doorbell.setting.vo.WifiDataVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs with VDBWifiChangeActivityPermissionsDispatcher, which routes every call to startScan from
 * onCreate through a coarse-location check.
 */
@RuntimePermissions
public class VDBWifiChangeActivity extends BasicActivity {
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_connect_state)
    TextView tvConnectState;
    @BindView(R.id.tv_connect_wifi_fail)
    TextView tvConnectWifiFail;
    @BindView(R.id.iv_connect_gif)
    ImageView ivConnectGif;
    @BindView(R.id.ll_connect_failed)
    LinearLayout llConnectFailed;
    @BindView(R.id.ll_connect_wifi_failed)
    LinearLayout llConnectWifiFailed;
    /**
     * Stage timeouts in milliseconds: 15 s for a matching device to show up in the scan, 30 s for
     * the BLE link, and 30 s for the device to report a Wi-Fi result.
     */
    public static final int FIND_DEVICE_TIME_OUT = 15000;
    public static final int CONNECT_DEVICE_TIME_OUT = 30000;
    private static final int WIFI_CONNECT_TIME_OUT = 30000;
    public static final String EXTRA_DEVICE_MAC = "extra_device_mac";
    /**
     * Message codes for the timeouts; handleMessage uses them to tell the stages apart.
     */
    public static final int MESSAGE_FIND_DEVICE = 101;
    public static final int MESSAGE_CONNECT_DEVICE = 102;
    private static final int MESSAGE_WIFI_CONNECT = 103;
    /**
     * MAC taken from the launching intent and matched case-insensitively against the end of
     * advertised names, so it must be non-null before any device event arrives.
     */
    private String mDeviceMac;
    /**
     * Stage flags that the timeouts read to decide whether to show a failure view.
     */
    private boolean mFindDevice = false;
    private boolean mDeviceConnected = false;
    private boolean mIsWifiConnectSuccess = false;
    /**
     * Network most recently sent to the device, kept so the success event can publish its SSID; it
     * stays null until a VDBConnectWifiVo arrives.
     */
    private WifiMessage connectWifi;

    /**
     * The MAC must be non-null because onVo(BleFindDeviceVo) calls toLowerCase on it.
     */
    public static void start(Activity activity, @NonNull String deviceMac) {
        Intent intent = new Intent(activity, VDBWifiChangeActivity.class);
        intent.putExtra(EXTRA_DEVICE_MAC, deviceMac);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_device_setup);

        mDeviceMac = getIntent().getStringExtra(EXTRA_DEVICE_MAC);
        initView();
        // Scans at once if coarse location is already granted; otherwise the system prompt runs
        // first and onRequestPermissionsResult resumes the scan.
        VDBWifiChangeActivityPermissionsDispatcher.startScanWithPermissionCheck(this);
    }

    private void initView() {
        showConnectBle();
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_change_wifi;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher starts the scan only when every requested permission was granted.
        VDBWifiChangeActivityPermissionsDispatcher.onStartScanPermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startScan() {
        // BLE is initialised before each scan, so a retry through onReconnect runs both steps
        // again.
        VDBBleManager.getInstance().initBle();

        VDBBleManager.getInstance().startScan();
        // If no matching device sets mFindDevice within 15 s, handleMessage stops the scan and
        // shows the BLE failure view.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIND_DEVICE), FIND_DEVICE_TIME_OUT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleFindDeviceVo vo) {
        VDBLog.d(TAG, "onVo: BleFindDeviceVo");
        BleDevice device = vo.device;
        // A name must start with "DB" and end in the MAC, ignoring case; for example, a target of
        // AB12 matches an advertised DB_ab12. Any other device is ignored and the scan keeps
        // running.
        if (device.getBleName().startsWith("DB")
                && device.getBleName().toLowerCase().endsWith(mDeviceMac.toLowerCase())) {
            mFindDevice = true;
            VDBBleManager.getInstance().stopScan();
            // A device that is already linked goes straight to the network list; otherwise a
            // connect is requested and a 30 s timeout is armed with the device attached to the
            // message.
            boolean isConnected = VDBBleManager.getInstance().isConnected(device.getBleAddress());
            if (isConnected) {
                scanWifiList();
            } else {
                VDBBleManager.getInstance().connect(device);
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_CONNECT_DEVICE, device), CONNECT_DEVICE_TIME_OUT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleConnectVo vo) {
        VDBLog.d(TAG, "onVo: BleConnectVo" + vo.isConnect);
        mDeviceConnected = vo.isConnect;
        // This clears every pending message, including the find and connect timeouts. It does so
        // whether isConnect is true or false; a false state then shows the BLE failure view.
        handler.removeCallbacksAndMessages(null);
        if (!vo.isConnect) {
            showConnectBleFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleMtuVo vo) {
        VDBLog.d(TAG, "onVo: BleMtuVo" + vo.status);
        // Only a successful MTU exchange moves on to the network list; any other status is only
        // logged.
        if (vo.status == BluetoothGatt.GATT_SUCCESS) {
            scanWifiList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VDBConnectWifiVo vo) {
        VDBAppLog.d("onVo: VDBConnectWifiVo");

        WifiMessage wifiMessage = vo.wifiMessage;
        String pwd = vo.pwd;
        boolean isFree = vo.isFree;

        // For an open network the password is not copied, so psk keeps whatever the incoming
        // message held.
        if (!isFree) {
            wifiMessage.psk = pwd;
        }
        // Stored before sending so that the success event can read its SSID.
        this.connectWifi = wifiMessage;
        connectWifi(wifiMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleWifiConnectStateVo vo) {
        VDBLog.d(TAG, "onVo: BleWifiConnectStateVo" + vo.message.opCode);
        // Only opCodes 0 and 3 are acted on; any other code leaves the 30 s Wi-Fi timeout running.
        if (vo.message.opCode == 0) {
            // 连接成功
            EventBus.getDefault().post(new WifiDataVo(connectWifi.ssid));
            toWifiConnectionActivity();
        } else if (vo.message.opCode == 3) {
            // wrong password
            handler.removeMessages(MESSAGE_WIFI_CONNECT);
            showConnectWifiFailed(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FinishConnectVo vo) {
        toWifiConnectionActivity();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing VDBWiFiConnectionActivity in the task
     * and drops the activities above it, instead of stacking a new copy; finish then removes this
     * screen as well.
     */
    private void toWifiConnectionActivity() {
        Intent intent = new Intent(this, VDBWiFiConnectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the network picker; this class receives the chosen network through
     * onVo(VDBConnectWifiVo).
     */
    private void scanWifiList() {
        VDBLog.d(TAG, "BleDomainResponseVo: ");
        VDBDeviceInitWifiListActivity.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops scanning once the screen is no longer visible.
        VDBBleManager.getInstance().stopScan();
    }

    @Override
    protected void onDestroy() {
        // Drops the link and releases the BLE manager when the screen goes away; startScan
        // initialises it again on the next use.
        VDBBleManager.getInstance().disConnect();
        VDBBleManager.getInstance().destroy();
        super.onDestroy();
    }

    @OnClick(R.id.btn_connect_ble_retry)
    public void onReconnect() {
        // Resets the found flag so that the new find timeout judges the new scan and not the
        // earlier match.
        mFindDevice = false;
        showConnectBle();
        startScan();
    }

    @OnClick(R.id.btn_connect_wifi_retry)
    public void onConnectWifi() {
        VDBDeviceInitWifiListActivity.start(this);
    }

    /**
     * Picks the Wi-Fi or BLE connecting animation; the failure views put a static image into the
     * same ImageView instead.
     */
    private void loadGif(boolean isSearchWifi) {
        Glide.with(this)
                .asGif()
                .load(isSearchWifi ? R.drawable.vdb_icon_connect_wifi : R.drawable.vdb_icon_connect_ble)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivConnectGif);
    }

    private void connectWifi(WifiMessage wifiMessage) {
        showConnectWifi();

        VDBBleManager.getInstance().sendWifiPwd(wifiMessage);
        mIsWifiConnectSuccess = false;
        // Clearing all pending messages drops any leftover find or connect timeout, so only the
        // Wi-Fi timeout armed next can fire. It shows the generic failure after 30 s unless a
        // wrong-password result cancels it first.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_WIFI_CONNECT), WIFI_CONNECT_TIME_OUT);
    }

    @OnClick(R.id.tv_connect_wifi_issue)
    public void onConnectWifiIssue() {
        VDBHelpActivity.start(this, 100);
    }

    @OnClick(R.id.tv_connect_ble_issue)
    public void onConnectBleIssue() {
        VDBHelpActivity.start(this, 102);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Each timeout checks its own stage flag before acting, so a timeout that fires after its
     * stage succeeded changes nothing; the message is then passed on to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MESSAGE_FIND_DEVICE) {
            // The scan is stopped whether or not the device was found, and the failure view
            // appears only if it was not.
            VDBBleManager.getInstance().stopScan();
            if (!mFindDevice) {
                showConnectBleFailed();
            }
        } else if (msg.what == MESSAGE_CONNECT_DEVICE) {
            if (!mDeviceConnected) {
                showConnectBleFailed();
                VDBBleManager.getInstance().stopScan();
            }
        } else if (msg.what == MESSAGE_WIFI_CONNECT) {
            if (!mIsWifiConnectSuccess) {
                showConnectWifiFailed(false);
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * BLE connecting state: blue status text, back button visible, both failure panels hidden.
     */
    private void showConnectBle() {
        loadGif(false);
        tvTitle.setText(R.string.vdb_title_connect_device);
        imgBack.setVisibility(View.VISIBLE);
        tvConnectState.setText(getString(R.string.vdb_device_device_connecting));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_2B92F9));
        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.GONE);
    }

    private void showConnectBleFailed() {
        ivConnectGif.setImageResource(R.drawable.vdb_icon_ble_connect_fail);
        tvTitle.setText(R.string.vdb_title_connect_device);
        imgBack.setVisibility(View.VISIBLE);
        tvConnectState.setText(getString(R.string.vdb_device_device_connect_failed));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_FF4F4F));
        llConnectFailed.setVisibility(View.VISIBLE);
        llConnectWifiFailed.setVisibility(View.GONE);
    }

    private void showConnectWifi() {
        loadGif(true);
        tvTitle.setText(R.string.vdb_title_connect_wifi);
        // The back button stays hidden throughout the Wi-Fi stage, in both its connecting view and
        // its failed view.
        imgBack.setVisibility(View.GONE);
        tvConnectState.setText(getString(R.string.vdb_device_device_wifi_connecting));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_2B92F9));
        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.GONE);
    }

    /**
     * true gives the wrong-password wording used for opCode 3; false gives the generic wording
     * used when the timeout fires.
     */
    private void showConnectWifiFailed(boolean passwordError) {
        ivConnectGif.setImageResource(R.drawable.vdb_icon_wifi_connect_fail);
        tvTitle.setText(R.string.vdb_title_connect_wifi);
        imgBack.setVisibility(View.GONE);
        tvConnectState.setTextColor(getResources().getColor(R.color.color_FF4F4F));
        if (passwordError) {
            tvConnectState.setText(getString(R.string.vdb_device_device_connect_wifi_failed_status));
            tvConnectWifiFail.setText(getString(R.string.vdb_device_device_connect_wifi_fail_incorrect_pwd_tip));
        } else {
            tvConnectState.setText(getString(R.string.vdb_device_device_connect_wifi_failed));
            tvConnectWifiFail.setText(getString(R.string.vdb_device_device_connect_wifi_fail_tip));
        }
        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION})
    void onStartScanPermissionDenied() {
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION})
    void onStartScanNeverAskAgain() {
    }
}
