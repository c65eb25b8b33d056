/*
 * Shows and edits the settings of one video doorbell, found by the serial number passed in the
 * intent. onCreate looks up the device data, builds the MediaAccountInfo that every P2P command
 * uses, then initView derives the online, camera and chime state and picks which panels are
 * visible. Taps either open other settings screens or send requests (camera and chime switches,
 * restart, unbind, clear invite, rename), each tagged with a fresh transaction from mTransactions
 * and usually preceded by a progress dialog. Results arrive as EventBus events on the main thread.
 * Most handlers drop events whose transaction this screen did not create, then hide the dialog and
 * update the UI and cached data.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.vo.HubBindVo;
import com.dortevex.battery.cam.camera.event.HubUpdateDevsInfoEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.net.HubUpdateDevsInfoRequest;
import com.dortevex.battery.cam.camera.ui.CameraDeviceInfoActivity;
import com.dortevex.battery.cam.camera.vo.HubUpdateDevsInfoVo;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.binding.net.VDBBinderNetManager;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBUnbindHubRequest;
import com.dortevex.battery.cam.doorbell.binding.vo.UnbindDoorbellVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2pUtils;
import com.dortevex.battery.cam.doorbell.p2p.model.ChimeOpenModel;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.event.DetectLevelEvent;
import com.dortevex.battery.cam.doorbell.setting.event.DetectModeEvent;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.vo.WifiDataVo;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.history.Event.RefreshVideoEvent;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频门铃设置界面
 */
