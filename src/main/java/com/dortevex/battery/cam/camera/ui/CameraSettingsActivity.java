/*
 * Settings screen for one camera, found in DeviceDataManager by the serial passed in the launch
 * intent. It shows the camera's name, online state and battery, and lets the user toggle private
 * mode, microphone, night vision and anti-theft, or remove the camera. Each toggle sends a request
 * tagged with a transaction from mTransactions and shows a progress dialog. The matching reply
 * arrives on the main thread through an EventBus subscriber: on success it updates mCameraParams,
 * and on failure it puts the switch back through rollbackCheckedStatus. Removal first asks the hub
 * to unbind the camera and falls back to a server request if that fails. It then clears the local
 * caches and finishes with RESULT_OK.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.event.PostDeviceParamsEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.manager.IBinderNetManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.SimpleParam;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.binder.ui.HowMountingSpotActivity;
import com.dortevex.battery.cam.binder.vo.PostDeviceParamsVo;
import com.dortevex.battery.cam.camera.event.StationDeviceSnEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.manager.IDeviceNetManager;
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
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.floodlight.manager.SettingManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraChargeEvent;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the device observer so the shown name can follow cache updates. Implements the
 * subscription listener so that onRemoveClick can pick a removal dialog from the latest
 * subscription data.
 */
