/*
 * Runs the settings screen for one station, found by the serial number in the launching intent. It
 * shows the station's name, whether it is online and its repeater mode, and it opens sub-screens
 * for storage, time zone, audio, device info and repeater setup. Restart, factory reset, rename
 * and removal are sent through ZmediaUtil or a network manager, each with a transaction from
 * mTransactions. Their results come back as EventBus events on the main thread, and each handler
 * ignores events whose transaction this activity did not create. Rename and removal write their
 * outcome to the station manager from DataManager; removal by an advanced member goes through
 * clearInvite, otherwise a hub-level unbind is tried first with a server unbind as fallback.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.net.SimplePassportResponse;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.event.UnbindStationsEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.manager.IBinderNetManager;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.binder.vo.QueryTimeZoneVo;
import com.dortevex.battery.cam.binder.vo.UnbindStationsVo;
import com.dortevex.battery.cam.camera.event.AppUpdateHubInfoEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.net.AppUpdateHubInfoRequest;
import com.dortevex.battery.cam.camera.vo.AppUpdateHubInfoVo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.ui.CurrentSubscriptionActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.DefaultSettingStyle1View;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.floodlight.ui.TimeSettingActivity;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.settings.logic.RepeaterManager;
import com.dortevex.battery.cam.settings.utils.SdUtil;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 - 基站设置
 */
public class StationSettingActivity extends BasicActivity implements SubscribeDataManager.OnSubscriptionChangeListener {

    /**
     * Request code checked in onActivityResult: when an activity started with it returns
     * RESULT_OK, this settings screen finishes as well.
     */
    private static final int REQUEST_CODE_STATION_REMOVE = 300;

    @BindView(R.id.activity_station_setting_change_name)
    DefaultSettingStyle1View mLayout_station_setting_change_name;

    @BindView(R.id.layout_hb_setting_center)
    View mLayout_hb_setting_center;

    @BindView(R.id.lbl_hb_setting_offline)
    TextView mLbl_hb_setting_offline;

    @BindView(R.id.activity_station_setting_wifi_repeater)
    DefaultSettingStyle1View mLayout_station_setting_wifi_repeater;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Wan mode values compared against RepeaterManager.getWanMode(); only TYPE_REPEATER_MODE is
     * tested in getModeOfRepeater, so any other value, null included, shows the hotspot label.
     */
    public static final String TYPE_REPEATER_MODE = "2";
    public static final String TYPE_ETHWA_MODE = "1";
    /**
     * Station looked up by mStationSN in init; every handler except the null-checked time zone
     * click dereferences it, which relies on onCreate stopping when it is null.
     */
    private QueryStationData mQueryStationData;
    private String mStationSN;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Last wan mode read by getModeOfRepeater; passed to RepeaterAddOffLineActivity when the
     * station is offline.
     */
    private String mRepeaterMode;
    private RepeaterManager mRepeaterManager;
    /**
     * Reused for every clear-invite request; clearInvite gives it a fresh transaction and station
     * serial before each send.
     */
    private ClearInviteEvent mClearInviteEvent;

