/*
 * Shows the firmware update screen for one doorbell and drives its over-the-air upgrade. onCreate
 * looks up the device by the id passed through start and registers with the shared
 * VDBFirmwareUpdater as a listener keyed by the device serial. If the updater already reports
 * progress of zero or more, onCreate resumes the upgrading view, and in every case it then asks
 * the server for the newest ROM. The answer arrives in onVo, or in onError for this screen's own
 * transaction, and picks one of the show* view states. The upgrade button sends an MQTT OTA
 * request, the updater reports back through onProgress, onSuccess, onFailure or onConnectTimeOut,
 * and onDestroy removes the listener.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellSettingRequestCallbak;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPub;
import com.dortevex.battery.cam.doorbell.setting.util.VDBFirmwareUpdater;
import com.dortevex.battery.cam.doorbell.setting.view.FirmwareUpdateProgressBar;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The updater reports progress, result and connect timeouts through this listener; the progress,
 * success and failure callbacks ignore serials other than this screen's device.
 */
public class VDBFirmwareUpdateActivity extends BasicActivity implements VDBFirmwareUpdater.OnUpgradeListener {

    /**
     * Intent extra key for the device id that onCreate passes to DeviceDataManager.
     */
    private static final String DOORBELL_SETTINGS_KEY = "doorbell_firmupdate_key";
    /**
     * Intent extra key for the bind flag. When it is true, the back button is hidden, back presses
     * are ignored, a connect timeout timer guards the OTA request and Done opens CamMainActivity.
     */
    private static final String KEY_IS_BIND = "is_bind";
    /**
     * onConnectTimeOut pre-increments mConnectCount, so the request is re-sent after the first and
     * second timeouts and the third one fails the upgrade.
     */
    private static final int MAX_CONNECT_COUNT = 3;
    /**
     * Delay of 10 000 ms before an MQTT send error is shown as a failure. A progress event that
     * arrives first clears the handler queue and cancels it.
     */
    private static final int START_UPGRADE_PREPARE_TIME = 10 * 1000;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_checking)
    ProgressBar pbChecking;
    @BindView(R.id.ll_checking)
    LinearLayout llChecking;
    @BindView(R.id.iv_doorbell)
    ImageView ivDoorbell;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_no_update)
    LinearLayout llNoUpdate;
    @BindView(R.id.rl_update_available)
    RelativeLayout rlUpdateAvailable;
    @BindView(R.id.btn_upgrade)
    TextView btnUpgrade;
    @BindView(R.id.tv_rom_data)
    TextView tvRomData;
    @BindView(R.id.tv_update_tip)
    TextView tvUpdateTip;
    @BindView(R.id.rl_upgrading)
    RelativeLayout rlUpgrading;
    @BindView(R.id.pb_updating)
    FirmwareUpdateProgressBar pbUpdating;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_firmware)
    LinearLayout llFirmware;
    @BindView(R.id.tv_success_version)
    TextView tvSuccessVersion;
    @BindView(R.id.btn_done)
    TextView btnDone;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_fail_tip)
    TextView tvFailTip;
    @BindView(R.id.rl_check_fail)
    RelativeLayout rlCheckFail;

    /**
     * Newest ROM info; null means no update. It starts from the updater's shared copy and is
     * replaced by each server answer.
     */
    RomVersionData romVersionData;//版本升级信息
    QueryDeviceData deviceData;
    boolean isBind;
    /**
     * Connect timeouts counted for the current upgrade attempt; startUpgrage resets it to 0.
     */
    private int mConnectCount;

    /**
     * Builds the intent with the device id and the bind flag and starts this screen from the
     * caller.
     */
    public static void start(Activity activity, String uiDeviceId, boolean isBind) {
        Intent intent = new Intent(activity, VDBFirmwareUpdateActivity.class);
        intent.putExtra(DOORBELL_SETTINGS_KEY, uiDeviceId);
        intent.putExtra(KEY_IS_BIND, isBind);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_firmware_update);
        //只管理门铃的数据
        deviceData = DeviceDataManager.getInstance().getDeviceData(getIntent().getStringExtra(DOORBELL_SETTINGS_KEY));
        // Nothing on this screen works without the device data and its station connection, so the
        // activity closes before any listener is registered.
        if (deviceData == null || deviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        //升级过程中保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra(KEY_IS_BIND, false);
        }
        if (isBind) {
            imgBack.setVisibility(View.GONE);
        }
        // The cached ROM info lets a reopened screen show the target version before the server
        // answers.
        romVersionData = VDBFirmwareUpdater.get().getRomVersionData();
        VDBFirmwareUpdater.get().addOnUpgradeListener(deviceData.device_sn, this);
        // Progress of 0 or more means an upgrade for this serial is already running; a value below
        // 0 is treated as no upgrade.
        int progressData = VDBFirmwareUpdater.get().getProgress(deviceData.device_sn);
        if (progressData >= 0) {
            //升级已在进行，恢复升级界面
            showUpdateUnderWay();
            // sendOtaRequest stops the heartbeat timer, so a resumed upgrade has to start it again
            // here.
            VDBFirmwareUpdater.get().startHeartBeatTimer(deviceData.device_sn);
            onProgress(deviceData.device_sn, progressData);
        }
        // The check also runs while resuming; onVo then only refreshes the version line and leaves
        // the progress view in place.
        checkUpdate();
    }

    /**
     * An empty device version becomes "0.1" in the shared device data, so the request always
     * carries a current version. The new transaction lets onError tell this screen's errors apart
     * from others.
     */
    private void checkUpdate() {
        if (TextUtils.isEmpty(deviceData.main_sw_version)) {
            deviceData.main_sw_version = "0.1";
        }
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = mTransactions.createTransaction();
        event.device_type = DoorbellConfig.UPDATE_DEVICE_TYPE_DOORBELL;
        event.current_version_name = deviceData.main_sw_version;
        event.sn = deviceData.device_sn;
        FetchNetManager.getInstance().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetRomVersionVo vo) {
        romVersionData = vo.getResponse().data;
        VDBFirmwareUpdater.get().setRomVersionData(romVersionData);
        if (VDBFirmwareUpdater.get().getProgress(deviceData.device_sn) >= 0) {
            if (romVersionData != null) {
                tvVersion.setText(getString(R.string.vdb_ota_version_change, deviceData.main_sw_version, getNewVerName()));
            }
            return;
        }
        llChecking.setVisibility(View.GONE);
        llFirmware.setVisibility(View.VISIBLE);
        if (romVersionData == null) {//没有升级
            showNoUpdate();
        } else {//有升级
            showUpdateAvailable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        // Errors from other transactions are skipped. For this screen's check, the spinner gives
        // way to the retry panel, whose button calls checkRetry.
        if (!mTransactions.isMyTransaction(vo.transaction)) {
            return;
        }
        llChecking.setVisibility(View.GONE);
        rlCheckFail.setVisibility(View.VISIBLE);
    }

    private void sendOtaRequest() {
        // A bound device starts the connect timeout timer only when mConnectCount is 0, so retries
        // coming from onConnectTimeOut do not start it again.
        if (isBind && mConnectCount == 0) {
            VDBAppLog.i("start connect timeout timer");
            VDBFirmwareUpdater.get().startConnectTimeOutTimer(deviceData.device_sn);
        }
        // The heartbeat timer is stopped before sending and restarted only if the request gets no
        // response message.
        VDBFirmwareUpdater.get().stopHeartBeatTimer(deviceData.device_sn);
        MqttPub.sendOtaRequest(deviceData.device_sn, new DoorbellSettingRequestCallbak() {
            @Override
            public void onNoResponseMsg() {
                VDBFirmwareUpdater.get().startHeartBeatTimer(deviceData.device_sn);
            }

            @Override
            public void onError(MqttException e) {
                // The failure is posted after START_UPGRADE_PREPARE_TIME. If onProgress runs
                // first, it removes this callback and no failure is shown.
                handler.postDelayed(() -> {
                    onFailure(deviceData.device_sn);
                }, START_UPGRADE_PREPARE_TIME);
            }

            @Override
            public void onSucceed(String sn, DeviceSettingMessage protoMsg) {

            }
        });
        VDBAppLog.i("send ota request");
    }

    /**
     * Shows the failed state with the old version, plus a tip whose support phrase is a link to
     * VDBHelpActivity.
     */
    private void showUpdateFail() {
        ivDoorbell.setImageResource(R.drawable.vdb_doorbell_blue_light);
        tvVersion.setText(getString(R.string.vdb_ota_current_version, deviceData.main_sw_version));
        llChecking.setVisibility(View.GONE);
        llFirmware.setVisibility(View.VISIBLE);
        llFail.setVisibility(View.VISIBLE);
        llNoUpdate.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llUpdate.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String fullString = getString(R.string.vdb_ota_update_fail_tip);
        String url = getString(R.string.vdb_ota_eufy_support);
        builder.append(fullString);
        // The tip text must contain the support phrase; otherwise indexOf returns -1 and the span
        // range is invalid.
        int startIndex = fullString.indexOf(url);
        int endIndex = startIndex + url.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                VDBHelpActivity.start(VDBFirmwareUpdateActivity.this, 110);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFailTip.setText(builder);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2B92F9)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps on the TextView.
        tvFailTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvFailTip.setText(builder);
    }

    /**
     * Shows the success state and writes the new version name into the device entry held by
     * DeviceDataManager, looked up again by serial, so later readers of that entry see the new
     * version.
     */
    private void showUpdateSuccess() {
        ivDoorbell.setImageResource(R.drawable.vdb_doorbell_blue_light);
        String newVerName = getNewVerName();
        tvVersion.setText(getString(R.string.vdb_ota_current_version, newVerName));
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(this.deviceData.device_sn);
        deviceData.main_sw_version = newVerName;
        llChecking.setVisibility(View.GONE);
        llFirmware.setVisibility(View.VISIBLE);
        llSuccess.setVisibility(View.VISIBLE);
        llNoUpdate.setVisibility(View.GONE);
        llFail.setVisibility(View.GONE);
        llUpdate.setVisibility(View.GONE);
    }

    private void showUpdateUnderWay() {
        // The doorbell image becomes an animated GIF while upgrading. The version line shows old
        // and new versions only when ROM info is known.
        Glide.with(this)
                .asGif()
                .load(R.drawable.vdb_doorbell_firmware_update)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivDoorbell);

        llChecking.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llNoUpdate.setVisibility(View.GONE);
        llFail.setVisibility(View.GONE);
        rlUpdateAvailable.setVisibility(View.GONE);
        if (romVersionData != null) {
            tvVersion.setText(getString(R.string.vdb_ota_version_change, deviceData.main_sw_version, getNewVerName()));
        }
        llFirmware.setVisibility(View.VISIBLE);
        llUpdate.setVisibility(View.VISIBLE);
        rlUpgrading.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a non-null romVersionData because it reads introduction; onVo calls it only in that
     * case.
     */
    private void showUpdateAvailable() {
        tvRomData.setText(getString(R.string.vdb_setting_doorbell_ota_version_name, getNewVerName()));
        tvVersion.setText(getString(R.string.vdb_ota_current_version, deviceData.main_sw_version));
        tvUpdateTip.setText(romVersionData.introduction);
        llChecking.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llNoUpdate.setVisibility(View.GONE);
        llFail.setVisibility(View.GONE);
        rlUpgrading.setVisibility(View.GONE);
        rlUpdateAvailable.setVisibility(View.VISIBLE);
        llFirmware.setVisibility(View.VISIBLE);
        llUpdate.setVisibility(View.VISIBLE);
    }

    /**
     * Goes back to the spinner before a retry and hides the retry panel.
     */
    private void showCheckingUpdate() {
        llChecking.setVisibility(View.VISIBLE);
        llFirmware.setVisibility(View.GONE);
        rlCheckFail.setVisibility(View.GONE);
    }

    private void showNoUpdate() {
        // Shows the device's current version with the no-update panel, and hides the update and
        // result panels.
        tvVersion.setText(getString(R.string.vdb_ota_current_version, deviceData.main_sw_version));
        llChecking.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llNoUpdate.setVisibility(View.GONE);
        llFail.setVisibility(View.GONE);
        llFirmware.setVisibility(View.VISIBLE);
        llUpdate.setVisibility(View.GONE);
        llNoUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(String deviceSn, int progress) {
        if (!deviceData.device_sn.equals(deviceSn)) {
            return;
        }
        if (isBind) {
            VDBAppLog.i("stop connect timeout timer");
            VDBFirmwareUpdater.get().stopConnectTimeOutTimer();
        }
        handler.removeCallbacksAndMessages(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbUpdating.startSlide();
                tvProgress.setText(getString(R.string.vdb_ota_upgrade_progress, progress));
            }
        });
    }

    @Override
    public void onSuccess(String deviceSn) {
        if (!deviceData.device_sn.equals(deviceSn)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpdateSuccess();
                pbUpdating.stopSlide();
            }
        });
    }

    @Override
    public void onFailure(String deviceSn) {
        if (!deviceData.device_sn.equals(deviceSn)) {
            return;
        }
        VDBMqttLog.i("onFailure: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpdateFail();
            }
        });
    }

    @Override
    public void onConnectTimeOut(String deviceSn) {
        if (++mConnectCount < MAX_CONNECT_COUNT) {
            VDBAppLog.i("connect timeout count: " + mConnectCount);
            sendOtaRequest();
        } else {
            VDBAppLog.i("connect failed: " + mConnectCount);
            VDBFirmwareUpdater.get().stopConnectTimeOutTimer();
            VDBFirmwareUpdater.get().updateFail(deviceData.device_sn);
            onFailure(deviceSn);
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_upgrade)
    public void startUpgrage() {
        mConnectCount = 0;
        showUpdateUnderWay();
        sendOtaRequest();
    }

    @OnClick(R.id.btn_done)
    public void updateDone() {
        if (!isBind) {
            finish();
        } else {
            CamMainActivity.start(this, 0);
            finish();
        }
    }

    @OnClick(R.id.btn_fail_done)
    public void updateFailDone() {
        tvProgress.setText(getString(R.string.vdb_ota_upgrade_progress, 0));
        startUpgrage();
    }

    @OnClick(R.id.btn_check_retry)
    public void checkRetry() {
        showCheckingUpdate();
        checkUpdate();
    }

    /**
     * 升级ui的初始化
     */
    private void showUpgradeView() {
        llUpdate.setVisibility(View.VISIBLE);
        rlUpdateAvailable.setVisibility(View.GONE);
        rlUpgrading.setVisibility(View.VISIBLE);
        tvVersion.setText(getString(R.string.vdb_ota_version_change, deviceData.main_sw_version, getNewVerName()));
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_firmware_update;
    }

    @Override
    public void onBackPressed() {
        if (isBind) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // deviceData is null when onCreate returned early, and in that case no listener was added.
        if (deviceData != null && !StringUtils.isTrimEmpty(deviceData.device_sn)) {
            VDBFirmwareUpdater.get().removeOnUpgradeListener(deviceData.device_sn, this);
        }
        super.onDestroy();
    }

    /**
     * 当前最新的版本名称
     */
    private String getNewVerName() {
        String version = deviceData.main_sw_version; //接口为空则使用设备上拿到的版本号
        // The server's name is used only when it is non-empty. For example, with null ROM info and
        // device version "0.1", the result is "0.1".
        if (romVersionData != null && !TextUtils.isEmpty(romVersionData.rom_version_name)) {
            version = romVersionData.rom_version_name;//接口拿到的版本号
        }

        return version;
    }

}