public class VDBSettingActivity extends BasicActivity {

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.sw_device_open)
    Switch mSwDeviceOpen;
    @BindView(R.id.sw_chime_open)
    Switch mSwChimeOpen;
    @BindView(R.id.tv_used_time)
    TextView tvUsedTime;
    @BindView(R.id.tv_remove_device)
    TextView tvRemoveDevice;
    @BindView(R.id.ll_online_video)
    LinearLayout llOnlineVideo;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.rl_offline)
    RelativeLayout rlOffline;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.rl_firmware)
    RelativeLayout rlFirmware;
    @BindView(R.id.rl_preset_response)
    RelativeLayout rlPresetResponse;
    @BindView(R.id.rl_chime_alert)
    RelativeLayout rlChimeAlert;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_night_vision)
    RelativeLayout rlNightVision;
    @BindView(R.id.view_quick_response_bottom)
    View quickBottomLine;
    @BindView(R.id.rl_motion_detect)
    RelativeLayout rlMotionDetect;
    @BindView(R.id.rl_device_info)
    RelativeLayout rlDeviceInfo;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * 当前设备的状态
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Reused for every rename. setCameraName creates it once, then gives it a new transaction and
     * a new request on each call.
     */
    private HubUpdateDevsInfoEvent mHubUpdateDevsInfoEvent;
    /**
     * Name sent in the latest rename request. It is copied into mQueryDeviceData only when a
     * successful HubUpdateDevsInfoVo arrives.
     */
    private String mSetName;
    /**
     * True only when the device params report online and, if station data was found, the station
     * is online too. It picks the online or offline panels and the restart path.
     */
    private boolean isOnline;
    /**
     * Holds the camera state the user asked for, set before the command is sent. handlerDevsSwitch
     * reads it to choose the toast and, on failure, to roll the switch back to the opposite value.
     */
    private boolean mCameraOpen;
    /**
     * Chime counterpart of mCameraOpen: the requested state, read by handleChimeAlertSwitch when
     * the reply comes.
     */
    private boolean mChimeAlertChecked;
    /**
     * Connection identity built in onCreate from station_conn and the device fields. It is passed
     * to every P2P and ZMedia command.
     */
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Reused for every clear-invite request; clearInvite refreshes its transaction and serial
     * numbers each time.
     */
    private ClearInviteEvent mClearInviteEvent;
    /**
     * Wraps the device params. Handlers write confirmed switch, chime and detection changes into
     * it.
     */
    private CameraParams mDoorbellParams;

    public static final String DOORBELL_SETTINGS_KEY = "doorbell_settings_key";

    /**
     * Only the serial number travels in the intent. onCreate resolves it to device data through
     * DeviceDataManager.
     */
    public static void start(Context context, String doorbellSn) {
        Intent intent = new Intent(context, VDBSettingActivity.class);
        intent.putExtra(DOORBELL_SETTINGS_KEY, doorbellSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_setting);

        // If the serial is unknown or the device has no station connection, the screen closes
        // before anything else runs, because MediaAccountInfo and all later code dereference these
        // objects.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(getIntent().getStringExtra(DOORBELL_SETTINGS_KEY));
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);
        // initView calls setChecked before initListener attaches the switch listeners, so showing
        // the stored state does not send any command.
        initView();
        initListener();
    }

    private void initListener() {
        mSwDeviceOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A tag of false marks a change made by rollbackCheckedStatus. The listener resets
                // the tag to true and returns, so reverting a failed switch does not send another
                // command. A null or true tag means the user flipped the switch.
                if (mSwDeviceOpen.getTag() != null && !(boolean) mSwDeviceOpen.getTag()) {
                    mSwDeviceOpen.setTag(true);
                    return;
                }
                setDeviceOpen(isChecked);
            }
        });

        // Same tag handshake as the camera switch, applied to the chime switch.
        mSwChimeOpen.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mSwChimeOpen.getTag() != null && !(boolean) mSwChimeOpen.getTag()) {
                mSwChimeOpen.setTag(true);
                return;
            }
            setChimeAlertOpen(isChecked);
        });
    }

    /**
     * Records the requested state before sending, because the reply (command type 1035) carries
     * only success or failure.
     */
    private void setDeviceOpen(boolean open) {
        showProgressDialog(false);
        mCameraOpen = open;
        VDBP2pUtils.setCameraSwitchStatus(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, open);
    }

    /**
     * ChimeOpenModel gets 1 for on and 0 for off. The reply comes back as command type 1700.
     */
    private void setChimeAlertOpen(boolean open) {
        showProgressDialog(false);
        mChimeAlertChecked = open;
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_CHIME_OPEN, new ChimeOpenModel(open ? 1 : 0)));
    }

    /**
     * Reads online, camera and chime state from the params. It ANDs in station online status,
     * fills the name, days-used text and switches, then shows the panels for the online or offline
     * state. Shared-with-advanced devices get the remove-share label.
     */
    private void initView() {
        mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        isOnline = mDoorbellParams.isDeviceOnline();
        mCameraOpen = mDoorbellParams.isDeviceOpen();
        mChimeAlertChecked = mDoorbellParams.isChimeOpen();
        QueryStationData queryStationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        tvDeviceName.setText(mQueryDeviceData.device_name);
        long time = getUsedDaya();
        // The singular string is used only when exactly 1 day has passed, so 0 days gets the
        // plural form.
        tvUsedTime.setText(getString(time == 1 ? R.string.vdb_setting_doorbell_used_1_day : R.string.vdb_setting_doorbell_used_time, time));
        mSwDeviceOpen.setChecked(mCameraOpen);
        mSwChimeOpen.setChecked(mChimeAlertChecked);

        // An offline station forces the offline view even when the device reports online. If no
        // station data is found, the device flag alone decides.
        if (null != queryStationData){
            isOnline = isOnline && queryStationData.isOnline;
        }

        isDoorbellOnline();
        if (DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(mQueryDeviceData)) {
            tvRemoveDevice.setText(R.string.vdb_setting_doorbell_remove_share_device);
        }
    }

    /**
     * Online shows the online list and hides the offline views, then lets the camera state decide
     * the video panel. Offline shows the offline views and hides the switch row and firmware
     * entry.
     */
    private void isDoorbellOnline() {
        if (isOnline) {
            llOnline.setVisibility(View.VISIBLE);
            llOffline.setVisibility(View.GONE);
            rlOffline.setVisibility(View.GONE);
            isDoorbellCameraOpen();
        } else {
            llOnline.setVisibility(View.GONE);
            llOffline.setVisibility(View.VISIBLE);
            rlOffline.setVisibility(View.VISIBLE);
            llSwitch.setVisibility(View.GONE);
            rlFirmware.setVisibility(View.GONE);
        }
    }

    /**
     * Only the online-video panel depends on the camera switch. handlerDevsSwitch also calls this
     * after a successful switch, so the panel follows the confirmed state.
     */
    private void isDoorbellCameraOpen() {
        //根据摄像头开关状态显示对应设置项
        if (mCameraOpen) {
            llOnlineVideo.setVisibility(View.VISIBLE);
        } else {
            llOnlineVideo.setVisibility(View.GONE);
        }
        llOnline.setVisibility(View.VISIBLE);
    }

    private long getUsedDaya() {
        // bind_time is in seconds, so now is divided by 1000 first. TimeUnit.convert truncates:
        // 100000 s gives 1 day and 172800 s gives 2.
        return TimeUnit.DAYS.convert(System.currentTimeMillis() / 1000 - mQueryDeviceData.bind_time, TimeUnit.SECONDS);
    }

    @OnClick({R.id.rl_device_info, R.id.ll_set_name, R.id.rl_motion_detect, R.id.rl_indoor_chime, R.id.rl_night_vision,
            R.id.rl_preset_response, R.id.rl_firmware, R.id.rl_wifi, R.id.rl_notification_setting, R.id.rl_sounds_setting,
            R.id.rl_storage, R.id.rl_video_quality, R.id.rl_wifi_offline, R.id.rl_offline_indoor_chime, R.id.tv_remove_device,
            R.id.rl_offline_sounds, R.id.tv_restart_device})
    public void onViewClicked(View view) {
        // Online and offline variants of the chime, Wi-Fi and sounds rows share one case, so both
        // open the same screen.
        switch (view.getId()) {
            case R.id.rl_device_info:
                CameraDeviceInfoActivity.start(this, mQueryDeviceData.device_sn,400);
                break;
            case R.id.ll_set_name:
                // The transaction passed here comes back in NameSetEvent, and onNameSet uses it to
                // accept only its own result.
                NameSetActivity.startNameSet(this, getResources().getString(R.string.vdb_setting_doorbell_device_doorbell_name),
                        mQueryDeviceData.device_name, mTransactions.createTransaction());
                break;
            case R.id.rl_motion_detect:
                VDBNewMotionDetectSettingActivity.start(this, mQueryDeviceData);
                break;
            case R.id.rl_night_vision:
                VDBAppLog.d("VDBNightVisionSettingActivity.start");
                VDBNightVisionSettingActivity.start(this, mQueryDeviceData.device_sn);
                break;
            case R.id.rl_indoor_chime:
            case R.id.rl_offline_indoor_chime:
                VDBChimeConnectActivity.start(this, mQueryDeviceData.device_sn, false);
                break;
            case R.id.rl_firmware:
                VDBFirmwareUpdateActivity.start(this, mQueryDeviceData.device_sn, false);
                break;
            case R.id.rl_wifi:
            case R.id.rl_wifi_offline:
                // Hands the last four characters of bt_mac to Doorbell when it is longer than 4
                // characters. For "AA:BB:CC:DD:EE:FF" that is "E:FF". Shorter or null values skip
                // this step.
                if (mQueryDeviceData.bt_mac != null && mQueryDeviceData.bt_mac.length() > 4) {
                    Doorbell.setDeviceBle(mQueryDeviceData.bt_mac.substring(mQueryDeviceData.bt_mac.length() - 4,
                            mQueryDeviceData.bt_mac.length()));
                }
                VDBWiFiConnectionActivity.start(this, mQueryDeviceData.wifi_ssid);
                break;
            case R.id.rl_notification_setting:
                VDBNotificationSettingActivity.start(this, mQueryDeviceData);
                break;
            case R.id.rl_sounds_setting:
            case R.id.rl_offline_sounds:
                VDBSoundsSettingActivity.start(this, mQueryDeviceData.device_sn);
                break;
            case R.id.rl_storage:
                VDBVideoStorageActivity.start(this, mQueryDeviceData);
                break;
            case R.id.rl_video_quality:
                VDBVideoQualityActivity.start(this, mQueryDeviceData);
                break;
            case R.id.rl_preset_response:
                VDBQuickResponseActivity.jumpToVDBQuickResponseActivity(this, mQueryDeviceData.device_sn);
                break;
            case R.id.tv_remove_device:
                removeDoorbell();
                break;
            case R.id.tv_restart_device:
                // An online doorbell restarts by P2P command after confirmation. An offline one
                // goes through the flash restart screen.
                if (isOnline) {
                    restartDoorbellOnline();
                } else {
                    restartDoorbellOffline();
                }
                break;
        }
    }

    private void deviceRestarting() {
        // Shown when the restart command (1034) succeeds. The button listener does nothing more.
        new ImageDialog.Builder(this)
                .isSingleButton(true).setIcon(R.drawable.vdb_icon_device_restart)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> {
                })
                .setTitle(R.string.vdb_dialog_restarting, R.color.color_17C25F)
                .setMessage(R.string.vdb_dialog_restarting_tip)
                .create().show();
    }

    private void deviceRestartFailed() {
        // Shown when the restart command (1034) reply reports failure.
        new ImageDialog.Builder(this)
                .isSingleButton(true).setIcon(R.drawable.vdb_icon_device_restart_failed)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> {
                })
                .setTitle(R.string.vdb_dialog_restart_failed, R.color.color_ff5050)
                .setMessage(R.string.vdb_dialog_restart_failed_tip)
                .create().show();
    }

    private void restartDoorbellOnline() {
        // Asks for confirmation first. The restart command is sent only from the right button, and
        // its reply is routed by onMediaResponse to deviceRestarting or deviceRestartFailed.
        new ImageDialog.Builder(this)
                .setIcon(R.drawable.vdb_icon_device_restart)
                .setTitle(R.string.vdb_dialog_restart_your_doorbell).setMessage(R.string.vdb_dialog_restart_fix_issue)
                .setLeftButton(getResources().getString(R.string.cancel), view -> {
                })
                .setRightButton(getResources().getString(R.string.vdb_dialog_restart), view -> {
                    VDBP2pUtils.restartDoorbell(mTransactions.createTransaction(), mMediaAccountInfo);
                }).create().show();
    }

    private void restartDoorbellOffline() {
        // Sends no network request. It stores the BLE suffix and the serial in Doorbell, then
        // opens VDBRestartFlashActivity.
        if (mQueryDeviceData.bt_mac != null && mQueryDeviceData.bt_mac.length() > 4) {
            Doorbell.setDeviceBle(mQueryDeviceData.bt_mac.substring(mQueryDeviceData.bt_mac.length() - 4,
                    mQueryDeviceData.bt_mac.length()));
        }
        Doorbell.setDeviceSn(mQueryDeviceData.device_sn);
        VDBRestartFlashActivity.start(this);
    }

    private void removeDoorbell() {
        // Sharing is checked once when the dialog opens. Confirming then clears the invite for a
        // shared device, or unbinds an owned one.
        boolean isSharedDevice = DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(mQueryDeviceData);
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (isSharedDevice) {
                    clearInvite();
                } else {
                    unbindDoorbell();
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });

        if (isSharedDevice) {
            commonDialog.setMessage(getString(R.string.vdb_setting_doorbell_delete_share_title), getString(R.string.vdb_setting_doorbell_delete_share_content)).show();
        } else {
            commonDialog.setMessage(getString(R.string.vdb_setting_doorbell_delete_title), getString(R.string.vdb_setting_doorbell_delete_content)).show();
        }
    }

    private void unbindDoorbell() {
        // The result arrives as UnbindDoorbellVo on success or failure, or as ErrorVo.
        showProgressDialog(false);
        VDBUnbindHubRequest vdbUnbindHubRequest = new VDBUnbindHubRequest(mTransactions.createTransaction(), mQueryDeviceData.station_sn, true);
        VDBBinderNetManager.getInstance().onEvent(vdbUnbindHubRequest);
    }

    private void clearInvite() {
        showProgressDialog(false);
        if (mClearInviteEvent == null) {
            mClearInviteEvent = new ClearInviteEvent();
        }
        // A fresh transaction on each call means replies to an earlier clear-invite attempt no
        // longer match.
        mClearInviteEvent.transaction = mTransactions.createTransaction();
        mClearInviteEvent.device_sn = mQueryDeviceData.device_sn;
        mClearInviteEvent.station_sn = mQueryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(mClearInviteEvent);
    }

    /**
     * 回滚按钮状态，并阻止其执行onChange
     */
    private void rollbackCheckedStatus(Switch view, boolean status) {
        // The tag must be set before setChecked, because the listener fires inside setChecked and
        // reads it there.
        view.setTag(false);
        view.setChecked(status);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(HubBindVo vo) {
        // Bind results are only logged here.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        Log.d(TAG, "HubBindVo: " + "绑定成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        // On success the device and station lists are re-queried and the screen closes, since the
        // device no longer belongs to this account.
        if (response != null && response.isSuccess()) {
            ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_delete_invite_success), Toast.LENGTH_SHORT);
            DataManager.getDeviceManager().queryDevices();
            DataManager.getStationManager().queryStations();
            finish();
        } else {
            ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_delete_invite_failed), Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UnbindDoorbellVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_remove_device_success), Toast.LENGTH_SHORT);

            // After the server unbind succeeds, an unbind command is also sent to the doorbell
            // over P2P. The screen finishes right after, so nothing here waits for that reply.
            VDBP2pUtils.unbindDB(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel);
            // Asks history views to refresh, with clear and showLastVideoDay both false.
            RefreshVideoEvent refreshVideoEvent = new RefreshVideoEvent();
            refreshVideoEvent.clear = false;
            refreshVideoEvent.showLastVideoDay = false;
            EventBus.getDefault().post(refreshVideoEvent);
            DataManager.getDeviceManager().queryDevices();
            DataManager.getStationManager().queryStations();
            finish();

        } else {
            ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_remove_device_failed), Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        // Unbind and clear-invite errors also get a failure toast, while bind errors do not. Every
        // matching error, whatever its source, shows the server error text in the top tip view.
        if (!HubBindVo.class.getName().equals(vo.vo_class)) {
            if (UnbindDoorbellVo.class.getName().equals(vo.vo_class)) {
                ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_remove_device_failed), Toast.LENGTH_SHORT);
            } else if (ClearInviteVo.class.getName().equals(vo.vo_class)) {
                ToastUtils.show(VDBSettingActivity.this, getString(R.string.vdb_toast_setting_delete_invite_failed), Toast.LENGTH_SHORT);
            }
        }
        mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.error_icon));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(HubUpdateDevsInfoVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            // Only a successful reply commits the new name to the cached device data and triggers
            // a station refresh.
            mQueryDeviceData.device_name = mSetName;
            DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
            DataManager.getStationManager().queryStations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(final NameSetEvent event) {
        if (event == null || !mTransactions.isMyTransaction(event.transaction)) {
            return;
        }
        // Runs the rename 200 ms later through handler instead of straight away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCameraName(event.txt);
            }
        }, 200);
    }

    /**
     * 更新WIFI名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vo(WifiDataVo wifiDataVo) {
        // wifi 相关事件
        mQueryDeviceData.wifi_ssid = wifiDataVo.wifiName;
        // No transaction check here. The new SSID goes into this screen's copy and, if the manager
        // still has the device, into the manager's copy too.
        QueryDeviceData queryDeviceData = DeviceDataManager.getInstance().getDeviceData(mQueryDeviceData.device_sn);
        if (queryDeviceData == null){
            return;
        }
        queryDeviceData.wifi_ssid = wifiDataVo.wifiName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectModeSet(final DetectModeEvent event) {
        // Detection mode and level come from other screens and have no transaction check. They
        // only update the params wrapper.
        mDoorbellParams.setDetectMode(event.detectMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectLevelSet(final DetectLevelEvent event) {
        mDoorbellParams.setDetectSensitiveLevel(event.detectLevel);
    }

    /**
     * An empty name is ignored. Otherwise the label updates at once and the request goes to
     * DeviceNetManager. mSetName is set after dispatch, which works because the reply handler also
     * runs on the main thread and cannot run before this method returns.
     */
    private void setCameraName(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        tvDeviceName.setText(txt);
        showProgressDialog(false);
        if (mHubUpdateDevsInfoEvent == null) {
            mHubUpdateDevsInfoEvent = new HubUpdateDevsInfoEvent();
        }
        mHubUpdateDevsInfoEvent.transaction = mTransactions.createTransaction();
        mHubUpdateDevsInfoEvent.request = new HubUpdateDevsInfoRequest(mHubUpdateDevsInfoEvent.transaction);
        mHubUpdateDevsInfoEvent.request.device_name = txt;
        mHubUpdateDevsInfoEvent.request.is_integrated = true;
        mHubUpdateDevsInfoEvent.request.device_sn = mQueryDeviceData.device_sn;
        mHubUpdateDevsInfoEvent.request.station_sn = mQueryDeviceData.station_sn;
        DeviceNetManager.getInstance().onEvent(mHubUpdateDevsInfoEvent);
        mSetName = txt;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {

        // Ignores replies that arrive while finishing, replies with no command, and replies from
        // other transactions.
        if (isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        VDBAppLog.i("msgType:"+response.mZMediaCom.msgType+"    mCommandType:"+response.mZMediaCom.mCommandType +"      mIntRet:"+response.mIntRet);
        // Reply types are matched to the senders above: 1035 goes to the camera switch handler,
        // 1034 to the restart dialogs, and 1700 to the chime handler. Other types are only logged.
        switch (response.mZMediaCom.mCommandType) {
            case 1035:
                handlerDevsSwitch(response.isSuccess());
                break;
            case 1034:
                if (response.isSuccess()) {
                    deviceRestarting();
                } else {
                    deviceRestartFailed();
                }
                break;
            case 1700:
                handleChimeAlertSwitch(response.isSuccess());
                break;
        }
    }

    /**
     * On success the tag is reset to true, the params and video panel follow mCameraOpen, and the
     * device is saved. On failure the switch goes back to !mCameraOpen: asking to turn on and
     * failing leaves it unchecked, shows "open failed", and sends no second command.
     */
    private void handlerDevsSwitch(boolean isSuccess) {
        String toast;
        hideProgressDialog();
        if (isSuccess) {
            mSwDeviceOpen.setTag(true);
            mDoorbellParams.setDeviceOpen(mCameraOpen);
            isDoorbellCameraOpen();//操作成功后刷新摄像头相关的显示
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            toast = mCameraOpen ?
                    getString(R.string.vdb_toast_setting_open_success) : getString(R.string.vdb_toast_setting_close_success);
        } else {
            rollbackCheckedStatus(mSwDeviceOpen, !mCameraOpen);
            toast = mCameraOpen ? getString(R.string.vdb_toast_setting_open_failed) :
                    getString(R.string.vdb_toast_setting_close_failed);
        }
        ToastUtils.show(this, toast, Toast.LENGTH_LONG);
    }

    /**
     * Mirrors handlerDevsSwitch for the chime. Success saves mChimeAlertChecked into the params,
     * and failure rolls the chime switch back with its tag set to false.
     */
    private void handleChimeAlertSwitch(boolean isSuccess) {
        String toast;
        hideProgressDialog();
        if (isSuccess) {
            mSwChimeOpen.setTag(true);
            mDoorbellParams.setChimeState(mChimeAlertChecked);
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            toast = mChimeAlertChecked ?
                    getString(R.string.vdb_toast_setting_open_success) : getString(R.string.vdb_toast_setting_close_success);
        } else {
            rollbackCheckedStatus(mSwChimeOpen, !mChimeAlertChecked);
            toast = mChimeAlertChecked ? getString(R.string.vdb_toast_setting_open_failed) :
                    getString(R.string.vdb_toast_setting_close_failed);
        }
        ToastUtils.show(this, toast, Toast.LENGTH_LONG);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_setting;
    }
}
