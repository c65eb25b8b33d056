/*
 * Settings screen for one camera device whose serial number comes in the launching intent.
 * initData looks up the device and its station in the in-memory data managers and builds a
 * MediaAccountInfo and a CameraParams from them. initView then picks an online or offline layout.
 * The switches, rename, restart and remove actions send requests tagged with a transaction from
 * mTransactions, and the EventBus handlers drop any reply whose transaction is not this screen's.
 * A media reply either commits the new value into mCameraParams or puts the switch back, using a
 * tag flag that makes the listener skip the change it causes.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.event.UnbindStationsEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.manager.IBinderNetManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.vo.UnbindStationsVo;
import com.dortevex.battery.cam.camera.event.HubUpdateDevsInfoEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.net.HubUpdateDevsInfoRequest;
import com.dortevex.battery.cam.camera.vo.HubUpdateDevsInfoVo;
import com.dortevex.battery.cam.camera.vo.StationDeviceSnVo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.ui.CurrentSubscriptionActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.DefaultSettingSwitchView;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.EventBusUtil;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.floodlight.event.ConnectedWifiChangedEvent;
import com.dortevex.battery.cam.floodlight.event.LightStatusEvent;
import com.dortevex.battery.cam.floodlight.manager.SettingManager;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.battery.cam.settings.ui.RemoveStationDialog;
import com.dortevex.battery.cam.settings.ui.RemoveStationUnsubscribeDialog;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 灯泡及设备设置
 */