public class CameraSettingsActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver,
        SubscribeDataManager.OnSubscriptionChangeListener {

    /**
     * Intent key under which both start variants put the device serial, which onCreate reads back.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";

    //battery capacity icon
    private static int[] batteryBIcons = new int[]{
            R.drawable.svg_battery_one,R.drawable.svg_battery_two,R.drawable.svg_battery_three,
            R.drawable.svg_battery_four,R.drawable.svg_battery_five,R.drawable.svg_battery_six
    };

    @BindView(R.id.camera_online_layout)
    View mCameraOnlineLayout;

    @BindView(R.id.camera_offline_layout)
    View mCameraOfflineLayout;

    /**
     * Label in the offline layout, while mTxtCameraName is the online one. Wherever the name text
     * is set, both labels are set together with the same value.
     */
    @BindView(R.id.camera_name_offline)
    TextView mCameraName;

    @BindView(R.id.camera_name)
    TextView mTxtCameraName;

    @BindView(R.id.camera_battery_capacity)
    TextView mTxtCapacity;

    @BindView(R.id.img_charging)
    ImageView mImgCharging;

    @BindView(R.id.camera_icon)
    ImageView mImgCamera;

    @BindView(R.id.imv_camera_setting_cam_battery)
    ImageView mImvCameraSettingCamBattery;

    @BindView(R.id.activity_camera_settings_device_info)
    TextView mDeviceInfo;

    @BindView(R.id.activity_camera_settings_microphone_switch)
    Switch mMicrophoneSwitch;

    @BindView(R.id.activity_camera_settings_night_switch)
    Switch mNightSwitch;

    @BindView(R.id.activity_camera_settings_anti_thief_switch)
    Switch mAntiThiefSwitch;

    @BindView(R.id.activity_camera_private_switch)
    Switch mPrivateSwitch;

    @BindView(R.id.camera_settings_theft_remind)
    TextView mTxtTheftRemind;

    @BindView(R.id.camera_settings_microphone_remind)
    TextView mTxtMicRemind;

    @BindView(R.id.camera_settings_working_mode)
    TextView mTxtWorkingMode;

    @BindView(R.id.ll_anti_theft_detection)
    View mLlAntiTheftDetection;

    @BindView(R.id.camera_setting_find_mounting_spot)
    TextView mFindMountingSpot;

    @BindView(R.id.camera_settings_motion_setting)
    TextView mTxtMotionSetting;

    @BindView(R.id.camera_settings_nas)
    TextView mTxtNasSettings;

    @BindView(R.id.camera_settings_smart_notification)
    TextView mTvSmartNotification;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.ll_microphone)
    LinearLayout mLlMicrophone;

    @BindView(R.id.ll_night_vision)
    LinearLayout mLlNightVision;

    @BindView(R.id.lbl_offline)
    TextView mLblOffline;

    /**
     * Snooze-hide toggle, shown only while the camera is active and the hub version passes the
     * remote config check.
     */
    @BindView(R.id.switch_hide_snooze)
    DefaultSettingSwitchView mSwitchHideSnooze;

    @BindView(R.id.nasLayout)
    RelativeLayout nasLayout;

    /**
     * Device record taken from the cache. It is replaced in onDeviceChange and edited in place
     * when a rename succeeds. It supplies the serial, station serial and channel for every
     * request.
     */
    private QueryDeviceData mQueryDeviceData;
    private QueryStationData mQueryStationData;

    /**
     * Wrapper over the device's params list, built once in initParams. Toggle replies write the
     * confirmed state into it.
     */
    private CameraParams mCameraParams;

    /**
     * Name last submitted by setCameraName. The rename reply itself takes the name from mValueStr
     * instead.
     */
    private String mSetName;

    /**
     * A result with this request code and RESULT_OK makes onActivityResult close this screen as
     * well.
     */
    private static final int REQUEST_CODE_CAMERA_REMOVE = 200;

    private IBinderNetManager mBinderNetManager;

    /**
     * Latest subscription data. It is null until the first callback and is reset to null on error;
     * in both cases onRemoveClick falls back to the plain removal dialog.
     */
    private QuerySubscriptionData mQuerySubscriptionData;

    /**
     * Created on first use and reused, with a fresh transaction and fresh serials written before
     * each send.
     */
    private ClearInviteEvent mClearInviteEvent;

    /**
     * Built in onCreate from station_conn and passed to every ZmediaUtil call made here.
     */
    private MediaAccountInfo mMediaAccountInfo;

    /**
     * Built lazily once, together with its listener. The message and cancel flags are set again on
     * every show.
     */
    private CommonDialog mMicCommonDialog;

    /**
     * A single event object reused for every server-side private-mode post.
     */
    private PostDeviceParamsEvent mPostDeviceParamsEvent;
    /**
     * Suffix appended wherever the name is displayed. It stays empty unless the device was shared
     * with an advanced or guest member.
     */
    private String shareStr="";

    /**
     * Kept so that onResume and onStop can start and stop the charging animation. It stays null
     * while the camera has never been shown as charging.
     */
    private AnimationDrawable mChargingAnimation;
    /**
     * Set by patchVersion. updatePrivateModeView leaves the NAS rows untouched unless this is
     * true.
     */
    private boolean isNASVisible=false;
    /**
     * Set by patchVersion. updatePrivateModeView changes the working-mode row only when this is
     * true.
     */
    private boolean isWorkingModeVisible=false;
    /**
     * Holds the per-serial snooze-hide preference, which initView reads and the snooze switch
     * writes.
     */
    private SettingManager mSettingManager=new SettingManager();

    @Override
    protected int getLayout() {
        return R.layout.activity_camera_settings_layout;
    }

    /**
     * Plain launch with the device serial; the caller gets no result back.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, CameraSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    /**
     * Launch for a result. setPrivateModeSuccess and the removal-success dialog set the result
     * code the caller receives.
     */
    public static void start(Activity activity, String deviceSn, int requestCode) {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        // The record comes from DeviceDataManager's cache, not from the intent. A missing serial
        // or an unknown device gives null here.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);

        // Without station_conn the media account cannot be built, so the screen closes at once.
        // The return keeps the rest of onCreate from touching null data.
        if(null == mQueryDeviceData||null==mQueryDeviceData.station_conn){
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }

        // Identifies the hub and channel for every ZmediaUtil request made from this screen.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn,
                mQueryDeviceData.device_name,
                mQueryDeviceData.device_channel);

        // Order matters. initParams builds the mCameraParams that initView reads. setListener runs
        // after initView, so the initial setChecked calls there fire no listener and send no
        // command.
        initNet();
        initParams();
        initView();
        setListener();

        // The same registration is repeated in onRestart because onStop removes it.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, -1L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DataManager.getDeviceManager().registerDeviceDataObserver(this, -1L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the frame animation only when initView or a charge event created one; onStop
        // stops it again.
        if (mChargingAnimation != null) {
            mChargingAnimation.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners are dropped here. onRestart re-adds only the device observer, and the
        // subscription listener is handed over once from setListener.
        DataManager.getDeviceManager().removeDeviceDataObserver(this);
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

        if (mChargingAnimation != null) {
            mChargingAnimation.stop();
        }
    }

    private void initNet() {
        mBinderNetManager = BinderNetManager.getInstance();
        mPostDeviceParamsEvent = new PostDeviceParamsEvent();
    }

    private void initParams() {
        // An empty list is stored back into the device record, so CameraParams and later code
        // never get a null params list.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        // Must run before updatePrivateModeView further down, which reads isNASVisible and
        // isWorkingModeVisible set here.
        patchVersion();

        int defaultIcon;
        // Camera type code 102 picks the alternate picture; every other type uses the default one.
        if (QueryDeviceData.getCameraType(mQueryDeviceData.device_sn) == 102) {
            defaultIcon = R.drawable.eufycam_s_pic_normal;
        } else {
            defaultIcon = R.drawable.eufycam_pic_normal;
        }
        QueryFamilyMember member = mQueryDeviceData.member;
        // shareStr stays empty for a null member and for any member type other than advanced or
        // guest.
        if (member != null) {
            if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                shareStr = " - " + getString(R.string.preview_shared_by, mQueryDeviceData.member.action_user_name,
                        getString(R.string.preview_advanced));
            } else if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareStr = " - " + getString(R.string.preview_shared_by, mQueryDeviceData.member.action_user_name,
                        getString(R.string.preview_guest));
            }
        }
        mImgCamera.setImageResource(defaultIcon);
        // An empty or null name shows as empty text, without the share suffix.
        mTxtCameraName.setText(TextUtils.isEmpty(mQueryDeviceData.device_name) ? "" : mQueryDeviceData.device_name+shareStr);
        mCameraName.setText(TextUtils.isEmpty(mQueryDeviceData.device_name) ? "" : mQueryDeviceData.device_name+shareStr);

        // The camera counts as online only if its own params say so and, when the hub record is
        // known, the hub is online too. With no hub record, the camera flag alone decides.
        boolean deviceOnline = mCameraParams.isDeviceOnline();
        mQueryStationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if(mQueryStationData!=null){
            deviceOnline = deviceOnline && mQueryStationData.isOnline;
        }
        if(!deviceOnline){
            mCameraName.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, 0, 0, 0);
            mCameraOfflineLayout.setVisibility(View.VISIBLE);
            mCameraOnlineLayout.setVisibility(View.GONE);
            mFindMountingSpot.setVisibility(View.GONE);
            mDeviceInfo.setBackgroundResource(R.drawable.selected_line_top_bottom_white_bg);
            // The offline label tells a hub firmware update apart from a plain offline camera.
            // With no hub record it always shows the offline text.
            StationParams stationParams = mQueryStationData != null
                    ? new StationParams(mQueryStationData.params, mQueryStationData) : null;
            if (stationParams != null && stationParams.isStationUpgradeNow()) {
                mLblOffline.setText(getString(R.string.homebase_is_updating));
            } else {
                mLblOffline.setText(getString(R.string.cam_setting_camera_offline));
            }

        }else{
            mCameraOfflineLayout.setVisibility(View.GONE);
            mCameraOnlineLayout.setVisibility(View.VISIBLE);
            mFindMountingSpot.setVisibility(View.VISIBLE);
            mDeviceInfo.setBackgroundResource(R.drawable.selected_line_top_bottom_marleft_16dp_white_bg);
        }

        // Padding is applied after the background change because setBackgroundResource can replace
        // a view's padding with the drawable's own.
        int padding = (int) getResources().getDimension(R.dimen.page_padding_left);
        mDeviceInfo.setPadding(padding, 0, padding, 0);


        // The animation shows only while charging below 96. For example, charging at 80 shows the
        // animation, while charging at 97 falls through to the level checks below.
        if (mCameraParams.isChargeNow() && mCameraParams.getBatteryValue() < 96){

            //是否在充电
            mTxtCapacity.setText("");
            // RTL layouts use a mirrored animation resource.
            mImgCharging.setImageResource(AndroidUtil.isRTL() ? R.drawable.animation_battery_charging_rft :R.drawable.animation_battery_charging);
            mImgCharging.setVisibility(View.VISIBLE);
            // The cast expects the resource to be an AnimationDrawable. The reference is kept for
            // onResume and onStop.
            mChargingAnimation = (AnimationDrawable) mImgCharging.getDrawable();
            mChargingAnimation.start();

        }else if (mCameraParams.getBatteryLev() == -1) {

            //-1表示没拿到电量信息
            mTxtCapacity.setText("--");
            mImgCharging.setVisibility(View.GONE);

        }else{
            mTxtCapacity.setText("");
            mImgCharging.setVisibility(View.GONE);
            mImvCameraSettingCamBattery.setVisibility(View.VISIBLE);
            // The level indexes batteryBIcons directly, so it must be 0 to 5 here.
            mImvCameraSettingCamBattery.setImageResource(batteryBIcons[mCameraParams.getBatteryLev()]);
        }


        //反过来
        mPrivateSwitch.setChecked(!mCameraParams.isPrivateMode());
        // Checked means the camera is active. updatePrivateModeView takes this checked state and
        // shows the dependent rows when it is true.
        updatePrivateModeView(mPrivateSwitch.isChecked());
        mNightSwitch.setChecked(mCameraParams.isOpenIRCUT());

        // The same inversion applies to the mic: checked means not muted, and the reminder text
        // shows only while muted.
        mMicrophoneSwitch.setChecked(!mCameraParams.isMicMute());

        mTxtMicRemind.setVisibility(mCameraParams.isMicMute() ? View.VISIBLE : View.GONE);
        mAntiThiefSwitch.setChecked(mCameraParams.isOpenEAS());
        mTxtTheftRemind.setVisibility(mCameraParams.isOpenEAS() ? View.VISIBLE : View.GONE);

        // The initial snooze state comes from the preference saved under this serial.
        mSwitchHideSnooze.setSwitch(mSettingManager.getDiviceSnoozeHide(mQueryDeviceData.device_sn));
    }


    private void setListener() {
        // Each of the four switch listeners checks the tag first. rollbackCheckedStatus sets it to
        // false before a programmatic setChecked, so the callback that follows resets it to true
        // and returns without sending a request. A null or true tag goes on to the normal path.
        mPrivateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // skip the callback caused by rollbackCheckedStatus
                if(mPrivateSwitch.getTag()!=null&&!((boolean)mPrivateSwitch.getTag())) {
                    mPrivateSwitch.setTag(true);
                    return;
                }
                // Goes through setPrivateMode, which chooses the media path or the server path
                // from the hub version.
                setPrivateMode(isChecked);
            }
        });

        mMicrophoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // skip the callback caused by rollbackCheckedStatus
                if(mMicrophoneSwitch.getTag()!=null&&!((boolean)mMicrophoneSwitch.getTag())) {
                    mMicrophoneSwitch.setTag(true);
                    return;
                }

                // Unchecking asks for confirmation first. Checking unmutes at once, passing
                // !isChecked, that is false, as the mute flag.
                if (!isChecked) {
                    showCloseMicRemind();
                } else {
                    showProgressDialog(true);
                    ZmediaUtil.setMicMute(mTransactions.createTransaction(),
                            mMediaAccountInfo, mQueryDeviceData.device_channel, !isChecked);
                }
            }
        });

        mNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // skip the callback caused by rollbackCheckedStatus
                if(mNightSwitch.getTag()!=null&&!((boolean)mNightSwitch.getTag())) {
                    mNightSwitch.setTag(true);
                    return;
                }

                // Turning night vision off needs confirmation, while turning it on sends at once.
                // The 1013 reply in onMediaResponse confirms the change or rolls it back.
                if (!isChecked) {
                    final Dialog dialog = new CustomDialog.Builder(CameraSettingsActivity.this)
                            .setTitle(R.string.cam_setting_night_vision_turn_off_title)
                            .setMessage(R.string.cam_setting_night_vision_turn_off_tips)
                            .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                                @Override
                                public boolean onClick(Dialog dialog, int id) {

                                    showProgressDialog(true);
                                    ZmediaUtil.setIRCUT(mTransactions.createTransaction(),
                                            mMediaAccountInfo,isChecked,
                                            mQueryDeviceData.device_channel);

                                    return false;
                                }
                            })
                            .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                                @Override
                                public boolean onClick(Dialog dialog, int id) {
                                    // Cancel restores the previous state with the tag set to
                                    // false, so this listener ignores the callback that follows.
                                    mNightSwitch.setTag(false);
                                    mNightSwitch.setChecked(!isChecked);
                                    return false;
                                }
                            })
                            .create();
                    // Not cancelable, so back cannot close the dialog; one of the buttons has to
                    // decide the switch state.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    showProgressDialog(true);
                    ZmediaUtil.setIRCUT(mTransactions.createTransaction(),
                            mMediaAccountInfo,isChecked,
                            mQueryDeviceData.device_channel);
                }
            }
        });

        mAntiThiefSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // skip the callback caused by rollbackCheckedStatus
                if(mAntiThiefSwitch.getTag()!=null&&!((boolean)mAntiThiefSwitch.getTag())) {
                    mAntiThiefSwitch.setTag(true);
                    return;
                }
                // Anti-theft has no confirmation step. The 1015 reply confirms the change or rolls
                // back the switch.
                showProgressDialog(true);
                //设置防盗是否打开
                ZmediaUtil.setEAS(mTransactions.createTransaction(),
                        mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
            }
        });

        // Passes this activity as the listener. The result arrives in onSubscriptionChange or
        // onError and is only read later, in onRemoveClick.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), this);

        mSwitchHideSnooze.setmSwitchCheckListener(new DefaultSettingSwitchView.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the serial is passed; isChecked is not used here. Other screens
                // are told to refresh through the event bus.
                mSettingManager.setDiviceSnoozeHide(mQueryDeviceData.device_sn);
                EventBusUtil.getInstance().sendEvent(new IdMessageEvent("refresh_device_ui"));
            }
        });
    }

    /**
     * Confirming sends mute=true. Cancelling rolls the switch back to checked, because unchecking
     * it is what opened this dialog.
     */
    private void showCloseMicRemind() {
        if (mMicCommonDialog == null) {
            mMicCommonDialog = new CommonDialog(CameraSettingsActivity.this);
            mMicCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

                @Override
                public void onPositiveClick() {
                    showProgressDialog(true);
                    //设置麦克风静音
                    ZmediaUtil.setMicMute(mTransactions.createTransaction(),
                            mMediaAccountInfo, mQueryDeviceData.device_channel, true);
                }

                @Override
                public void onNegativeClick() {
                    rollbackCheckedStatus(mMicrophoneSwitch, true);
                }
            });
        }
        // The message is set again on each show, because the dialog instance is reused.
        mMicCommonDialog.setMessage(getResources().getString(R.string.cam_setting_microphone_disable_title),
                getResources().getString(R.string.cam_setting_microphone_disable_remind));
        mMicCommonDialog.setCancelable(false);
        mMicCommonDialog.setCanceledOnTouchOutside(false);
        mMicCommonDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is passed straight on to the superclass.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA_REMOVE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick({R.id.camera_offline_rename_layout, R.id.camera_rename_layout})
    void onNameSetClick() {
        // NameSetActivity receives a fresh transaction. The NameSetEvent that comes back carries
        // it, which is how onNameSet knows the event belongs to this screen.
        NameSetActivity.startNameSet(this, getResources().getString(R.string.dev_camera_name), mQueryDeviceData.device_name, mTransactions.createTransaction());
    }

    @OnClick(R.id.camera_settings_working_mode_layout)
    void onCameraWorkingModeClick() {
        CameraWorkingModeActivity.start(this,mQueryDeviceData.device_sn);
    }


    @OnClick(R.id.camera_settings_motion_setting_layout)
    void onMotionSetting(){

        MotionDetectionSettingActivity.start(this, mQueryDeviceData.device_sn);

    }



    @OnClick(R.id.camera_settings_smart_notification_layout)
    void onSmartNotificationClick() {
        SmartNotificationActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.activity_camera_settings_device_info)
    void onDeviceInfoClick() {
        CameraDeviceInfoActivity.start(this, mQueryDeviceData.device_sn, 100);
    }


    @OnClick(R.id.camera_setting_find_mounting_spot)
    void onFindMountingSpotClick(){
        HowMountingSpotActivity.start(this, mQueryDeviceData.device_sn, CamMainActivity.TAB_TYPE_CAMERA);
    }


    /**
     * There are three outcomes. A device shared with an advanced member asks to clear the invite.
     * Missing or empty subscription data gives the plain removal dialog. Otherwise
     * RemoveCameraDialog, which also offers to cancel the subscription, shows when a basic
     * subscription with a non-empty sub_id exists and either there is no plus subscription or the
     * user owns exactly one device.
     */
    @OnClick(R.id.camera_settings_remove)
    void onRemoveClick() {

        if (DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(mQueryDeviceData)) {
            // Confirming clears the invite, and that path also ends in unbindCameraSuccess.
            // Declining does nothing.
            CommonDialog dlg = new CommonDialog(CameraSettingsActivity.this);
            dlg.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    clearInvite();
                }

                @Override
                public void onNegativeClick() {
                }
            });
            dlg.setMessage(getString(R.string.camera_fragment_delete_camera_advanced_tip,
                    mQueryDeviceData.member.action_user_name), "");
            dlg.show();
        } else {
            if(mQuerySubscriptionData==null||mQuerySubscriptionData.Subscriptions==null
                    ||mQuerySubscriptionData.Subscriptions.size()==0){
                showRemoveCameraDialog();

            }else{
                List<QueryDeviceData> ownDeviceDataList = DataManager.getDeviceManager().getOwnDeviceDataList();

                PackageSubscription currentValidSubscription = mQuerySubscriptionData.getCurrentValidSubscription(mQueryDeviceData.device_sn);
                PackageSubscription currentValidPlusSubscription = mQuerySubscriptionData.getCurrentValidPlusSubscription();
                boolean hasBasicSub = currentValidSubscription != null && !TextUtils.isEmpty(currentValidSubscription.sub_id);
                boolean hasPlusSub = currentValidPlusSubscription != null && !TextUtils.isEmpty(currentValidPlusSubscription.sub_id);
                // A null own-device list counts as not containing a single camera.
                boolean containsSingleCamera = (ownDeviceDataList != null && ownDeviceDataList.size() == 1);

                // Example: with a basic sub, a plus sub and two own devices, true && (false ||
                // false) is false, so the plain dialog shows. With one own device the test becomes
                // true and RemoveCameraDialog shows.
                if(hasBasicSub&&(!hasPlusSub||containsSingleCamera)){
                    if(hasBasicSub||(hasPlusSub&&containsSingleCamera)){
                        new RemoveCameraDialog(CameraSettingsActivity.this)
                                .setOnButtonClickListener(new RemoveCameraDialog.OnButtonClickListener() {
                                    @Override
                                    public void cancelSubscription() {
                                        // Choosing to cancel the subscription does not remove the
                                        // camera. This screen finishes and the subscription page
                                        // opens instead.
                                        CurrentSubscriptionActivity.start(CameraSettingsActivity.this);
                                        CameraSettingsActivity.this.finish();
                                    }

                                    @Override
                                    public void removeDevice() {
                                        doRemoveCamera();
                                    }
                                }).show();
                    }

                }else{
                    showRemoveCameraDialog();
                }
            }

        }
    }


    @OnClick(R.id.camera_settings_nas_layout)
    void onNasClick(){

        NasSettingsActivity.start(this,mQueryDeviceData.device_sn);

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // 防止内存泄露
        if(isFinishing()){
            return;
        }

        // Responses for other screens share the bus, so anything without a command or with a
        // transaction this screen did not create is dropped.
        if (response == null || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        //连接hub结果
        if (response.mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {

            //连接成功
            if (response.isSuccess()) {
                // A successful client init is followed by a hub connect under a new transaction.
                // Failures only show the message.
                ZmediaUtil.connectHub(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
            if (!response.isSuccess()) {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1013) {//设置焦伐，1.开红外，0.关红外
            hideProgressDialog();
            // 关
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(false);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mNightSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {// 开
                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(true);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mNightSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1240) {//设置麦克风是否静音,0 mute,1 open
            hideProgressDialog();
            // Here mValue 0 means muted. Success records the mute and shows the reminder, while
            // failure re-checks the switch, since unchecking it asked for the mute.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.setMicMute(true);
                    mTxtMicRemind.setVisibility(View.VISIBLE);
                } else {
                    rollbackCheckedStatus(mMicrophoneSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.setMicMute(false);
                    mTxtMicRemind.setVisibility(View.GONE);

                } else {
                    rollbackCheckedStatus(mMicrophoneSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1015) {//设置防盗
            hideProgressDialog();
            // The anti-theft reminder text is shown only while the feature is confirmed on.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.openEAS(false);
                    mTxtTheftRemind.setVisibility(View.GONE);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mAntiThiefSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.openEAS(true);
                    mTxtTheftRemind.setVisibility(View.VISIBLE);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mAntiThiefSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1035) {
            // Reply to setCameraSwitchStatus. With mValue 0, success calls
            // setPrivateModeSuccess(true) and failure rolls the switch back to unchecked. Any
            // other value calls setPrivateModeSuccess(false) on success and re-checks the switch
            // on failure.
            hideProgressDialog();

            if (response.mZMediaCom.mValue == 0) {

                if (response.isSuccess()) {
                    setPrivateModeSuccess(true);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mPrivateSwitch, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }

            } else {

                if (response.isSuccess()) {
                    setPrivateModeSuccess(false);
                } else {
                    //回滚开关
                    rollbackCheckedStatus(mPrivateSwitch, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1217) {//修改设备名称

            hideProgressDialog();
            if (response.isSuccess()) {

                // The name is taken from the reply's mValueStr. The cache is then updated so other
                // screens see it too.
                mQueryDeviceData.device_name = response.mZMediaCom.mValueStr;
                mCameraName.setText(mQueryDeviceData.device_name+shareStr);
                mTxtCameraName.setText(mQueryDeviceData.device_name+shareStr);

                DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);

            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }

        } else if (response.mZMediaCom.mCommandType == 1040) { // remove camera from station

            // Hub unbind result. Success finishes the removal, and failure still goes on to the
            // server unbind.
            if (response.isSuccess()) {
                MLog.d(TAG, "unbind camera from station success");
                unbindCameraSuccess();
            } else {
                MLog.d(TAG, "unbind camera from station fail.");
                unbindCameraFromService(); //yes,it continue unbind camera from service.
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(NameSetEvent event) {
        // Only events whose transaction this screen created are applied. Empty names are dropped
        // in setCameraName.
        if (event == null
                || !mTransactions.isMyTransaction(event.transaction)) {
            return;
        }
        setCameraName(event.txt);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PostDeviceParamsVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            setPrivateModeSuccess(mPrivateSwitch.isChecked());
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        if (PostDeviceParamsVo.class.getName().equals(vo.vo_class)) {

            //异常情况，设置界面(云)设为隐私模式的取反的UI状态
            rollbackCheckedStatus(mPrivateSwitch, !mPrivateSwitch.isChecked());
        } else if (HubUpdateDevsInfoVo.class.getName().equals(vo.vo_class)) {

        }
        String showError=MediaErrorCode.getServerErrorInfo(this, vo);
        mToptipsView.show(showError, CameraSettingsActivity.this.getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * Sets a switch without sending a request. Callers pass the state opposite to the current one,
     * since setChecked fires the listener only on an actual change, and that callback is the one
     * the false tag swallows.
     */
    private void rollbackCheckedStatus(Switch aSwitch, boolean isChecked) {
        //必须在这里
        aSwitch.setTag(false);
        aSwitch.setChecked(isChecked);
    }

    /**
     * Sends the rename over the media link on the device's channel. Empty input returns before any
     * progress dialog appears, and the 1217 reply updates the display.
     */
    private void setCameraName(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return;
        }
        showProgressDialog();
        String transaction = mTransactions.createTransaction();
        MediaAccountInfo info = mMediaAccountInfo;
        ZmediaUtil.setDeviceName(transaction, info, strName, info.deviceChannel);

        mSetName = strName;

    }

    /**
     * Hubs whose version reaches 1060, after spaces and dots are stripped, are driven over the
     * media link. Older or unparsable versions, and hubs with an empty version, go through a
     * server param post. With no hub record at all nothing is sent, and the switch keeps its new
     * state.
     */
    private void setPrivateMode(boolean isOn) {

        boolean supportCtrlParam = false;
        QueryStationData stationData = StationDataManager.getInstance().getStationData(mQueryDeviceData.station_sn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            return;
        }
        String version = stationData.main_sw_version;
        if (!TextUtils.isEmpty(version)) {
            MLog.i(TAG, " homebase version : " + version);
            try {
                if(version.contains(" ")){
                    version=version.replaceAll(" ","");
                }

                if(version.contains(".")){
                    version=version.replaceAll("\\.","");
                }
                supportCtrlParam = Integer.valueOf(version) >= 1060;
             } catch (NumberFormatException e) {
                supportCtrlParam = false;
                MLog.e(TAG,"version is :" + version + e.toString());
            }
        }

        if (supportCtrlParam) {
            // Activating the camera (isOn true) sends at once; deactivating asks for confirmation
            // first.
            if(isOn) {
                showProgressDialog(false);
                ZmediaUtil.setCameraSwitchStatus(mTransactions.createTransaction(),
                        mMediaAccountInfo,
                        mQueryDeviceData.device_channel, isOn);
            } else {
                final CustomDialog dialog = new CustomDialog.Builder(CameraSettingsActivity.this)
                        .setTitle(R.string.cam_setting_cam_off_title)
                        .setMessage(getString(R.string.cam_setting_cam_off_content))
                        .setOnNegativeClickListener(R.string.cancel, new CustomDialog.OnClickListener() {
                            @Override
                            public boolean onClick(Dialog dialog, int id) {
                                // Cancel reverts the switch under the tag guard, so no request
                                // goes out.
                                mPrivateSwitch.setTag(false);
                                mPrivateSwitch.setChecked(!isOn);
                                return false;
                            }
                        })
                        .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                            @Override
                            public boolean onClick(Dialog dialog, int id) {
                                showProgressDialog(false);
                                ZmediaUtil.setCameraSwitchStatus(mTransactions.createTransaction(),
                                        mMediaAccountInfo,
                                        mQueryDeviceData.device_channel, isOn);
                                return false;
                            }
                        })
                        .show();
                // Touches outside do not close the dialog, but back still cancels it, and onCancel
                // reverts the switch with the same tag guard.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPrivateSwitch.setTag(false);
                        mPrivateSwitch.setChecked(!isOn);
                    }
                });
            }
        } else {
            showProgressDialog(false);
            List<SimpleParam> simpleParams = new ArrayList<SimpleParam>();
            SimpleParam simpleParam = new SimpleParam();
            simpleParam.param_type = 99904;
            // param_value is the inverse of isOn: "0" when the switch is turned on and "1" when it
            // is turned off.
            simpleParam.param_value = isOn ? "0" : "1";
            simpleParams.add(simpleParam);
            // The shared event is refilled with a new transaction each time.
            // onVo(PostDeviceParamsVo) or the ErrorVo handler matches that transaction.
            mPostDeviceParamsEvent.device_sn = mQueryDeviceData.device_sn;
            mPostDeviceParamsEvent.station_sn = mQueryDeviceData.station_sn;
            mPostDeviceParamsEvent.params = simpleParams;
            mPostDeviceParamsEvent.transaction = mTransactions.createTransaction();

            mBinderNetManager.onEvent(mPostDeviceParamsEvent);
        }
    }

    /**
     * Pushes the device record to the cache, stores the flag in mCameraParams and redraws the
     * rows. It reports RESULT_CANCELED for true and RESULT_OK for false to a caller that started
     * this screen for a result.
     */
    private void setPrivateModeSuccess(boolean isPrivateMode) {
        DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
        mCameraParams.setPrivateMode(isPrivateMode);
        updatePrivateModeView(isPrivateMode);

        setResult(isPrivateMode ? RESULT_CANCELED : RESULT_OK);
    }

    /**
     * With true, shows the night vision, microphone, motion, anti-theft and mounting-spot rows,
     * plus the rows gated by hub support. With false, hides them.
     */
    private void updatePrivateModeView(boolean isPrivateMode) {
        // 是否显示 夜视模式 开关
        mLlNightVision.setVisibility(isPrivateMode ? View.VISIBLE : View.GONE);
        mLlMicrophone.setVisibility(isPrivateMode ? View.VISIBLE : View.GONE);
        // Snooze also needs a hub record and the remote config flag for the hub's main version.
        mSwitchHideSnooze.setVisibility(isPrivateMode&&mQueryStationData!=null&&
                RemoteConfig.getInstance().getSupportBoolean("hb_snooze_enable_version",
                        mQueryStationData.main_sw_version) ? View.VISIBLE : View.GONE);


        // The working-mode and NAS rows change only when patchVersion found hub support, so this
        // method never shows them for unsupported hubs.
        if(isWorkingModeVisible){
            mTxtWorkingMode.setVisibility(isPrivateMode?View.VISIBLE:View.GONE);
        }
        mTxtMotionSetting.setVisibility(isPrivateMode?View.VISIBLE:View.GONE);

        QueryStationData stationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        // Smart notification needs the hub serial to contain the fixed substring checked in
        // supportAi, plus the firmware support check.
        boolean supportAi = isPrivateMode && stationData != null && supportAi(stationData.station_sn)
                    && PatchUtils.isSupportSmartNotification(stationData.main_sw_version);
        mTvSmartNotification.setVisibility(supportAi?View.VISIBLE:View.GONE);

        // 是否显示 防盗报警 开关
        mLlAntiTheftDetection.setVisibility(isPrivateMode ? View.VISIBLE : View.GONE);

        // 是否显示 寻找最佳装配地点 显示与否
        mFindMountingSpot.setVisibility(isPrivateMode ? View.VISIBLE : View.GONE);

        if(isNASVisible){
            nasLayout.setVisibility(isPrivateMode? View.VISIBLE:View.GONE);
            mTxtNasSettings.setVisibility(isPrivateMode? View.VISIBLE:View.GONE);
        }


    }

    /**
     * Reads hub firmware support once. When NAS is supported, the NAS rows are shown and flagged.
     * Working mode is flagged when supported; when it is unsupported or the hub is unknown, its
     * row is hidden and the motion row takes a 10dp top margin and a top-line background in its
     * place.
     */
    private void patchVersion(){
        QueryStationData stationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if(stationData!=null&& PatchUtils.isSupportNAS(stationData.main_sw_version)){
            isNASVisible=true;
            mTxtNasSettings.setVisibility(View.VISIBLE);
            nasLayout.setVisibility(View.VISIBLE);
        }

        if(stationData!=null&&PatchUtils.isSupportWorkingMode(stationData.main_sw_version)){
            isWorkingModeVisible=true;
        }else {
            isWorkingModeVisible = false;
            mTxtWorkingMode.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTxtMotionSetting.getLayoutParams();
            lp.setMargins(lp.leftMargin, ScreenUtils.dip2px(this,10.0F),lp.rightMargin,lp.bottomMargin);
            mTxtMotionSetting.setLayoutParams(lp);
            mTxtMotionSetting.setBackgroundResource(R.drawable.selected_line_top_white_bg);
        }

    }

    private void showToptip(String strError) {
        // Failed responses that carry no errorMsg show nothing here.
        if (strError == null) {
            return;
        }
        mToptipsView.show(strError, CameraSettingsActivity.this.getResources().getDrawable(R.drawable.voice_con));
    }

    private void doRemoveCamera() {
        showProgressDialog(true);
        // Removal starts with the hub unbind. The reply comes back as command 1040.
        unbindCameraFromStation();
    }

    /**
     * Used for devices shared with an advanced member. The invite is cleared through
     * FamilyNetManager, and the reply lands in onVo(ClearInviteVo).
     */
    private void clearInvite() {
        showProgressDialog(true);
        if (mClearInviteEvent == null) {
            mClearInviteEvent = new ClearInviteEvent();
        }
        mClearInviteEvent.transaction=mTransactions.createTransaction();
        mClearInviteEvent.device_sn=mQueryDeviceData.device_sn;
        mClearInviteEvent.station_sn=mQueryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(mClearInviteEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        // Any ClearInviteVo with this screen's transaction counts as done, with no success check.
        // It finishes the removal and drops the hub from the station cache.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        unbindCameraSuccess();
        DataManager.getStationManager().removeStation(mQueryDeviceData.station_sn);
    }

    private void unbindCameraFromStation() {
        ZmediaUtil.unbindCam(mTransactions.createTransaction(),
                mMediaAccountInfo, mQueryDeviceData.device_channel);
    }

    /**
     * Server-side unbind keyed by device and station serial. Its result arrives in
     * onVo(StationDeviceSnVo), or in onVo(ErrorVo) on a network error.
     */
    private void unbindCameraFromService() {
        MLog.d(TAG, "unbind camera from service.");
        IDeviceNetManager deviceNetManager = DeviceNetManager.getInstance();
        StationDeviceSnEvent stationDeviceSnEvent = new StationDeviceSnEvent();
        stationDeviceSnEvent.transaction = mTransactions.createTransaction();
        stationDeviceSnEvent.device_sn = mQueryDeviceData.device_sn;
        stationDeviceSnEvent.station_sn = mQueryDeviceData.station_sn;
        deviceNetManager.onEvent(stationDeviceSnEvent);
    }

    /**
     * Final step of every removal path. It removes the device from the cache, together with its
     * cached image path and wifi level, and then shows the success dialog.
     */
    private void unbindCameraSuccess() {
        hideProgressDialog();
        String strSn = mQueryDeviceData.device_sn;
        DataManager.getDeviceManager().removeDeviceStationBySn(strSn, true);
        DataManager.getInstance().removeCacheBitmapPath(this, strSn);
        DataManager.getInstance().removeCacheWifiLevel(this, strSn);
        showRemoveSuccessDialog();
    }

    private void showRemoveSuccessDialog() {
        // Confirming sets RESULT_OK with an empty intent and finishes, which tells the caller the
        // camera is gone.
        final Dialog dialog = new CustomDialog.Builder(CameraSettingsActivity.this)
                .setMessage(R.string.cam_setting_cam_removed_successfully)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int id) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                        return false;
                    }
                })
                .create();
        // Back and outside touches are both disabled, so confirming is the only way to leave this
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showRemoveCameraDialog() {
        // Plain confirmation. Confirming starts removal with the hub unbind.
        new CustomDialog.Builder(CameraSettingsActivity.this)
                .setMessage(this.getString(R.string.devices_sure_unlock_camera))
                .setOnPositiveClickListener(R.string.cam_setting_remove, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int id) {
                        doRemoveCamera();
                        return false;
                    }
                })
                .create().show();
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> deviceList, long stationSwVersion) {
    }

    @Override
    public void onDeviceChange(QueryDeviceData queryDeviceData, boolean isMainSwVersionChanged, long stationSwVersion) {
        // Only updates for this serial without a main software version change are applied. The new
        // record replaces mQueryDeviceData and the names are redrawn with the share suffix.
        if (!isMainSwVersionChanged && mQueryDeviceData != null && queryDeviceData != null && TextUtils.equals(queryDeviceData.device_sn, mQueryDeviceData.device_sn)) {
            mQueryDeviceData=queryDeviceData;
            mCameraName.setText(mQueryDeviceData.device_name+shareStr);
            mTxtCameraName.setText(mQueryDeviceData.device_name+shareStr);
        }
    }

    @Override
    public void onDeviceError(ErrorVo vo) {
    }

    @Override
    public void onSubscriptionChange(QuerySubscriptionData queryInfo) {
        // Stored only; it is read the next time the remove button is pressed.
        mQuerySubscriptionData = queryInfo;
    }

    @Override
    public void onError(ErrorVo vo) {
        // Clears the data so onRemoveClick falls back to the plain dialog, then reuses
        // onVo(ErrorVo), which shows the error only if its transaction belongs to this screen.
        mQuerySubscriptionData = null;
        onVo(vo);
    }

    private boolean supportAi(String stationSn) {
        // True only for a non-empty station serial that contains the fixed substring.
        return !TextUtils.isEmpty(stationSn) && stationSn.contains("T8001");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraChargeEvent(CameraChargeEvent event) {
        if (event == null||isFinishing()) {
            return;
        }

        // The event names a hub serial and a channel. The device at that channel is looked up in
        // the station cache, and both its serial and the channel must match this camera. An
        // unknown hub or channel gives an empty serial, which never matches.
        QueryStationData chargeStationData = StationDataManager.getInstance().getStationData(event.homebaseSn);
        DeviceInfo deviceInfo = chargeStationData != null ? chargeStationData.getDeviceInfo(event.channel) : null;
        String deviceSn = deviceInfo != null ? deviceInfo.device_sn : "";

        if (!TextUtils.isEmpty(mQueryDeviceData.device_sn) && mQueryDeviceData.device_sn.equals(deviceSn)
                && mQueryDeviceData.device_channel == event.channel) {
            // The same three display cases as initView, read from mCameraParams, except that the
            // charging case here has no limit at 96.
            if (mCameraParams.isChargeNow()) {
                mTxtCapacity.setVisibility(View.GONE);
                mImvCameraSettingCamBattery.setVisibility(View.GONE);
                mImgCharging.setVisibility(View.VISIBLE);
                // Replaces the stored animation reference so that onResume and onStop act on the
                // current drawable.
                mChargingAnimation = (AnimationDrawable) mImgCharging.getDrawable();
                mChargingAnimation.start();
            }else if (mCameraParams.getBatteryLev() == -1) {
                mImgCharging.setVisibility(View.GONE);
                mImvCameraSettingCamBattery.setVisibility(View.GONE);
                mTxtCapacity.setVisibility(View.VISIBLE);
                mTxtCapacity.setText("--");
            }else{
                mImgCharging.setVisibility(View.GONE);
                mTxtCapacity.setVisibility(View.VISIBLE);
                mImvCameraSettingCamBattery.setVisibility(View.VISIBLE);
                // The level must again be 0 to 5 to index the six icons.
                mImvCameraSettingCamBattery.setImageResource(batteryBIcons[mCameraParams.getBatteryLev()]);
            }
        }
    }
}
