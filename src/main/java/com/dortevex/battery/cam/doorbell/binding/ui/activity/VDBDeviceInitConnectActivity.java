/*
 * Runs a doorbell's first-time setup over Bluetooth LE. It scans for the doorbell whose name
 * matches the stored label and connects. It then answers each device request with the serial
 * number, user ID, time zone, a domain code and Wi-Fi credentials, and finally asks the device to
 * activate; these requests arrive as EventBus events on the main thread. Delayed handler messages
 * act as timeouts: when one fires it checks mFindDevice, mDeviceConnected or mIsWifiConnectSuccess
 * to decide whether to show a failure screen. Once activation succeeds, the next device-list
 * update opens the chime install screen and closes this one.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.net.QueryTimeZoneResponse;
import com.dortevex.battery.cam.binder.vo.QueryTimeZoneVo;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.binding.ui.SingleButtonDialog;
import com.dortevex.battery.cam.doorbell.binding.vo.FinishConnectVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBConnectWifiVo;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.ble.vo.BleAreaVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDeviceActivateVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainResponseVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleMtuVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestAccountVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestSnVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleSnVerifyVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiConnectStateVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBBleLog;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeInstallActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VDBDeviceInitConnectActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver {

    /**
     * Milliseconds the scan may run before MESSAGE_FIND_DEVICE reports a failure if no matching
     * doorbell was seen: 15 * 1000 = 15 000 ms.
     */
    public static final int FIND_DEVICE_TIME_OUT = 15 * 1000;
    /**
     * Milliseconds after connect() is called before MESSAGE_CONNECT_DEVICE shows the failure
     * screen, unless a BleConnectVo with isConnect true arrived first and cleared it.
     */
    public static final int CONNECT_DEVICE_TIME_OUT = 30 * 1000;

    /**
     * Message codes handled in handleMessage; each is sent delayed and acts as the timeout for one
     * setup stage.
     */
    public static final int MESSAGE_FIND_DEVICE = 101;
    public static final int MESSAGE_CONNECT_DEVICE = 102;
    private static final int MESSAGE_WIFI_CONNECT = 103;

    /**
     * Thirty seconds for the doorbell to report a Wi-Fi result after the credentials are sent.
     */
    private static final int WIFI_CONNECT_TIME_OUT = 30 * 1000;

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

    @BindView(R.id.ll_connect_wifi_failed)
    LinearLayout llConnectWifiFailed;

    @BindView(R.id.ll_voltage_alert)
    LinearLayout llVoltageAlert;

    @BindView(R.id.tv_connect_wifi_fail)
    TextView tvConnectWifiFail;

    /**
     * Set once a scanned name matches; read only by the find-device timeout.
     */
    private boolean mFindDevice = false;
    /**
     * Mirrors the latest BleConnectVo, so a later disconnect sets it back to false.
     */
    private boolean mDeviceConnected = false;

    private WifiMessage connectWifi;

    /**
     * Set only by a Wi-Fi state with opCode 0 and reset whenever new credentials go out, so the
     * Wi-Fi timeout knows whether to show the failure screen.
     */
    private boolean mIsWifiConnectSuccess = false;

    /**
     * Time-zone text sent to the doorbell on BleAreaVo; written by getTimeZone on a background
     * thread and overwritten by a server time-zone reply.
     */
    private String mTimeZoneInfo;

    /**
     * Starts this screen with no extras; the doorbell to match is read from Doorbell's stored
     * label and serial.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBDeviceInitConnectActivity.class));
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_bluetooth_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Statistics.report("doorbell_bt_connect");
        initView();
        // Scanning begins straight away if coarse location is granted, otherwise after the user
        // answers the permission prompt.
        VDBDeviceInitConnectActivityPermissionsDispatcher.startScanWithPermissionCheck(this);
    }

    /**
     * Shows the Bluetooth-connecting state and subscribes to device-list updates starting from
     * lastDeviceUpdateTime, which is still 0 here. It then starts the background time-zone lookup.
     */
    private void initView() {
        showConnectBle();
        DataManager.getDeviceManager().registerDeviceDataObserver(this, lastDeviceUpdateTime);
        getTimeZone();
    }


    /**
     * Called through the permission check or by a reconnect tap. It prepares the BLE manager,
     * scans, and queues the 15 s find timeout; found devices come back as BleFindDeviceVo events.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void startScan() {
        VDBBleManager.getInstance().initBle();
        VDBBleManager.getInstance().startScan();
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FIND_DEVICE), FIND_DEVICE_TIME_OUT);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher start the scan if the user granted location, or route the refusal to
        // the denial callbacks.
        VDBDeviceInitConnectActivityPermissionsDispatcher.handleStartScanPermissionResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleFindDeviceVo vo) {
        VDBAppLog.d("onVo: BleFindDeviceVo");
        BleDevice bleDevice = vo.device;

        // Without a stored label nothing can match, so every result is ignored and the find
        // timeout eventually shows the failure screen.
        if (TextUtils.isEmpty(Doorbell.getDeviceBle())) {
            return;
        }

        /**
         * match the device's bluetooth name against the stored BLE label suffix
         */
        if (bleDevice.getBleName().startsWith("DB")) {
            // Example: a device named "DB-A1B2" matches a stored label "a1b2" because both sides
            // are lower-cased before the suffix test. On a match the scan stops, the connection
            // starts, and a 30 s timeout carrying the device is queued.
            if (bleDevice.getBleName().toLowerCase().endsWith(Doorbell.getDeviceBle().toLowerCase())) {
                mFindDevice = true;
                VDBBleManager.getInstance().stopScan();
                VDBBleManager.getInstance().connect(bleDevice);
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_CONNECT_DEVICE, bleDevice), CONNECT_DEVICE_TIME_OUT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleConnectVo vo) {
        VDBAppLog.d("onVo: BleConnectVo" + vo.isConnect);
        mDeviceConnected = vo.isConnect;
        VDBBleManager.getInstance().stopScan();
        // A successful connection clears every pending handler message, including the find and
        // connect timeouts.
        if (vo.isConnect) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleRequestSnVo vo) {
        VDBAppLog.d("onVo: BleRequestSnVo");
        // The SN request carries a voltage value. Only 0 lets the serial number go out; any other
        // value stops setup on the voltage alert panel.
        if (vo.mVoltage == 0) {
            String sn = Doorbell.getDeviceSn();
            VDBBleManager.getInstance().sendSn(sn);
        } else {
            voltageIllegal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleSnVerifyVo vo) {
        VDBAppLog.d("onVo: BleSnVerifyVo");
        // Any SN verification event is treated as a failure, and a dialog says the serial was not
        // found.
        showBindError(getString(R.string.vdb_device_bind_failed_sn_not_found));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleRequestAccountVo vo) {
        VDBAppLog.d("onVo: ");
        String userId = AnkerAccountManager.getInstance().getUserId();
        // Sends the signed-in user's ID when the doorbell asks for the account.
        VDBBleManager.getInstance().sendAccount(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleAreaVo vo) {
        VDBAppLog.d("BleAreaVo: ");
        // Sends whatever mTimeZoneInfo holds when the request arrives, whether from the local
        // lookup or a later server reply.
        VDBBleManager.getInstance().sendTimeZone(mTimeZoneInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleDomainVo vo) {
        VDBAppLog.d("BleDomainVo: ");
        // The domain code from getDomain is sent as its decimal text, e.g. "5".
        VDBBleManager.getInstance().sendDomain(getDomain() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleDomainResponseVo vo) {
        VDBAppLog.d("BleDomainResponseVo: ");
        // Once the doorbell accepts the domain, the user picks a Wi-Fi network on the list screen;
        // that choice is handled here as VDBConnectWifiVo.
        VDBDeviceInitWifiListActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleMtuVo vo) {
        VDBAppLog.d("onVo: BleMtuVo" + vo.status);
        // The start command goes out only when the MTU change reports GATT_SUCCESS; any other
        // status sends nothing.
        if (vo.status == BluetoothGatt.GATT_SUCCESS) {
            VDBBleManager.getInstance().sendStartCommad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleWifiConnectStateVo vo) {
        VDBAppLog.d("onVo: BleWifiConnectStateVo" + vo.message.opCode);
        // opCode 0 means the device joined Wi-Fi, so activation is requested next. The pending
        // Wi-Fi timeout stays queued but finds the flag set and does nothing.
        if (vo.message.opCode == 0) {
            mIsWifiConnectSuccess = true;

            Statistics.report("doorbell_wifi_connect_success");

            VDBBleManager.getInstance().sendDeviceActivate();
        } else if (vo.message.opCode == 3) {
            // Dropping the timeout keeps its generic failure text from replacing the
            // password-specific one shown below. Other opCodes change nothing here and leave the
            // outcome to the timeout.
            handler.removeMessages(MESSAGE_WIFI_CONNECT);
            //connect failed
            Statistics.report("doorbell_wifi_connect_fail_pw");
            showConnectWifiFailed(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleDeviceActivateVo vo) {
        VDBAppLog.d("onVo: BleDeviceActivateVo" + vo.message.opCode);
        // opCode 1 is success. isUpdateData opens the gate in onDeviceListChange and
        // onDeviceError, and the device and station lists are re-queried. Any other opCode passes
        // its value to bindFailed.
        if (vo.message.opCode == 1) {
            isUpdateData = true;
            DataManager.getDeviceManager().queryDevices();
            DataManager.getStationManager().queryStations();
        } else {
            bindFailed(vo.message.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryTimeZoneVo wifiVoltage) {
        // Replies started by other screens share this event type; mTransactions filters them out.
        if (!mTransactions.isMyTransaction(wifiVoltage)) {
            return;
        }
        QueryTimeZoneResponse response = wifiVoltage.getResponse();
        if (response != null && response.data != null) {
            // A server-supplied zone replaces the one found locally. The permission check then
            // runs again, which calls startScan once more if location is granted.
            mTimeZoneInfo = response.data.time_zone;
            VDBDeviceInitConnectActivityPermissionsDispatcher.startScanWithPermissionCheck(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VDBConnectWifiVo vo) {
        VDBAppLog.d("onVo: VDBConnectWifiVo");
        WifiMessage wifiMessage = vo.wifiMessage;
        String pwd = vo.pwd;
        // The password is copied into the message only for secured networks; for open ones psk is
        // left as it came.
        if (!vo.isFree) {
            wifiMessage.psk = pwd;
        }
        connectWifi = wifiMessage;
        connectWifi(wifiMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(FinishConnectVo vo) {
        // A FinishConnectVo closes this screen, and onDestroy then ends the BLE session.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) return;
    }

    /**
     * Shows the animated Wi-Fi or Bluetooth progress GIF; Glide caches the decoded resource on
     * disk.
     */
    private void loadGif(boolean isWifi) {
        Glide.with(this)
                .asGif()
                .load(isWifi ? R.drawable.vdb_icon_connect_wifi : R.drawable.vdb_icon_connect_ble)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivConnectGif);
    }

    /**
     * End state for a non-zero voltage: both retry panels are hidden and the voltage alert is
     * shown, whose help icon runs voltageHelp.
     */
    private void voltageIllegal() {
        ivConnectGif.setImageResource(R.drawable.vdb_icon_voltage_fail);
        tvTitle.setText(R.string.vdb_title_connect_device);
        imgBack.setVisibility(View.VISIBLE);
        tvConnectState.setText(getString(R.string.vdb_device_connect_voltage_alert_status));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_FF4F4F));
        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.GONE);
        llVoltageAlert.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing every pending message first means no find or connect timeout from the Bluetooth
     * stage can fire during Wi-Fi setup; only the new 30 s Wi-Fi timeout remains.
     */
    private void connectWifi(WifiMessage wifiMessage) {
        showConnectWifi();
        VDBBleManager.getInstance().sendWifiPwd(wifiMessage);
        mIsWifiConnectSuccess = false;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_WIFI_CONNECT), WIFI_CONNECT_TIME_OUT);
    }

    /**
     * Tapping the Bluetooth failure panel resets both flags and scans again with a fresh 15 s
     * timeout. startScan is called directly, without a new permission check.
     */
    @OnClick(R.id.ll_connect_failed)
    public void onReconnect() {
        mFindDevice = false;
        mDeviceConnected = false;
        showConnectBle();
        startScan();
    }

    @OnClick(R.id.ll_connect_wifi_failed)
    public void onConnectWifi() {
        Statistics.report("doorbell_wifi_connect_fail_re");
        // Returns to the network list so the user can choose again; if a new VDBConnectWifiVo
        // arrives, connectWifi runs again.
        VDBDeviceInitWifiListActivity.start(this);
    }

    @OnClick(R.id.tv_connect_wifi_issue)
    public void onConnectWifiIssue() {
        // Each help entry opens VDBHelpActivity with its own topic number.
        VDBHelpActivity.start(this, 100);
    }

    @OnClick(R.id.tv_connect_ble_issue)
    public void onConnectBleIssue() {
        VDBHelpActivity.start(this, 102);
    }

    @OnClick(R.id.iv_help)
    public void voltageHelp() {
        VDBHelpActivity.start(this, 101);
    }

    /**
     * Resets the screen to the searching state with the back button shown and both failure panels
     * hidden; llVoltageAlert is not touched here.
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
        Statistics.report("doorbell_wifi_connect");
        loadGif(true);
        tvTitle.setText(R.string.vdb_title_connect_wifi);
        // The back button stays hidden for the whole Wi-Fi stage, both in progress and after a
        // failure.
        imgBack.setVisibility(View.GONE);
        tvConnectState.setText(getString(R.string.vdb_device_device_wifi_connecting));
        tvConnectState.setTextColor(getResources().getColor(R.color.color_2B92F9));
        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.GONE);
    }

    private void showConnectWifiFailed(boolean isPwdError) {
        Statistics.report("doorbell_wifi_connect_fail_0");
        ivConnectGif.setImageResource(R.drawable.vdb_icon_wifi_connect_fail);
        tvTitle.setText(R.string.vdb_title_connect_wifi);
        imgBack.setVisibility(View.GONE);
        tvConnectState.setTextColor(getResources().getColor(R.color.color_FF4F4F));
        // true comes only from a Wi-Fi opCode 3; false comes from the Wi-Fi timeout.
        if (isPwdError) {
            tvConnectState.setText(getString(R.string.vdb_device_device_connect_wifi_failed_status));
            tvConnectWifiFail.setText(getString(R.string.vdb_device_device_connect_wifi_fail_incorrect_pwd_tip));
        } else {
            tvConnectState.setText(getString(R.string.vdb_device_device_connect_wifi_failed));
            tvConnectWifiFail.setText(getString(R.string.vdb_device_device_connect_wifi_fail_tip));
        }

        llConnectFailed.setVisibility(View.GONE);
        llConnectWifiFailed.setVisibility(View.VISIBLE);
    }


    /**
     * Activation codes 10003, 10004 and 20013 get a title containing the code and their own
     * statistics event; any other value gets the generic title. The dialog body is always the
     * server-busy text.
     */
    private void bindFailed(String opValue) {
        String msg = getString(R.string.vdb_device_bind_failed_message_server_busy);

        String errorMsg;
        switch (opValue) {
            case "10003":
                errorMsg = getString(R.string.vdb_device_bind_failed_server_busy_format, 10003);
                Statistics.report("doorbell_server_connect_fail_10003");
                break;
            case "10004":
                errorMsg = getString(R.string.vdb_device_bind_failed_server_busy_format, 10004);
                Statistics.report("doorbell_server_connect_fail_10004");
                break;
            case "20013":
                errorMsg = getString(R.string.vdb_device_bind_failed_server_busy_format, 20013);
                Statistics.report("doorbell_server_connect_fail_20013");
                break;
            default:
                errorMsg = getString(R.string.vdb_device_bind_failed_server_busy);
                break;
        }

        showServerBusy(errorMsg, msg);
    }


    /**
     * Two-button dialog: one button opens help topic 103, the other resends the activation
     * command, whose reply comes back as BleDeviceActivateVo.
     */
    private void showServerBusy(String title, String message) {
        new ImageDialog.Builder(this).setIcon(R.drawable.vdb_icon_server_busy)
                .setTitle(title).setMessage(message).setLeftButton(getString(R.string.vdb_dialog_get_help), (v) -> {
            VDBHelpActivity.start(this, 103);
        }).setRightButton(getString(R.string.vdb_dialog_retry), (v) -> {
            VDBBleManager.getInstance().sendDeviceActivate();
        }).create().show();
    }

    private void showBindError(String message) {
        new SingleButtonDialog.Builder(this).setmTitle(message).setmMessage(getString(R.string.vdb_device_bind_failed_contact_us)).setmOnClickListener(new SingleButtonDialog.OnClickOkListener() {
            @Override
            public void onClick() {
            }
        }, getString(R.string.vdb_device_bind_failed_ok)).create().show();
    }


    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onCoarseLocationPermissionDenied() {
    }


    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onCoarseLocationNeverAskAgain() {
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disconnecting and destroying the BLE manager here means leaving the screen by any path
        // ends the Bluetooth session. Removing the observer stops device-list callbacks from
        // reaching a finished activity.
        VDBBleManager.getInstance().disConnect();
        VDBBleManager.getInstance().destroy();
        DeviceDataManager.getInstance().removeDeviceDataObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each branch checks the flag for its own stage, so a timeout that fires after that stage
        // succeeded has no effect. The message then goes to the superclass, which supplies the
        // result.
        if (msg.what == MESSAGE_FIND_DEVICE) {
            VDBBleManager.getInstance().stopScan();
            if (!mFindDevice) {
                showConnectBleFailed();
                VDBBleManager.getInstance().stopScan();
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
     * Turns the phone's default zone into a TimeZoneModel GMT string, off the main thread. The
     * first pass compares the zone ID, e.g. "Europe/Paris", with each model's timeId or
     * timeZoneName and stops at the first hit.
     */
    private void getTimeZone() {
        AsyncJob.doInBackground(() -> {
            TimeZone timeZone = TimeZone.getDefault();
            String id = timeZone.getID();
            VDBBleLog.d("timeId: " + id);
            List<TimeZoneModel> list = TimeZoneModel.getTimeZoneSearchList();
            for (TimeZoneModel model : list) {
                if (model.timeId.equals(id) || model.timeZoneName.equals(id)) {
                    mTimeZoneInfo = model.timeZoneGMT;
                    VDBBleLog.d("mTimeZoneInfo: " + mTimeZoneInfo);
                    break;
                }
            }
            // A second pass runs only if no name matched. It compares raw UTC offsets, e.g. 3 600
            // 000 ms for UTC+1, and keeps the first model with the phone's offset.
            if (TextUtils.isEmpty(mTimeZoneInfo)) {
                int offset = timeZone.getRawOffset();
                for (TimeZoneModel model : list) {

                    // An unknown timeId yields the GMT zone here, with raw offset 0.
                    TimeZone localTimeZone = TimeZone.getTimeZone(model.timeId);
                    if (localTimeZone != null) {
                        VDBBleLog.d("offset: " + offset + "  localTimeZone offset: " + localTimeZone.getRawOffset() + "localTimeZone id: " + localTimeZone.getID());
                        int localOffset = localTimeZone.getRawOffset();
                        if (localOffset == offset) {
                            VDBBleLog.d("localTimeZone id: " + localTimeZone.getID());
                            mTimeZoneInfo = model.timeZoneGMT;
                            break;
                        }
                    }
                }
            }

        });
    }

    /**
     * Stays false until activation succeeds, so device-list updates that arrive before then are
     * ignored.
     */
    private boolean isUpdateData = false;

    /**
     * After activation, the first device-list update of any content moves on to chime install; the
     * list itself is only logged.
     */
    @Override
    public void onDeviceListChange(List<QueryDeviceData> devices, long updateTime) {
        if (!isUpdateData) {
            return;
        }
        VDBAppLog.d("onDeviceListChange deviceData size: " + devices.size());
        lastDeviceUpdateTime = updateTime;
        VDBChimeInstallActivity.start(this, Doorbell.getDeviceSn(), true);
        finish();
    }

    @Override
    public void onDeviceError(ErrorVo errorVo) {
        if (!isUpdateData) {
            return;
        }
        VDBChimeInstallActivity.start(this, Doorbell.getDeviceSn(), true);
        finish();
    }

    @Override
    public void onDeviceChange(QueryDeviceData newData, boolean isAdd, long updateTime) {

    }


    /**
     * Passed at registration as the starting update time; it is still 0 then because field
     * initializers run before onCreate.
     */
    private long lastDeviceUpdateTime = 0;

    /**
     * Maps the current server base URL to the numeric code the doorbell receives. The four listed
     * URLs give 3, 5, 4 and 1; any other value, including null, gives 2.
     */
    private int getDomain() {
        String domain = NetWorkManager.getCurrentDomain(this);
        return TextUtils.equals(domain, "https://security-app-ci.doorbell.example/v1/") ? 3
                : TextUtils.equals(domain, "https://security-app.doorbell.example/v1/") ? 5
                : TextUtils.equals(domain, "https://security-app-eu.doorbell.example/v1/") ? 4
                : TextUtils.equals(domain, "https://security-app-qa.doorbell.example/v1/") ? 1
                : 2;
    }

}