    /**
     * Reused for every rename request; onNameSet overwrites its transaction and request each time.
     */
    private AppUpdateHubInfoEvent mAppUpdateHubInfoEvent;
    /**
     * Subscriptions consulted by onUnBindStationClick to decide whether to warn about paid plans;
     * replaced by onSubscriptionChange and cleared to null by onError.
     */
    private QuerySubscriptionData mQuerySubscriptionData;
    /**
     * Suffix added to the displayed station name for shared stations; stays empty for owners and
     * is stripped again before a new name is saved.
     */
    private String shareStr = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_station_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() may call finish() and leave mQueryStationData null, so the check below keeps
        // initView from dereferencing it.
        init();
        // station not found: init() already finished the activity
        if (mQueryStationData == null) {
            return;
        }
        initView();
    }

    private void init() {
        // The serial number comes from the extra written by start(); with no extra the lookup
        // below gets a null key.
        mStationSN = getIntent().getStringExtra(STATION_SETTING_DATA_KEY);
        mQueryStationData = DataManager.getStationManager().getStationData(mStationSN);
        // Created before the null check, so it exists even on the path where the activity finishes
        // right away.
        mRepeaterManager = new RepeaterManager(mStationSN);
        if (mQueryStationData == null) {
            MLog.d(TAG, "can't find Station");
            finish();
            return;
        }
        // Connection details for the hub commands sent through ZmediaUtil (rename, reboot, factory
        // reset, unbind, connect).
        mMediaAccountInfo = new MediaAccountInfo(mQueryStationData.app_conn, mQueryStationData.p2p_did, mQueryStationData.station_sn);
        // The no-argument query supplies a value at once; the call below passes this activity as
        // listener, so onSubscriptionChange or onError replaces it later.
        mQuerySubscriptionData = SubscribeDataManager.getInstance().querySubscription();
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(),this);
    }

    private void initView() {
        // Member data is present only for stations shared with this account; it sets shareStr and
        // the online/offline panels.
        if (mQueryStationData != null && mQueryStationData.member != null) {
            if (mQueryStationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                // Advanced and guest shares build the same " - " prefixed suffix from
                // preview_shared_by, differing only in the role string; any other member type
                // leaves shareStr unchanged.
                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryStationData.member.action_user_name, getString(R.string.preview_advanced));
            } else if (mQueryStationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryStationData.member.action_user_name, getString(R.string.preview_guest));
            }
            if (mQueryStationData.isOnline) {
                mLbl_hb_setting_offline.setVisibility(View.GONE);
                mLayout_hb_setting_center.setVisibility(View.VISIBLE);
            } else {
                mLbl_hb_setting_offline.setVisibility(View.VISIBLE);
                mLayout_hb_setting_center.setVisibility(View.GONE);
                // Only built while offline, to choose between the "updating" text and the plain
                // offline text for the banner.
                StationParams stationParams = new StationParams(mQueryStationData.params, mQueryStationData);

                if (stationParams.isStationUpgradeNow()) {
                    mLbl_hb_setting_offline.setText(getString(R.string.homebase_is_updating));
                } else {
                    mLbl_hb_setting_offline.setText(getString(R.string.hb_setting_hb_offline));
                }
            }
        }

        mLayout_station_setting_change_name.setRightContent(getStationNameShow());
        // The repeater row needs both remote config checks: the station firmware version must be a
        // supported version and the serial must match the configured pattern.
        boolean supportRepeater = RemoteConfig.getInstance().getSupportBoolean("hb_repeater_support_version", mQueryStationData.main_sw_version);
        boolean couldSetRepeater = RemoteConfig.getInstance().isFliteSnOfPattern("hb_repeater_support_sn", mQueryStationData.station_sn);
        // The name row's background drawable is swapped together with the repeater row's
        // visibility, so its styling depends on whether the repeater row is shown.
        if (supportRepeater && couldSetRepeater) {
            mLayout_station_setting_wifi_repeater.setVisibility(View.VISIBLE);
            mLayout_station_setting_change_name.setBackgroundResource(R.drawable.selected_line_top_bottom_marleft_16dp_white_bg);
        } else {
            mLayout_station_setting_wifi_repeater.setVisibility(View.GONE);
            mLayout_station_setting_change_name.setBackgroundResource(R.drawable.selected_line_top_bottom_white_bg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from REQUEST_CODE_STATION_REMOVE closes this screen; other codes and
        // results fall through to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_STATION_REMOVE:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Shows the mode RepeaterManager already holds, then asks it to refresh;
        // onVo(RefreshDevicesUIEvent) rereads the mode each time that event arrives.
        getModeOfRepeater();
        mRepeaterManager.refrenshWanModeAndRssi(mTransactions.createTransaction());
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener that init passed to SubscribeDataManager, so subscription
        // callbacks no longer reach this finished activity.
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    @OnClick(R.id.activity_station_setting_wifi_repeater)
    void onWifiRepeater() {
        // Online stations open the repeater connection screen for this serial; offline stations
        // open the offline setup screen with the last read wan mode.
        if (mQueryStationData.isOnline) {
            WifiConnFinishActivity.start(this, mStationSN, "");
        } else {
            RepeaterAddOffLineActivity.start(this, mRepeaterMode);
        }

    }

    @OnClick(R.id.activity_station_setting_change_name)
    void onChangeNameClick() {
        // The name screen gets a transaction from mTransactions, so onNameSet accepts only the
        // NameSetEvent that carries it.
        NameSetActivity.startNameSet(this, getString(R.string.hb_setting_base_station_name), mQueryStationData.station_name, mTransactions.createTransaction());
    }


    @OnClick(R.id.activity_station_setting_storage_management)
    void onStorageClick() {
        // The firmware version picks the storage screen: newer versions get
        // StorageManagementActivity with the full station data, older ones get
        // StorageManagementOldActivity with only the media account info.
        if (SdUtil.isSupportNewFormat(mQueryStationData.main_sw_version)) {
            MLog.i(TAG, "打开新版本格式化界面");
            StorageManagementActivity.start(StationSettingActivity.this,mQueryStationData,false);
        } else {
            MLog.i(TAG, "打开老版本格式化界面");
            StorageManagementOldActivity.start(this, mMediaAccountInfo, false);
        }

    }

    @OnClick(R.id.activity_station_setting_station_tz)
    void onSelectTZClick() {
        // The only click handler that checks the station for null before using it.
        if (mQueryStationData != null) {
            TimeSettingActivity.start(this, mQueryStationData.station_sn);
        }
    }

    @OnClick(R.id.activity_station_setting_station_audio)
    void onStationAudioClick() {
        AudioVolumeActivity.start(this, mQueryStationData.station_sn);
    }

    @OnClick(R.id.activity_station_setting_device_info)
    void onDeviceInfoClick() {
        StationInfoActivity.start(this, mQueryStationData.station_sn);
    }


    @OnClick(R.id.activity_station_setting_library_restart)
    void onRestartClick() {

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setPositiveButton(getString(R.string.confirm));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Progress stays up until the ZMediaResponse with the same transaction arrives;
                // onMediaResponse hides it and reports the restart result.
                showProgressDialog(true);
                ZmediaUtil.rebootHUB(mTransactions.createTransaction(), mMediaAccountInfo);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        commonDialog.setMessage(getResources().getString(R.string.hb_setting_sure_restart_device)).show();

    }

    /**
     * 解绑设备
     */
    @OnClick(R.id.activity_station_setting_homebase_tear_down)
    void onUnBindStationClick() {
        // Advanced members can't unbind the station itself; confirming the dialog calls
        // clearInvite, and its ClearInviteVo then runs unbindSuccessful.
        QueryFamilyMember member = mQueryStationData.member;
        if (member != null && mQueryStationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    clearInvite();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            commonDialog.setMessage(getString(R.string.camera_fragment_delete_camera_advanced_tip, mQueryStationData.member.action_user_name), "").show();
        } else {
            // With no cached subscriptions (null, empty, or cleared by onError) the plain removal
            // dialog is shown.
            if (mQuerySubscriptionData != null && mQuerySubscriptionData.Subscriptions != null && mQuerySubscriptionData.Subscriptions.size() > 0) {
                boolean hasCloudPlusSubscribe = false;
                boolean hasCameraSubscribe = false;

                // Either a valid plus subscription with a sub_id, or a camera subscription on a
                // device of this station, triggers the unsubscribe warning.
                PackageSubscription plusSubscription = mQuerySubscriptionData.getCurrentValidPlusSubscription();
                if (plusSubscription != null && !TextUtils.isEmpty(plusSubscription.sub_id)) {
                    hasCloudPlusSubscribe = true;
                }

                // Serials of the station's devices, collected into a set for the membership test
                // below.
                Set<String> stationDevicesSN = new HashSet<>();
                if (mQueryStationData.devices != null) {
                    for (DeviceInfo device : mQueryStationData.devices) {
                        stationDevicesSN.add(device.device_sn);
                    }
                }
                // Only subscriptions with device_type 0 and a sub_id count; the first one whose
                // device_sn belongs to this station is enough, so the loop breaks. Example:
                // devices {A, B} and a device_type 0 subscription for B set hasCameraSubscribe.
                for (PackageSubscription subscription : mQuerySubscriptionData.Subscriptions) {
                    if (subscription.device_type == 0 && !TextUtils.isEmpty(subscription.sub_id)) {
                        if (stationDevicesSN.contains(subscription.device_sn)) {
                            hasCameraSubscribe = true;
                            break;
                        }
                    }
                }
                if (hasCloudPlusSubscribe || hasCameraSubscribe) {
                    new RemoveStationUnsubscribeDialog(this).setOnButtonClickListener(new RemoveStationUnsubscribeDialog.OnButtonClickListener() {
                        @Override
                        public void unsubscribe() {
                            // Choosing to unsubscribe leaves this screen for the subscription list
                            // instead of removing the station.
                            CurrentSubscriptionActivity.start(StationSettingActivity.this);
                            finish();
                        }

                        @Override
                        public void remove() {
                            doRemoveHomeBase();
                        }
                    }).show();
                    return;
                }
            }
            // Reached when nothing is subscribed or the subscription check found nothing tied to
            // this station.
            showRemoveStationDialog();
        }
    }

    @OnClick({R.id.activity_station_setting_library_reset})
    void onResetClick() {

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Progress is shown until a ZMediaResponse with this transaction reaches
                // onMediaResponse or an error event arrives.
                showProgressDialog();
                ZmediaUtil.hubToFactory(mTransactions.createTransaction(), mMediaAccountInfo);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        commonDialog.setMessage(getString(R.string.common_caution), getString(R.string.hb_setting_restart_remind)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(LoginVo vo) {
        // Login results for other transactions are ignored; none of this activity's methods create
        // one, so only a matching transaction proceeds.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        SimplePassportResponse response = vo.getResponse();
        if (response != null) {
            MLog.i(TAG, response.toString());
            // A successful response with data is stored in the account manager; the progress
            // dialog is hidden only when the response itself is null.
            if (response.isSuccess()) {
                if (response.data != null) {
                    AnkerAccountManager.getInstance().setPassportData(response.data);
                }
            }
        } else {
            hideProgressDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Every error carrying this activity's transaction hides the progress dialog before the
        // per-request handling below.
        hideProgressDialog();


        MLog.e(TAG, vo.message);

        // Errors from GetRomVersionVo are only logged, with no tip.
        if (GetRomVersionVo.class.getName().equals(vo.vo_class)) {
            return;
        }

        // A failed rename puts back the name row text that onNameSet had already changed, using
        // the stored name and shareStr.
        if (AppUpdateHubInfoVo.class.getName().equals(vo.vo_class)) {
            mLayout_station_setting_change_name.setRightContent(getStationNameShow());
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
        } else if (QueryTimeZoneVo.class.getName().equals(vo.vo_class)) {
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
        } else if (UnbindStationsVo.class.getName().equals(vo.vo_class)) {
            // 20004 需要做成功处理
            if (vo.code == MediaErrorCode.CodeStationNotAdmin) {
                unbindSuccessful();
            } else {
                // Other unbind errors are turned into a message by
                // MediaErrorCode.getServerErrorInfo.
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.error_icon));
            }
        } else if (!TextUtils.isEmpty(vo.message)) {
            // Errors from other requests show a tip only when they carry a message.
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.error_icon));
        }
    }

    //---------------------------------------网络请求回调方法处理-------------------------------------------------//

    /**
     * 解绑基站
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UnbindStationsVo vo) {
        // Server unbind results come from unbindHubFromService, which runs only after the
        // hub-level unbind failed.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        BaseResponse response = vo.getResponse();
        // Success removes the station locally and shows the success dialog; a null or failed
        // response only hides progress, and error details come through onVo(ErrorVo).
        if (response != null && response.isSuccess()) {
            unbindSuccessful();
        } else {
            hideProgressDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(RefreshDevicesUIEvent vo) {
        getModeOfRepeater();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(final NameSetEvent nameSetEvent) {
        if (nameSetEvent == null || !mTransactions.isMyTransaction(nameSetEvent.transaction)) {
            return;
        }


        // Progress covers both the hub rename and the server update; the first response to handle
        // hides it.
        showProgressDialog(true);

        // Recomputes shareStr and the visible panels from the current station data before building
        // the new display text.
        initView();

        // The row shows the new name at once. Example: name "Home" with shareStr " - S" displays
        // "Home - S"; an empty name displays "".
        mLayout_station_setting_change_name.setRightContent(TextUtils.isEmpty(nameSetEvent.txt) ? "" : nameSetEvent.txt + shareStr);
        // The hub rename runs with the fixed transaction value "0", separate from the server
        // update sent below with a new transaction.
        ZmediaUtil.setHubName("0", mMediaAccountInfo, nameSetEvent.txt);
        if (mAppUpdateHubInfoEvent == null) {
            mAppUpdateHubInfoEvent = new AppUpdateHubInfoEvent();
        }
        // A fresh transaction per rename lets onVo(AppUpdateHubInfoVo) and onVo(ErrorVo) recognise
        // this request's result.
        mAppUpdateHubInfoEvent.transaction = mTransactions.createTransaction();
        mAppUpdateHubInfoEvent.request = new AppUpdateHubInfoRequest(mAppUpdateHubInfoEvent.transaction);
        mAppUpdateHubInfoEvent.request.station_name = nameSetEvent.txt;
        mAppUpdateHubInfoEvent.request.station_sn = mQueryStationData.station_sn;
        DeviceNetManager.getInstance().onEvent(mAppUpdateHubInfoEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(AppUpdateHubInfoVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse baseResponse = vo.getResponse();
        if (baseResponse != null && baseResponse.isSuccess()) {
            // The saved name is read back from the row and the share suffix is stripped. Example:
            // "Home - S" ends with " - S", so "Home" is stored and pushed to the station manager.
            mQueryStationData.station_name = mLayout_station_setting_change_name.getRightContent();
            if (!TextUtils.isEmpty(shareStr) && !TextUtils.isEmpty(mQueryStationData.station_name) && mQueryStationData.station_name.endsWith(shareStr)) {
                mQueryStationData.station_name = mQueryStationData.station_name.replace(shareStr, "");
            }
            DataManager.getStationManager().updateStation(mQueryStationData, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // A cleared invite is handled like a completed unbind: the station is removed locally and
        // the success dialog is shown.
        hideProgressDialog();
        unbindSuccessful();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Responses arriving while the activity is finishing are dropped, so no dialogs or tips
        // are shown on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Only responses whose command transaction came from this activity's mTransactions are
        // handled.
        if (response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // A successful P2P client init is followed by a hub connect with a new transaction;
        // failures at either step only show a tip.
        if (response.mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {
            if (response.isSuccess()) {
                ZmediaUtil.connectHub(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
            if (!response.isSuccess()) {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1216) {
            // hub rename result
            hideProgressDialog();
            if (response.isSuccess()) {

                // Same name-saving steps as onVo(AppUpdateHubInfoVo): read the row, strip the
                // share suffix, update the station manager.
                mQueryStationData.station_name = mLayout_station_setting_change_name.getRightContent();
                if (!TextUtils.isEmpty(shareStr) && !TextUtils.isEmpty(mQueryStationData.station_name) && mQueryStationData.station_name.endsWith(shareStr)) {
                    mQueryStationData.station_name = mQueryStationData.station_name.replace(shareStr, "");
                }
                DataManager.getStationManager().updateStation(mQueryStationData, true);
            } else {
                // On failure the row goes back to the stored name plus shareStr.
                mLayout_station_setting_change_name.setRightContent(getStationNameShow());
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1034) {
            // hub restart result
            hideProgressDialog();
            if (response.isSuccess()) {
                new CustomDialog.Builder(this)
                        .setMessage(R.string.hb_setting_restart_success)
                        .setOnNegativeClickListener(null, null)
                        .show();
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1238) {
            // For command type 1238 only progress is hidden; a tip appears only on failure.
            hideProgressDialog();
            if (!response.isSuccess()) {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1036) {
            // For command type 1036, success removes the station from the station manager and
            // closes the screen without the removal dialog.
            hideProgressDialog();
            if (response.isSuccess()) {
                DataManager.getStationManager().removeStation(mQueryStationData.station_sn);
                finish();
            } else {
                showToptip(response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1002) {
            // hub unbind result; on failure fall back to unbinding via the server
            if (response.isSuccess()) {
                // A successful hub unbind finishes the removal directly; the server unbind is not
                // sent.
                hideProgressDialog();
                MLog.d(TAG, "unbind station from staion success.");
                unbindSuccessful();
            } else {
                MLog.d(TAG, "unbind station from staion fail.");
                // Progress stays up while the server unbind runs; its result arrives in
                // onVo(UnbindStationsVo) or onVo(ErrorVo).
                unbindHubFromService();
            }
        }

    }

    private void getModeOfRepeater() {
        // Reads whatever mode RepeaterManager holds; before the first refresh this may be null,
        // which shows the hotspot label.
        mRepeaterMode = mRepeaterManager.getWanMode();
        MLog.d(TAG, "getModeOfRepeater:  " + mRepeaterMode);
        if (TYPE_REPEATER_MODE.equals(mRepeaterMode)) {
            mLayout_station_setting_wifi_repeater.setRightContent(getString(R.string.hb_setting_repeater_mode_wifi));
        } else {
            mLayout_station_setting_wifi_repeater.setRightContent(getString(R.string.hb_setting_repeater_mode_hot));
        }

    }

    // ------------------------------------------------------------------------------//
    private void showRemoveStationDialog() {
        // Plain confirmation dialog used when no subscription warning is needed; confirming starts
        // the same removal as the warning dialog.
        new RemoveStationDialog(StationSettingActivity.this).setOnButtonClickListener(new RemoveStationDialog.OnButtonClickListener() {
            @Override
            public void remove() {
                doRemoveHomeBase();
            }
        }).show();
    }

    private void doRemoveHomeBase() {
        // Progress stays visible across both unbind steps, until a success or error handler hides
        // it.
        showProgressDialog(true);
        unbindHubFromStation();
    }

    /**
     * apk service - clear invite
     */
    private void clearInvite() {
        showProgressDialog(true);
        // Created once and reused; each call sets a new transaction so onVo(ClearInviteVo) only
        // reacts to this request.
        if (mClearInviteEvent == null) {
            mClearInviteEvent = new ClearInviteEvent();
        }
        mClearInviteEvent.transaction = mTransactions.createTransaction();
        mClearInviteEvent.station_sn = mQueryStationData.station_sn;
        FamilyNetManager.getInstance().onEvent(mClearInviteEvent);
    }

    /**
     * 第一步SDK层解绑基站
     */
    private void unbindHubFromStation() {
        // The result comes back as a ZMediaResponse with command type 1002, handled in
        // onMediaResponse.
        ZmediaUtil.unbindHub(mTransactions.createTransaction(), mMediaAccountInfo, false);
    }

    /**
     * remove the station locally and show the success dialog
     */
    private void unbindSuccessful() {
        // Shared ending of every removal path: hub unbind, server unbind, the admin error code
        // treated as success, and a cleared invite.
        hideProgressDialog();
        DataManager.getStationManager().removeStation(mQueryStationData.station_sn);
        showRemoveSuccessDialog();
    }

    /**
     * 第二步Apk层注销基站
     */
    private void unbindHubFromService() {
        MLog.d(TAG, "unbind Hub from station");
        // Fallback step after the hub-level unbind failed; a new transaction ties the reply to
        // this activity.
        IBinderNetManager binderNetManager = BinderNetManager.getInstance();
        UnbindStationsEvent unbindStation = new UnbindStationsEvent();
        unbindStation.station_sn = mQueryStationData.station_sn;
        unbindStation.transaction = mTransactions.createTransaction();
        binderNetManager.onEvent(unbindStation);
    }

    private void showToptip(String msg) {
        // A null message (such as a missing errorMsg) shows nothing instead of an empty tip.
        if (msg == null) {
            return;
        }
        // Media-layer tips use the voice_con icon, while server errors in onVo(ErrorVo) use
        // error_icon.
        mToptipsView.show(msg, getResources().getDrawable(R.drawable.voice_con));
    }

    private void showRemoveSuccessDialog() {
        Dialog removeSuccessDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.hb_setting_homebase_removed_successfully)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Returns RESULT_OK to the caller that started this screen, then closes
                        // it.
                        setResult(RESULT_OK, new Intent());
                        finish();
                        return false;
                    }
                })
                .create();
        // The dialog can't be dismissed by back or by an outside touch, so the user must confirm
        // and go through the finish above.
        removeSuccessDialog.setCancelable(false);
        removeSuccessDialog.setCanceledOnTouchOutside(false);
        removeSuccessDialog.show();
    }




    // -----------------------------------------get---------------------------------------//
    public static final String STATION_SETTING_DATA_KEY = "station_setting_data_key";

    /**
     * Launch helper; the serial becomes the STATION_SETTING_DATA_KEY extra that init() reads.
     */
    public static void start(Context context, String station_sn) {
        Intent intent = new Intent(context, StationSettingActivity.class);
        intent.putExtra(STATION_SETTING_DATA_KEY, station_sn);
        context.startActivity(intent);
    }

    public String getStationNameShow() {
        // Empty or null names display as "" with no share suffix; otherwise the suffix is added,
        // for example "Home" plus " - S" gives "Home - S".
        return TextUtils.isEmpty(mQueryStationData.station_name) ? "" : (mQueryStationData.station_name + shareStr);
    }

    @Override
    public void onSubscriptionChange(QuerySubscriptionData data) {
        // A newer subscription list replaces the cached one used by the removal check.
        this.mQuerySubscriptionData = data;
    }

    @Override
    public void onError(ErrorVo vo) {
        // With the cache cleared, onUnBindStationClick shows the plain removal dialog; the error
        // is then passed to onVo(ErrorVo), which acts only if its transaction is this activity's.
        mQuerySubscriptionData = null;
        onVo(vo);
    }

}
