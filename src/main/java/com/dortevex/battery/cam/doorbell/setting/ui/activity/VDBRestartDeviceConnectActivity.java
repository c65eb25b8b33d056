/*
 * Finds the doorbell over Bluetooth LE, connects to it and asks it to reboot, showing progress and
 * result screens along the way. Once location permission is granted, startScan begins a scan and
 * arms a timeout. The EventBus handlers then run the chain: match the device, connect, send the
 * start command after a successful MTU event, answer the SN request, check the SN reply, and show
 * the restart dialog. The handler's timeouts for scan, connect and reboot share the found,
 * connected and restart flags with those handlers. onDestroy disconnects and tears down the shared
 * BLE manager.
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
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleMtuVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRebootVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestSnVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleSnVerifyVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBBleLog;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * VDB 重启设备蓝牙连接
 *
 */
@RuntimePermissions
public class VDBRestartDeviceConnectActivity extends BasicActivity {

    /**
     * Views are filled in by VDBRestartDeviceConnectActivity_ViewBinding before onCreate uses
     * them.
     */
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_connect_state)
    TextView tvConnectState;
    @BindView(R.id.iv_connect_gif)
    ImageView ivConnectGif;
    @BindView(R.id.ll_connect_failed)
    LinearLayout llConnectFailed;
    /**
     * Both are read once in onCreate. The MAC filters scan results, and the SN is sent back when
     * the device asks for it.
     */
    private String mDeviceMac;
    private String mDeviceSn;
    /**
     * Set when a scan result matches. The scan timeout reads it to decide whether to show the
     * failure screen, and onReconnect clears it.
     */
    private boolean mFindDevice = false;
    /**
     * Holds the latest BleConnectVo result. The connect timeout reads it.
     */
    private boolean mDeviceConnected = false;

    /**
     * Timeouts in milliseconds: 15 000 for the scan to find the device, 30 000 for the connection
     * to complete.
     */
    public static final int FIND_DEVICE_TIME_OUT = 15 * 1000;
    public static final int CONNECT_DEVICE_TIME_OUT = 30 * 1000;
    /**
     * Message 'what' codes posted with those timeouts and dispatched in handleMessage.
     */
    public static final int MESSAGE_FIND_DEVICE = 101;
    public static final int MESSAGE_CONNECT_DEVICE = 102;
    private static final int RESTART_TIME_OUT = 10 * 1000;//重启设备时间
    /**
     * Set only by deviceRestartSuccess. The delayed check in sendRestart reads it to tell a reboot
     * reply from a timeout.
     */
    private boolean restartSuccess = false;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBRestartDeviceConnectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_device_setup);
        // Read before scanning starts, because onVo(BleFindDeviceVo) and onVo(BleRequestSnVo)
        // depend on them.
        mDeviceMac = Doorbell.getDeviceBle();//获取设备蓝牙MAC地址
        mDeviceSn = Doorbell.getDeviceSn();//获取设备SN码
        initView();

        // Calls startScan at once if location permission is already held. Otherwise it requests
        // it, and startScan runs from onRequestPermissionsResult if granted.
        VDBRestartDeviceConnectActivityPermissionsDispatcher.checkStartScanPermissionWithPermissionCheck(this);
    }


    private void initView() {
        showConnectBle();
    }

    /**
     * 开始扫描
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void startScan() {
        // The BLE manager is initialised before every scan, including retries, because onDestroy
        // destroys it.
        VDBBleManager.getInstance().initBle();
        VDBBleManager.getInstance().startScan();

        // After 15 s, handleMessage stops the scan and shows the failure screen if nothing
        // matched.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIND_DEVICE), FIND_DEVICE_TIME_OUT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a grant starts the scan and a refusal reaches one of the two
        // empty handlers at the bottom.
        VDBRestartDeviceConnectActivityPermissionsDispatcher.onStartScanPermissionResult(VDBRestartDeviceConnectActivity.this, requestCode, grantResults);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleFindDeviceVo vo) {
        VDBBleLog.d("onVo: BleFindDeviceVo");

        BleDevice device = vo.device;
        // A device matches when its name starts with "DB" and ends with the stored MAC, ignoring
        // case. For example, a name "DB_A1B2" matches a stored value "a1b2".
        if (device.getBleName().startsWith("DB") && device.getBleName().toLowerCase().endsWith(mDeviceMac.toLowerCase())) {
            mFindDevice = true;

            VDBBleManager.getInstance().stopScan();

            //gatt_already_connected 特殊处理
            if (VDBBleManager.getInstance().isConnected(device.getBleAddress())) {
                VDBBleManager.getInstance().sendStartCommad();
                return;
            }

            VDBBleManager.getInstance().connect(device);

            // After 30 s without a BleConnectVo, handleMessage shows the failure screen.
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_CONNECT_DEVICE, device), CONNECT_DEVICE_TIME_OUT);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleConnectVo vo) {
        VDBBleLog.d("onVo: BleConnectVo" + vo.isConnect);

        mDeviceConnected = vo.isConnect;
        // Clears every pending message and posted runnable on the handler, so neither the scan nor
        // the connect timeout fires after a connect result.
        handler.removeCallbacksAndMessages(null);
        if (!mDeviceConnected) {
            showConnectBleFailed();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleMtuVo vo) {
        VDBBleLog.d("onVo: BleMtuVo" + vo.status);
        // Only a successful MTU exchange sends the start command. Any other status leaves the
        // screen waiting.
        if (vo.status == BluetoothGatt.GATT_SUCCESS) {

            VDBBleManager.getInstance().sendStartCommad();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleRequestSnVo vo) {
        VDBAppLog.d("onVo: BleRequestSnVo");
        // Answers the device's SN request with the SN read in onCreate.
        VDBBleManager.getInstance().sendSn(mDeviceSn, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleSnVerifyVo vo) {
        VDBAppLog.d("onVo: BleSnVerifyVo");
        // An opCode of 1 means the SN was accepted and the restart prompt is shown. Any other
        // value goes straight to the failure dialog.
        int state = vo.mMessage.opCode;
        if (state == 1) {
            deviceRestart();
        } else {
            deviceRestartFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleRebootVo vo) {
        VDBAppLog.d("onVo: BleRebootVo");
        deviceRestartSuccess();
    }

    /**
     * APP发送重启相关信息
     */
    private void sendRestart() {
        // After 10 s, the failure dialog is shown unless a BleRebootVo has set restartSuccess in
        // the meantime.
        handler.postDelayed(() -> {
            if (!restartSuccess) {
                deviceRestartFailed();
            }
        }, RESTART_TIME_OUT);
        // Cleared before the request is sent so that an earlier success cannot hide this attempt's
        // timeout.
        restartSuccess = false;
        VDBBleManager.getInstance().sendRebootRequest();
    }

    /**
     * 设备重启弹框
     */
    private void deviceRestart() {
        // Cancel returns to the settings screen, and Restart sends the reboot request through
        // sendRestart.
        new ImageDialog.Builder(this)
                .setIcon(R.drawable.vdb_icon_device_restart)
                .setTitle(R.string.vdb_dialog_restart_your_doorbell)
                .setMessage(R.string.vdb_dialog_restart_fix_issue)
                .setLeftButton(getResources().getString(R.string.cancel), view -> {
                    goSettingActivity();
                })
                .setRightButton(getResources().getString(R.string.vdb_dialog_restart), view -> {
                    sendRestart();
                })
                .create().show();
    }

    /**
     * 设备重启弹框
     */
    private void deviceRestartSuccess() {
        // Set first so the 10 s check from sendRestart does nothing when it runs.
        restartSuccess = true;
        new ImageDialog.Builder(this)
                .isSingleButton(true)
                .setIcon(R.drawable.vdb_icon_device_restart)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> {
                    goSettingActivity();
                })
                .setTitle(R.string.vdb_dialog_restarting, R.color.color_17C25F)
                .setMessage(R.string.vdb_dialog_restarting_tip)
                .create().show();
    }

    /**
     * 设备重启弹框
     */
    private void deviceRestartFailed() {
        // Reached on SN rejection or reboot timeout. Its only button returns to settings.
        new ImageDialog.Builder(this)
                .isSingleButton(true)
                .setIcon(R.drawable.vdb_icon_device_restart_failed)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> {
                    goSettingActivity();
                })
                .setTitle(R.string.vdb_dialog_restart_failed, R.color.color_ff5050)
                .setMessage(R.string.vdb_dialog_restart_failed_tip)
                .create().show();
    }

    private void goSettingActivity() {
        // With CLEAR_TOP and SINGLE_TOP, if the settings screen is already in the task, the
        // screens above it, this one included, are finished. The existing instance then receives
        // the intent instead of a new one being created.
        Intent intent = new Intent(this, VDBSettingActivity.class);
        // 加入进程堆栈
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 加载gif
     */
    private void loadGif() {
        // Plays the connecting animation from a drawable, cached on disk as a resource.
        Glide.with(this)
                .asGif()
                .load(R.drawable.vdb_icon_connect_ble)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivConnectGif);
    }

    /**
     * 加载正在连接
     */
    private void showConnectBle() {
        // Resets the screen to the connecting state. It runs on first show and again on each
        // retry.
        loadGif();
        tvTitle.setText(R.string.vdb_title_connect_device);
        imgBack.setVisibility(View.VISIBLE);
        tvConnectState.setText(getString(R.string.vdb_device_device_connecting));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_2B92F9));
        llConnectFailed.setVisibility(View.GONE);

    }

    /**
     * 加载连接失败
     */
    private void showConnectBleFailed() {
        tvTitle.setText(R.string.vdb_title_connect_device);
        imgBack.setVisibility(View.VISIBLE);
        tvConnectState.setText(getString(R.string.vdb_device_device_connect_failed));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_FF4F4F));
        llConnectFailed.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops scanning whenever the screen is no longer visible, so a scan does not keep running
        // in the background.
        VDBBleManager.getInstance().stopScan();
    }

    @Override
    protected void onDestroy() {

        // Closes the link and releases the manager before the activity is destroyed. startScan
        // re-initialises it if this screen opens again.
        VDBBleManager.getInstance().disConnect();
        VDBBleManager.getInstance().destroy();
        super.onDestroy();
    }

    @OnClick(R.id.btn_connect_ble_retry)
    public void onReconnect() {
        // Clears the found flag so the new scan timeout can report a failure again, then repeats
        // the permission check and scan.
        mFindDevice = false;
        showConnectBle();
        VDBRestartDeviceConnectActivityPermissionsDispatcher.checkStartScanPermissionWithPermissionCheck(this);
    }


    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_change_wifi;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Scan timeout: it always stops the scan, but shows the failure screen only if no device
        // matched.
        if (message.what == MESSAGE_FIND_DEVICE) {
            VDBBleManager.getInstance().stopScan();
            if (!mFindDevice) {
                showConnectBleFailed();
            }
        } else if (message.what == MESSAGE_CONNECT_DEVICE) {
            if (!mDeviceConnected) {
                showConnectBleFailed();
                VDBBleManager.getInstance().stopScan();
            }
        }
        // Every message is still passed on to the base class.
        return super.handleMessage(message);
    }

    /**
     * On denial, or on "never ask again", nothing is shown and the scan does not start. The screen
     * stays in the connecting state.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onStartScanPermissionDenied() {

    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onStartScanPermissionNeverAskAgain() {

    }
}