public class FloodlightSettingsActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver, SubscribeDataManager
        .OnSubscriptionChangeListener{

    /**
     * Filled by onSubscriptionChange after the query started in initListeners, and reset to null
     * by onError. While it is null, onRemoveClick skips the subscription check and goes straight
     * to the plain remove dialog.
     */
    private QuerySubscriptionData mQuerySubscriptionData;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /* 摄像头离线时展示该View */
    @BindView(R.id.tv_camera_offline_tips)
    TextView mTvOfflineTips;

    @BindView(R.id.camera_name)
    TextView mTvCameraName;

    @BindView(R.id.ll_camera_private)
    LinearLayout mLlCameraPrivate;

    /* 摄像头隐私Switch */
    @BindView(R.id.activity_camera_private_switch)
    Switch mPrivateSwitch;

    @BindView(R.id.ll_status_led)
    LinearLayout mLlStatusLed;

    @BindView(R.id.sw_led_switch)
    Switch mSwitchLed;

    @BindView(R.id.ll_night_vision)
    LinearLayout mLlNightVision;

    /* 夜视Switch */
    @BindView(R.id.activity_camera_settings_night_switch)
    Switch mNightSwitch;

    @BindView(R.id.tv_light_settings_statue)
    TextView mTvLightSettingsStatus;

    @BindView(R.id.ll_light_settings)
    LinearLayout mLlLightSettings;

    @BindView(R.id.tv_video_storage)
    TextView mTvVideoStorage;

    @BindView(R.id.ll_wifi_connection)
    LinearLayout mLlWifiConnection;

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;

    @BindView(R.id.tv_time_setting)
    View mTvTimeSetting;

    @BindView(R.id.tv_audio_settings)
    TextView mTvAudioSettings;

    @BindView(R.id.camera_settings_motion_setting)
    TextView mTxtMotionSetting;

    @BindView(R.id.switch_fld_hide_snooze)
    DefaultSettingSwitchView mSwitchHideSnooze;

    @BindView(R.id.station_setting_btn_restart)
    TextView mTvRestart;

    /* 摄像头设备数据 */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Station this device belongs to. Its member record decides the remove path, and its device
     * list and serial number are used when unbinding.
     */
    private QueryStationData mQueryStationData;

    /* 媒体数据账号信息 */
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Reads and writes the per-device snooze-hide flag: initOnlineView reads it, and the snooze
     * switch writes it.
     */
    private SettingManager mSettingManager;
    /**
     * Created on the first clearInvite call and reused afterwards; a new transaction and the
     * current serials are written into it on each call.
     */
    private ClearInviteEvent mClearInviteEvent;
    /**
     * Built once in initData from the device's params list. It holds the online, privacy, night
     * vision, LED and light-total values that the switches show. It is changed only after a
     * successful reply or a light status event, so it follows the device rather than the switch
     * positions.
     */
    private CameraParams mCameraParams;
    /**
     * Name last sent by setCameraName. The HTTP reply handler copies this value, not anything read
     * from the reply, into the device data on success.
     */
    private String mSetName;

    /**
     * A result for this request code that carries RESULT_OK makes onActivityResult close this
     * screen as well.
     */
    private final static int REQUEST_CODE_STATION_REMOVE = 300;

    /**
     * 摄像头设备序列号
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";

    /**
     * Suffix added after the device name when the device's member type is advanced or guest. For
     * any other member type it stays empty and the name shows alone.
     */
    private String shareStr = "";


    /**
     * Opens the screen for the given device serial without asking for a result.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, FloodlightSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    /**
     * Same launch, but with a request code so the caller receives the result set here, for example
     * RESULT_OK from the removal success dialog.
     */
    public static void start(Activity activity, String deviceSn, int requestCode) {
        Intent intent = new Intent(activity, FloodlightSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData may call finish() and return, yet onCreate still goes on to initView and
        // initListeners. Those steps cope because initView checks mQueryDeviceData for null, and
        // isDeviceOnline reports offline when mCameraParams was never built.
        initData();
        initView();
        initListeners();
        // Registers for device changes so that onDeviceChange can refresh the title when this
        // device is updated.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, -1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_settings;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both observers are removed here. The device observer is added in onCreate and again in
        // onRestart, and this activity is passed as the subscription listener only in initListeners.
        DataManager.getDeviceManager().removeDeviceDataObserver(this);
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    /**
     * Puts back the device observer that onStop removed, when the screen comes back from the
     * background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        DataManager.getDeviceManager().registerDeviceDataObserver(this, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_CODE_STATION_REMOVE closes the screen. The base handler is
        // still called afterwards in every case.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STATION_REMOVE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the serial to cached device and station data. It finishes the screen when the
     * device, its station connection or its station is missing; in those cases mMediaAccountInfo
     * and mCameraParams stay null.
     */
    private void initData() {
        mSettingManager = new SettingManager();
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        // A missing station_conn also ends the screen, because the MediaAccountInfo below is built
        // from its fields.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "== device data is error!==");
            finish();
            return;
        }
        // The station is found through station_sn from the device record. If the station cache has
        // no entry for it, the screen closes.
        mQueryStationData = StationDataManager.getInstance().getStationData(mQueryDeviceData.station_sn);
        if(mQueryStationData==null){
            MLog.i(TAG, "== station data is error!==");
            finish();
            return;
        }
        // Gathers the connection, P2P id, serials, name and channel once. Every ZmediaUtil call on
        // this screen uses this instance.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);
        // Putting an empty list on the device record itself keeps CameraParams from receiving null
        // when the record has no params.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params,mQueryDeviceData);

    }

    /**
     * Fills the name and Wi-Fi labels, then chooses the online or offline layout from
     * isDeviceOnline.
     */
    private void initView() {
        if (mQueryDeviceData != null && mQueryDeviceData.member != null) {
            if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                // Example: for an advanced member the suffix is " - " followed by
                // preview_shared_by, formatted with the sharer's user name and the
                // preview_advanced text.
                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryDeviceData.member
                        .action_user_name, getString(R.string.preview_advanced));
            } else if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryDeviceData.member
                        .action_user_name, getString(R.string.preview_guest));
            }
        }

        if (mQueryDeviceData != null) {
            // An empty device name leaves the label blank even when shareStr is set.
            mTvCameraName.setText(TextUtils.isEmpty(mQueryDeviceData.device_name) ? "" :
                    mQueryDeviceData.device_name + shareStr);

            mTvWifiName.setText(!TextUtils.isEmpty(mQueryDeviceData.wifi_ssid) ? mQueryDeviceData.wifi_ssid : "");
        }

        if (isDeviceOnline()) {
            initOnlineView();
        } else {
            initOfflineView();
        }
    }



    /**
     * Example: the camera params say online but the station record has isOnline false, so the
     * result is false. With no station record, the camera's own flag decides alone. With no
     * CameraParams, the result is false.
     */
    private boolean isDeviceOnline() {
        if (mCameraParams == null) {
            MLog.i(TAG, "== station data is error!==");
            return false;
        }
        boolean onLine = mCameraParams.isDeviceOnline();
        // The station is read from the station manager on each call, not from mQueryStationData.
        // Callers include the Wi-Fi click and the remove flow.
        QueryStationData data = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if(data!=null){
            onLine = onLine && data.isOnline;
        }
        return onLine;
    }

    /**
     * Shows every setting row, then sets the switches from mCameraParams. This runs before
     * initListeners attaches the switch listeners, so these setChecked calls send no commands.
     */
    private void initOnlineView() {
        mTvOfflineTips.setVisibility(View.GONE);
        mLlCameraPrivate.setVisibility(View.VISIBLE);
        mLlStatusLed.setVisibility(View.VISIBLE);
        mLlNightVision.setVisibility(View.VISIBLE);
        mLlLightSettings.setVisibility(View.VISIBLE);
        mTvAudioSettings.setVisibility(View.VISIBLE);
        mTxtMotionSetting.setVisibility(View.VISIBLE);
        mTvVideoStorage.setVisibility(View.VISIBLE);
        mTvTimeSetting.setVisibility(View.VISIBLE);
        mTvRestart.setVisibility(View.VISIBLE);
        mSwitchHideSnooze.setVisibility(View.VISIBLE);

        // Clears the top margin that initOfflineView gives the Wi-Fi row and switches it to the
        // background with a left inset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlWifiConnection.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mLlWifiConnection.setLayoutParams(layoutParams);
        mLlWifiConnection.setBackgroundResource(R.drawable.selected_line_bottom_marleft_16dp_white_bg);
        // The privacy switch is checked when private mode is off, so a checked switch means the
        // camera is on.
        mPrivateSwitch.setChecked(!mCameraParams.isPrivateMode());
        // Passing the checked state hides the LED, night vision, storage, Wi-Fi, time, audio,
        // motion and restart rows while the switch is unchecked. This can hide rows that the lines
        // above just made visible.
        updatePrivateModeView(mPrivateSwitch.isChecked());
        mNightSwitch.setChecked(mCameraParams.isOpenIRCUT());
        mSwitchLed.setChecked(mCameraParams.isOpenLED());
        mTvLightSettingsStatus.setText(mCameraParams.isFlTotalSwitch() ? R.string.floodlight_enabled : R.string
                .floodlight_disabled);
        // The snooze-hide state comes from SettingManager for this serial, not from CameraParams.
        mSwitchHideSnooze.setSwitch(mSettingManager.getDiviceSnoozeHide(mQueryDeviceData.device_sn));
    }

    /**
     * Hides every device-control row and shows the offline notice. The Wi-Fi row gets a top margin
     * of 10dp, converted to pixels, and a full-width background.
     */
    private void initOfflineView() {
        mTvOfflineTips.setVisibility(View.VISIBLE);
        mLlCameraPrivate.setVisibility(View.GONE);
        mLlStatusLed.setVisibility(View.GONE);
        mLlNightVision.setVisibility(View.GONE);
        mLlLightSettings.setVisibility(View.GONE);
        mTvAudioSettings.setVisibility(View.GONE);
        mTxtMotionSetting.setVisibility(View.GONE);
        mTvVideoStorage.setVisibility(View.GONE);
        mTvTimeSetting.setVisibility(View.GONE);
        mTvRestart.setVisibility(View.GONE);
        mSwitchHideSnooze.setVisibility(View.GONE);

        mLlWifiConnection.setBackgroundResource(R.drawable.selected_line_top_bottom_white_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlWifiConnection.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtils.dip2px(this, 10),0, 0);
        mLlWifiConnection.setLayoutParams(layoutParams);
    }

    private void initListeners() {
        // For all three switches, a false tag marks a change made by code. The listener resets the
        // tag to true and returns, so no command is sent. A null tag, as on first use, lets the
        // change through. Turning a switch on sends its command at once, while turning it off
        // first asks for confirmation.
        mPrivateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mPrivateSwitch.getTag()!=null && !((Boolean)mPrivateSwitch.getTag())){
                    mPrivateSwitch.setTag(true);
                    return;
                 }
                // Checked means camera on, so checking asks the device to turn the camera on, and
                // unchecking waits for the confirmation dialog.
                if (isChecked) {
                    setCameraStatus(true);
                } else {
                    showTurnOffCameraDialog();
                }
            }
        });

        mNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mNightSwitch.getTag()!=null && !((Boolean)mNightSwitch.getTag())){
                    mNightSwitch.setTag(true);
                    return;
                }

                // Turning night vision on goes straight to the device with a progress dialog. The
                // reply is handled in onMediaResponse under the IR-cut command.
                if (isChecked) {
                    showProgressDialog(true);
                    ZmediaUtil.setIRCUT(mTransactions.createTransaction(), mMediaAccountInfo, true, mQueryDeviceData.device_channel);
                } else {
                    showTurnOffAutoNightVisionDialog();
                }
            }
        });
        mSwitchLed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mSwitchLed.getTag()!=null && !((Boolean)mSwitchLed.getTag())){
                    mSwitchLed.setTag(true);
                    return;
                }

                // Same pattern as night vision. The reply is matched in onMediaResponse under the
                // LED command.
                if (isChecked) {
                    showProgressDialog(true);
                    ZmediaUtil.setLED(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
                } else {
                    showTurnOffStatusLedDialog();
                }
            }
        });
        // Starts the subscription query with this activity as listener. The answer reaches
        // onSubscriptionChange or onError and is only used later by onRemoveClick.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), this);

        mSwitchHideSnooze.setmSwitchCheckListener(new DefaultSettingSwitchView.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new checked state is not passed on; SettingManager gets only the serial, and
                // "refresh_device_ui" is then sent on the event bus.
                mSettingManager.setDiviceSnoozeHide(mQueryDeviceData.device_sn);
                EventBusUtil.getInstance().sendEvent(new IdMessageEvent("refresh_device_ui"));
            }
        });
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.ll_name_setting)
    void onNameSetClick() {
        // The transaction handed to NameSetActivity comes back in NameSetEvent, and onNameSet
        // checks it before renaming.
        NameSetActivity.startNameSet(this, getResources().getString(R.string.dev_camera_name), mQueryDeviceData
                .device_name, mTransactions.createTransaction());
    }

    /* 进入动态检测设置 */
    @OnClick(R.id.camera_settings_motion_setting)
    void onMotionSetting() {
        MotionDetectionSettingActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.tv_video_storage)
    void onStorageClick() {
        FloodlightStorageActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.tv_audio_settings)
    void onAudioSettingClick() {
        AudioSettingsActivity.start(this, mQueryDeviceData.device_sn);
    }

    /**
     * An online device goes to the Wi-Fi change screen. An offline one gets a dialog whose confirm
     * button starts the add flow and closes this screen.
     */
    @OnClick(R.id.ll_wifi_connection)
    void onWifiConnectionClick() {
        if(isDeviceOnline()){
            ChangeWifiActivity.start(this, mQueryDeviceData.device_sn);
        }else{
            new CustomDialog.Builder(this).setMessage(R.string.floodlight_reconnect_wifi_tips).setOnNegativeClickListener(null).setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                @Override
                public boolean onClick(Dialog dialog, int which) {
                    AddFloodlightActivity.start(FloodlightSettingsActivity.this);
                    FloodlightSettingsActivity.this.finish();
                    return false;
                }
            }).show();
        }
    }

    @OnClick(R.id.tv_time_setting)
    void onSelectTZClick() {
        if (mQueryDeviceData != null) {
            TimeSettingActivity.start(this, mQueryDeviceData.station_sn);
        }

    }

    @OnClick(R.id.ll_device_info)
    void onDeviceInfoClick() {
        FloodlightDeviceInfoActivity.start(this, mQueryDeviceData.device_sn, FloodlightDeviceInfoActivity.CAM_TYPE);
    }

    @OnClick(R.id.ll_light_settings)
    void onLightingSettingsClick() {
        LightSettingsActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.tv_find_mounting_spot)
    void onFindMountingSpotClick() {
        InstallationActivity.start(this, mQueryDeviceData.device_sn);
    }

    /**
     * Asks for confirmation, then sends a reboot request. The reply is handled in onMediaResponse,
     * where success shows a dialog that closes this screen.
     */
    @OnClick(R.id.station_setting_btn_restart)
    void onRestartClick() {

        CommonDialog dialog = new CommonDialog(this);
        dialog.setPositiveButton(getString(R.string.confirm));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                showProgressDialog(true);
                ZmediaUtil.rebootHUB(mTransactions.createTransaction(), mMediaAccountInfo);
            }

            @Override
            public void onNegativeClick() {

            }

        });
        dialog.setMessage(getResources().getString(R.string.hb_setting_sure_restart_device)).show();

    }

    /**
     * Chooses the remove path. An advanced member only clears the shared invite. Any other user
     * gets the plain remove dialog, unless the account has a valid plus subscription or a camera
     * subscription on one of this station's devices. In that case a dialog offers to unsubscribe
     * first or remove anyway.
     */
    @OnClick(R.id.camera_settings_btn_del_camera)
    void onRemoveClick() {
        if (mQueryStationData.member!=null && mQueryStationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    clearInvite();
                }

                @Override
                public void onNegativeClick() {
                }
            });
            dialog.setMessage(
                    getString(R.string.camera_fragment_delete_camera_advanced_tip, mQueryStationData.member
                            .action_user_name), "").show();
        } else {
            // With no subscription data, because the query failed or has not answered yet, removal
            // is offered without the unsubscribe step.
            if (mQuerySubscriptionData == null || mQuerySubscriptionData.Subscriptions == null
                    || mQuerySubscriptionData.Subscriptions.size() <= 0) {
                showRemoveStationDialog();
            } else {
                boolean hasValidPlus = false;
                boolean hasCameraPackageSub = false;

                PackageSubscription currentValidPlusSubscription = mQuerySubscriptionData.getCurrentValidPlusSubscription();
                if (currentValidPlusSubscription != null && !TextUtils.isEmpty(currentValidPlusSubscription.sub_id)) {
                    hasValidPlus = true;
                }

                /* 遍历所有设备，归档收集到该Hub下所有 */
                Set<String> deviceSnSet = new HashSet<>();
                // A station with no device list leaves the set empty, so only a valid plus
                // subscription can lead to the unsubscribe dialog.
                if (mQueryStationData.devices != null) {
                    for (DeviceInfo deviceInfo : mQueryStationData.devices) {
                        deviceSnSet.add(deviceInfo.device_sn);
                    }
                }
                // Example: station devices A and B, and subscriptions for C and then B, both with
                // device_type 0 and a sub_id. C is not in the set, B is, so the loop stops with
                // hasCameraPackageSub true.
                for (PackageSubscription packageSubscription : mQuerySubscriptionData.Subscriptions) {
                    // An entry counts only with device_type 0 and a non-empty sub_id; other
                    // entries are skipped.
                    if (packageSubscription.device_type == 0 && !TextUtils.isEmpty(packageSubscription.sub_id)) {
                        if (deviceSnSet.contains(packageSubscription.device_sn)) {
                            hasCameraPackageSub = true;
                            break;
                        }
                    }
                }

                if (!hasValidPlus && !hasCameraPackageSub) {
                    showRemoveStationDialog();
                } else {
                    // Unsubscribe opens the subscription screen and closes this one without
                    // removing anything. Remove runs the same path as the plain dialog.
                    new RemoveStationUnsubscribeDialog(this).setOnButtonClickListener(new RemoveStationUnsubscribeDialog.OnButtonClickListener() {
                        @Override
                        public void unsubscribe() {
                            CurrentSubscriptionActivity.start(FloodlightSettingsActivity.this);
                            finish();
                        }

                        @Override
                        public void remove() {
                            doRemoveHomeBase();
                        }
                    }).show();
                }
            }
        }
    }


    /**
     * Single entry point for all media replies. After dropping replies that are not this screen's,
     * P2P setup replies are handled first: a successful client init goes on to connectHub, and a
     * failure of either step only shows its error. Every other reply is dispatched on its command
     * type. Each handled type closes the progress dialog, except a failed unbind, which keeps it
     * open while the server unbind runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response
                .mZMediaCom.transaction)) {
            return;
        }

        if (response.mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {
            if (response.isSuccess()) {
                ZmediaUtil.connectHub(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
            return;
        } else if (response.mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
            if (!response.isSuccess()) {
                showToptip(response.mZMediaCom.errorMsg);
            }
            return;
        }

        if (response.mZMediaCom.mCommandType == 1013) { //设置IRcut
            hideProgressDialog();
            // mValue 0 is handled as an off request. A failure puts the switch back opposite to
            // the request, so a failed turn-off checks it again.
            if (response.mZMediaCom.mValue == 0) {//关闭

                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(false);
                } else {
                    rollbackCheckedStatus(mNightSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {//打开

                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(true);
                } else {
                    rollbackCheckedStatus(mNightSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1035) { // 设置设备私有权限 0打开，1关闭
            hideProgressDialog();
            // Here mValue 0 is handled as private mode turned on, so its failure unchecks the
            // privacy switch. Any other value is handled as private mode off, and its failure
            // checks the switch again.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                   setPrivateModeSuccess(true);
                } else {
                    rollbackCheckedStatus(mPrivateSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    setPrivateModeSuccess(false);
                } else {
                    rollbackCheckedStatus(mPrivateSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1045) {//设置led灯光
            hideProgressDialog();
            if (response.mZMediaCom.mValue == 0) {//关闭

                if (response.isSuccess()) {
                    mCameraParams.openLED(false);

                } else {
                    // The rollback is written inline with the same tag-then-setChecked order as
                    // rollbackCheckedStatus. The error text comes from MediaErrorCode, using the
                    // return code and device type rather than the reply message.
                    mSwitchLed.setTag(false);
                    mSwitchLed.setChecked(true);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet,mQueryDeviceData.device_type));
                }
            } else {//打开

                // A turn-on reply whose mIntRet is 1 also counts as success and is committed to
                // mCameraParams.
                if (response.isSuccess() || response.mIntRet == 1) {
                    mCameraParams.openLED(true);
                } else {
                    mSwitchLed.setTag(false);
                    mSwitchLed.setChecked(false);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet,mQueryDeviceData.device_type));
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1217) { // 重命名设备
            hideProgressDialog();
            if (response.isSuccess()) {
                // On success the name is taken from mValueStr in the reply and passed to the
                // device manager with the device record.
                mQueryDeviceData.device_name = response.mZMediaCom.mValueStr;
                DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1002) {
            if (response.isSuccess()) {
                hideProgressDialog();
                MLog.d(TAG, "unbind station from station success.");
                unbindSuccessful();
            } else {
                MLog.d(TAG, "unbind station from station fail.");
                // 调用服务端接口
                unbindHubFromService();
            }

        }else if(response.mZMediaCom.mCommandType == 1034){
            hideProgressDialog();
            if(response.isSuccess()){
                new CustomDialog.Builder(this).setMessage(R.string.floodlight_setting_restart_success).setOnNegativeClickListener(null,null).setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        FloodlightSettingsActivity.this.finish();
                        return false;
                    }
                }).show();
            }else{
                showToptip(response.mZMediaCom.errorMsg);
            }
        }
    }

    /**
     * Only names requested from this screen are applied; the name then goes to setCameraName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(NameSetEvent event) {
        if (event == null || !mTransactions.isMyTransaction(event.transaction)) {
            return;
        }

        setCameraName(event.txt);
    }

    /**
     * Light status change: updates both the cached flag and the status label. There is no
     * transaction check, so any sender is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightStatusChange(LightStatusEvent event){
        mCameraParams.setFlTotalSwitch(event.isOpen);
        mTvLightSettingsStatus.setText(event.isOpen ? R.string.floodlight_enabled : R.string.floodlight_disabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectedWifiChanged(
            ConnectedWifiChangedEvent event){
        // An empty ssid is ignored, so the label keeps the last known name.
        if(!TextUtils.isEmpty(event.ssid)){
            mQueryDeviceData.wifi_ssid = event.ssid;
            mTvWifiName.setText(event.ssid);
        }

    }

    /**
     * HTTP rename reply. On success the stored device name becomes mSetName and the device manager
     * is updated; a failure only closes the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(HubUpdateDevsInfoVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            mQueryDeviceData.device_name = mSetName;
            DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
        }
    }

    /**
     * Success removes the device through unbindCameraSuccess. A failure changes nothing here and
     * leaves the progress dialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(StationDeviceSnVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            unbindCameraSuccess();
        }
    }

    /**
     * Server unbind reply: success finishes the removal, and a failed response closes the progress
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UnbindStationsVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            unbindSuccessful();
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Shared error handler for this screen's server requests, also reached from onError. For an
     * unbind error, code 20004 is handled as a completed removal, and any other unbind error
     * always shows a toptip. Errors from other requests show one only when they carry a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        if (UnbindStationsVo.class.getName().equals(vo.vo_class)) {
            if (vo.code == 20004) {
                unbindSuccessful();
            } else {
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources()
                        .getDrawable(R.drawable.error_icon));
            }
        } else {
            if (!TextUtils.isEmpty(vo.message)) {
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources()
                        .getDrawable(R.drawable.error_icon));
            }
        }
    }

    /**
     * Plain remove confirmation; its remove button runs doRemoveHomeBase.
     */
    private void showRemoveStationDialog() {
        new RemoveStationDialog(this).setOnButtonClickListener(new RemoveStationDialog.OnButtonClickListener() {
            @Override
            public void remove() {
                doRemoveHomeBase();
            }
        }).show();
    }

    /**
     * Unbinds through the device when it is online and through the server otherwise. A failed
     * device-side unbind also falls back to the server in onMediaResponse.
     */
    private void doRemoveHomeBase() {
        showProgressDialog(true);
        if (isDeviceOnline()) {
            unbindHubFromStation();
        } else {
            unbindHubFromService();
        }
    }

    /**
     * 从station移除station
     */
    private void unbindHubFromStation() {
        // The reply comes back as a media response and is handled in onMediaResponse as the unbind
        // reply.
        ZmediaUtil.unbindHub(mTransactions.createTransaction(), mMediaAccountInfo, false);
    }

    /**
     * Sends an unbind request for the whole station to the binder manager. Its reply is handled by
     * onVo(UnbindStationsVo) and, for errors, by onVo(ErrorVo).
     */
    private void unbindHubFromService() {
        MLog.d(TAG, "unbind Hub from station");
        IBinderNetManager manager = BinderNetManager.getInstance();
        UnbindStationsEvent event = new UnbindStationsEvent();
        event.is_integrated = true;
        event.station_sn = mQueryStationData.station_sn;
        event.transaction = mTransactions.createTransaction();
        manager.onEvent(event);
    }

    /**
     * Station-level removal: drops the station from the station manager and shows the success
     * dialog, which cannot be dismissed without its button.
     */
    private void unbindSuccessful() {
        hideProgressDialog();
        DataManager.getStationManager().removeStation(mQueryStationData.station_sn);
        showRemoveSuccessDialog();
    }

    /**
     * The tag must be set before setChecked. setChecked fires the listener, which sees the false
     * tag, sets it back to true and skips sending a command.
     */
    private void rollbackCheckedStatus(Switch sw, boolean checked) {
        sw.setTag(false);
        sw.setChecked(checked);
    }

    /**
     * Sends both a P2P name command and an HTTP update for the same name, and changes the label at
     * once, before either reply. An empty name returns with nothing changed.
     */
    private void setCameraName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        mTvCameraName.setText(name + shareStr);

        showProgressDialog();
        ZmediaUtil.setDeviceName("0", mMediaAccountInfo, name, mMediaAccountInfo.deviceChannel);

        // call http updateDevsInfo.
        {
            // The HTTP request carries the name and both serials. Its reply is matched in
            // onVo(HubUpdateDevsInfoVo) through this transaction.
            HubUpdateDevsInfoEvent event = new HubUpdateDevsInfoEvent();
            event.transaction = mTransactions.createTransaction();
            event.request = new HubUpdateDevsInfoRequest(event.transaction);
            event.request.device_name = name;
            event.request.device_sn = mQueryDeviceData.device_sn;
            event.request.station_sn = mQueryDeviceData.station_sn;

            DeviceNetManager.getInstance().onEvent(event);
        }

        // Stored for onVo(HubUpdateDevsInfoVo), which writes it into the device record on success.
        mSetName = name;
    }

    /**
     * The station record is checked before sending; without it nothing is sent and no progress
     * dialog appears. The reply arrives in onMediaResponse under the privacy command.
     */
    private void setCameraStatus(boolean status) {
        //用户可以设置是否为私有模式
        QueryStationData mStationData = StationDataManager.getInstance().getStationData(mQueryDeviceData.station_sn);
        if (mStationData == null) {
            MLog.e(TAG, "stationData is null");
            return;
        }
        showProgressDialog(false);
        ZmediaUtil.setCameraSwitchStatus(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData
                .device_channel, status);
    }

    /**
     * Commits a confirmed privacy change: the device manager is updated, CameraParams takes the
     * new mode, rows are shown or hidden and the activity result is set.
     */
    private void setPrivateModeSuccess(boolean isPrivateMode) {

        DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
        mCameraParams.setPrivateMode(isPrivateMode);
        updatePrivateModeView(isPrivateMode);
        // Example: private mode on gives RESULT_CANCELED and off gives RESULT_OK. A caller that
        // used the request-code start receives this when the screen closes.
        setResult(isPrivateMode ? RESULT_CANCELED : RESULT_OK);
    }

    /**
     * True shows the dependent rows and uses backgrounds with a left inset; false hides them and
     * uses full-width backgrounds. The visibility of the light-settings, privacy and snooze rows
     * is not changed here.
     */
    private void updatePrivateModeView(boolean isPrivateModeOn) {
        mLlStatusLed.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mLlNightVision.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mTvVideoStorage.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mLlWifiConnection.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mTvTimeSetting.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mTvAudioSettings.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);
        mTxtMotionSetting.setVisibility(isPrivateModeOn? View.VISIBLE: View.GONE);
        mTvRestart.setVisibility(isPrivateModeOn ? View.VISIBLE : View.GONE);

        mLlLightSettings.setBackgroundResource(isPrivateModeOn ? R.drawable
                .selected_line_top_bottom_marleft_16dp_white_bg : R.drawable.selected_line_top_bottom_white_bg);
        mLlCameraPrivate.setBackgroundResource(isPrivateModeOn ? R.drawable.line_top_bottom_marleft_16dp_white_bg : R
                .drawable.line_top_bottom_white_bg);
    }

    private void showToptip(String showTips) {
        // A null message is ignored, so such a failure shows no toptip and only the rollback is
        // visible.
        if(showTips ==null){
            return;
        }

        mToptipsView.show(showTips, getResources().getDrawable(R.drawable.voice_con));
    }

    // 需要联网清楚 invite状态才行
    private void clearInvite() {
        // Sends the invite-clearing request for this device and station; the reply is handled in
        // onVo(ClearInviteVo).
        showProgressDialog(true);
        if (mClearInviteEvent == null) {
            mClearInviteEvent = new ClearInviteEvent();
        }
        mClearInviteEvent.transaction = mTransactions.createTransaction();
        mClearInviteEvent.device_sn = mQueryDeviceData.device_sn;
        mClearInviteEvent.station_sn = mQueryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(mClearInviteEvent);
    }

    /**
     * Any reply with this screen's transaction is taken as done. The device entries and caches are
     * removed, the success dialog is shown, and the station is dropped as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        unbindCameraSuccess();
        DataManager.getStationManager().removeStation(mQueryDeviceData.station_sn);
    }

    /**
     * Only a change to this device that is not a removal is applied. The new object replaces
     * mQueryDeviceData and the title is redrawn, while mCameraParams and mMediaAccountInfo keep
     * the values built in initData.
     */
    @Override
    public void onDeviceChange(QueryDeviceData deviceData, boolean isRemoved, long timestamp) {
        if (!isRemoved && mQueryDeviceData != null && deviceData != null && TextUtils.equals(deviceData.device_sn, mQueryDeviceData.device_sn)) {
            mQueryDeviceData = deviceData;
            mTvCameraName.setText(mQueryDeviceData.device_name + shareStr);
        }
    }

    @Override
    public void onDeviceError(ErrorVo error) {
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> list, long timestamp) {
    }


    @Override
    public void onSubscriptionChange(QuerySubscriptionData subscritData) {
        // Keeps the latest subscription data for onRemoveClick's unsubscribe check.
        mQuerySubscriptionData = subscritData;
    }

    /**
     * A failed subscription query clears the data, so removal skips the unsubscribe offer. The
     * error goes to onVo(ErrorVo), which reacts only when the transaction belongs to this screen.
     */
    @Override
    public void onError(ErrorVo error) {
        mQuerySubscriptionData = null;
        onVo(error);
    }

    /**
     * Device-level removal: drops the device from the device manager and clears its cached bitmap
     * path and Wi-Fi level, then shows the success dialog.
     */
    private void unbindCameraSuccess() {
        hideProgressDialog();
        DataManager.getDeviceManager().removeDeviceStationBySn(mQueryDeviceData.device_sn, true);
        DataManager.getInstance().removeCacheBitmapPath(this, mQueryDeviceData.device_sn);
        DataManager.getInstance().removeCacheWifiLevel(this, mQueryDeviceData.device_sn);
        showRemoveSuccessDialog();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the only way out is its button.
     * The button sets RESULT_OK with an empty intent and closes the screen.
     */
    private void showRemoveSuccessDialog() {
        Dialog dialog = new CustomDialog.Builder(this).setMessage(R.string
                .cam_setting_cam_removed_successfully).setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                        return false;
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirm turns the camera off. Cancel checks the privacy switch again through the tag
     * rollback, so no command goes out.
     */
    private void showTurnOffCameraDialog(){
        new CustomDialog.Builder(this).setTitle(R.string.floodlight_turn_off_camera_title).setMessage(R.string.floodlight_turn_off_camera_content).setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                setCameraStatus(false);
                return false;
            }
        }).setOnNegativeClickListener(new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                rollbackCheckedStatus(mPrivateSwitch,true);
                return false;
            }
        }).show();
    }

    /**
     * Confirm sends the night vision off command with a progress dialog. Cancel checks the switch
     * again without sending anything.
     */
    private void showTurnOffAutoNightVisionDialog(){
        new CustomDialog.Builder(this).setTitle(R.string.cam_setting_night_vision_turn_off_title).setMessage(R.string.cam_setting_night_vision_turn_off_tips).setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                showProgressDialog(true);
                ZmediaUtil.setIRCUT(mTransactions.createTransaction(), mMediaAccountInfo, false, mQueryDeviceData.device_channel);
                return false;
            }
        }).setOnNegativeClickListener(new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                rollbackCheckedStatus(mNightSwitch,true);
                return false;
            }
        }).show();
    }

    /**
     * Cancel checks the LED switch again, with the tag set first so the listener ignores it.
     * Confirm sends the LED off command.
     */
    private void showTurnOffStatusLedDialog(){
        new CustomDialog.Builder(this).setTitle(R.string.floodlight_turn_off_status_led_title).setMessage(R.string.floodlight_turn_off_status_led_content).setOnNegativeClickListener(new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                mSwitchLed.setTag(false);
                mSwitchLed.setChecked(true);
                return false;
            }
        }).setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                showProgressDialog(true);
                ZmediaUtil.setLED(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, false);
                return false;
            }
        }).show();
    }


}
