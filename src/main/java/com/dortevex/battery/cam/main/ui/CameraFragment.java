/*
 * Shows the user's camera list on the home screen and runs the checks that depend on it. Device,
 * station and subscription managers push changes through observer callbacks that onResume
 * registers and onStop removes. EventBus events and server responses arrive on the main thread,
 * and most response handlers ignore any response whose transaction this fragment did not create.
 * Each device list is sorted by a comma-separated serial order, read first from shared preferences
 * and then from the server, before it goes to the adapter. Around the list run several flows:
 * queued share-invite dialogs, a debounced SD card check, a base station upgrade check that waits
 * on the app upgrade flag, a doorbell recording quality prompt, and a geofencing invite and
 * permission flow.
 */
package com.dortevex.battery.cam.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.DeviceOrderModifyEvent;
import com.dortevex.battery.cam.account.event.GetPassportParamsEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.PassportParam;
import com.dortevex.battery.cam.account.net.PassportParamsResponse;
import com.dortevex.battery.cam.account.vo.GetPassportParamsVo;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.manager.StationDataRefreshEvent;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.OSUtils;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRecordQualityActivity;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.doorbell.video.util.VideoQualityUtils;
import com.dortevex.battery.cam.family.model.FamilyInviteView;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.family.vo.ConfirmInviteVo;
import com.dortevex.battery.cam.family.vo.GetInvitesVo;
import com.dortevex.battery.cam.family.vo.IgnoreMemberVo;
import com.dortevex.battery.cam.floodlight.logic.FloodlightUpgradeLogic;
import com.dortevex.battery.cam.guard.event.GeofencingModeUpdateEvent;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.manager.GeofenceNetManager;
import com.dortevex.battery.cam.guard.model.GeofenceCheckInvitation;
import com.dortevex.battery.cam.guard.net.CheckInvitationRequest;
import com.dortevex.battery.cam.guard.net.CheckInvitationResponse;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;
import com.dortevex.battery.cam.guard.net.UpdateInvitationRequest;
import com.dortevex.battery.cam.guard.ui.GeofencingUnavailableDialog;
import com.dortevex.battery.cam.guard.vo.CheckInvitationVo;
import com.dortevex.battery.cam.history.Event.ClearHistoryNumEvent;
import com.dortevex.battery.cam.main.Event.AppUpgradeEvent;
import com.dortevex.battery.cam.main.Event.DrawerMenuEvent;
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeFinishEvent;
import com.dortevex.battery.cam.main.Event.MainNewsNumEvent;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.main.Event.ResetForceCheckEvent;
import com.dortevex.battery.cam.main.Event.ResetSdcardCheckEvent;
import com.dortevex.battery.cam.main.Event.ShowSdTopViewEvent;
import com.dortevex.battery.cam.main.adapter.ItemDeviceAdapter;
import com.dortevex.battery.cam.main.logic.ActivityZoneLogic;
import com.dortevex.battery.cam.main.logic.FormatManager;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.logic.HomebaseUpgradeLogic;
import com.dortevex.battery.cam.main.logic.InviteConfirmEvent;
import com.dortevex.battery.cam.main.utils.HomeUtil;
import com.dortevex.battery.cam.main.utils.UpgradeUtil;
import com.dortevex.battery.cam.push.HowSetNotificationActivity;
import com.dortevex.battery.cam.push.PushManager;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.BaseFragment;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.doorbell.setting.VDBSettingConstants;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is registered as device, station and subscription observer only from onResume until
 * onStop, and each callback below updates views or list state.
 */
public class CameraFragment extends BaseFragment implements DeviceDataManager.DeviceDataObserver, StationDataManager.StationDataObserver, SubscribeDataManager.OnSubscriptionChangeListener {
    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout swipeRefreshLoadingLayout;

    @BindView(R.id.cameraRecyclerView)
    RecyclerView recyclerView;//相机

    @BindView(R.id.toptip)
    ToptipsView toptipsView;

    @BindView(R.id.no_device_layout)
    View noDeviceLayout;

    @BindView(R.id.iv_no_devices)
    ImageView mIvNoDevices;

    @BindView(R.id.tv_home_base_was_added)
    TextView homeBaseWasAdded;

    private HomeManager homeManager;
    private FormatManager formatManager;
    private ActivityZoneLogic activityZoneLogic;

    // 用于排序
    private String mLatestSortSns;
    /**
     * Holds the sorted list last handed to the adapter. The delete listener indexes it by adapter
     * position, so it must keep the same contents and order as the adapter's list.
     */
    private List<QueryDeviceData> deviceData;

    /**
     * This is the handler message code for the delayed SD card status check. Each sender removes
     * any queued copy before posting, so a burst of requests collapses into one run.
     */
    public static final int CHECK_SHOW_SDCARD_DIALOG = 1000;

    private ItemDeviceAdapter itemDeviceAdapter;
    /**
     * Each of these timestamps is taken from the latest observer callback and passed back when the
     * fragment registers again in onResume.
     */
    private long lastDeviceUpdateTime = 0;//最新更新时间
    private long lastStationUpdateTime = 0;//最新更新时间

    private QueryDeviceData addData;
    /**
     * onStationListChange sets this when the station list came from the server. The next
     * onDeviceListChange then leaves the top tip visible once and clears the flag.
     */
    private boolean isShowUpgradeInfo = false;

    /**
     * Limits the background-start help dialog to one showing per fragment instance.
     */
    private boolean isAlreadyShowAutoStart = false;

    /**
     * Queue of pending share invites that showInviteConfirmDialog shows one at a time. The head is
     * the invite on screen, and later events append to the tail.
     */
    private List<FamilyInviteView> mShareDialogDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeManager = new HomeManager(transactions);
        formatManager = new FormatManager(getActivity());
        // The cached order is loaded first so sorting works before the server answers.
        // onVo(GetPassportParamsVo) later overwrites both this field and the stored value.
        mLatestSortSns = SharedPreferenceHelper.getString(getContext(), "TABLE_DEVICES_ORDER", "KEY_DEVICES_ORDER");
        // The reply arrives as a GetPassportParamsVo event and is matched to this fragment by the
        // transaction created here.
        getDeviceOrderSnsFromServer();

        // A failed config refresh is only logged, so fragment creation still completes.
        try {
            RemoteConfig.getInstance().refreshRemoteConfig();
        } catch (Exception e) {
            MLog.i(tag, "refreshRemoteConfig exception:" + e.toString());
        }
        MLog.i(tag, "RemoteConfig onCreate() CameraFragment");

        // Both objects must exist before onResume, which calls
        // mFloodlightUpgradeLogic.checkNewVersion, and before any geofencing callback uses
        // mGeofencingManager.
        mGeofencingManager = GeofencingManager.getInstance();
        mFloodlightUpgradeLogic = new FloodlightUpgradeLogic(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timestamps saved from earlier callbacks are passed back on every registration.
        // onStop removes all three registrations, so each resume is paired with one stop.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, lastDeviceUpdateTime);
        DataManager.getStationManager().registerStationDataObserver(this, lastStationUpdateTime);
        // This fragment is passed in as the subscription listener that onStop later removes with
        // removeOnSubscriptionChangeListener.
        SubscribeDataManager.getInstance().querySubscription(transactions.createTransaction(), this);
        DrawerMenuEvent event = new DrawerMenuEvent();
        event.isShowMenu = true;
        EventBus.getDefault().post(event);

        // appNeedUpgrade starts true, so the base station check is deferred until an
        // AppUpgradeEvent reports that no app upgrade is needed. onAppUpgradeEvent runs the same
        // check when the flag clears.
        if (!appNeedUpgrade) {
            checkHomebaseUpgrade(check_station_sn);
        }

        mFloodlightUpgradeLogic.checkNewVersion();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh indicator here, because the observers whose callbacks would end it are
        // removed in the next lines.
        swipeRefreshLoadingLayout.complete();
        DataManager.getDeviceManager().removeDeviceDataObserver(this);
        DataManager.getStationManager().removeStationDataObserver(this);
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_camera_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the location settings screen restarts the geofencing steps only if
        // location is now switched on. Otherwise nothing more happens.
        if (requestCode == REQUEST_LOCATION_SWITCH && mGeofencingManager.isLocationSwitcherOn()) {
            restoreGeofencing();
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing is restored.
        if (grantResults.length == 0) {
            return;
        }
        // Every requested permission must be granted. One denial, for example coarse granted and
        // fine denied, leaves geofencing unrestored. requestCode is not checked, so any fully
        // granted result restarts restoreGeofencing.
        boolean isPermissionGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                break;
            }
        }

        if (isPermissionGranted) {
            restoreGeofencing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the format manager built in onCreate.
        if (formatManager != null) {
            formatManager.deinit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initView and setListener use the bound views, so they run after super.onCreateView.
        // setListener also needs the adapter that initView creates, so the order matters.
        initView();
        setListener();

        getDeviceList();
        return rootView;
    }

    private void initView() {
        // The delete callback indexes deviceData, which initQueryData keeps in the adapter's
        // order. An out-of-range position, or no data yet, is only logged.
        itemDeviceAdapter = new ItemDeviceAdapter(getActivity(), new ItemDeviceAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                if (deviceData != null && position < deviceData.size()) {
                    final QueryDeviceData device = deviceData.get(position);
                    final CommonDialog comDialog = new CommonDialog(getActivity());
                    comDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // The progress dialog shown here is hidden by onVo(ClearInviteVo) or
                            // by a ClearInviteVo error in onVo(ErrorVo).
                            homeManager.clearInvite(device);
                            showProgressDialog();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                    String message = getString(R.string.camera_fragment_delete_camera_tip);

                    // A device shared with advanced rights gets a message that names the sharing
                    // user, taken from device.member.action_user_name.
                    if (DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(device)) {
                        message = getString(R.string.camera_fragment_delete_camera_advanced_tip, device.member.action_user_name);
                    }

                    comDialog.setMessage(message, "").show();
                } else {
                    MLog.e(tag, "deviceData is null, position:" + position);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(itemDeviceAdapter);
    }

    private void setListener() {
        // A pull refreshes stations, devices, station status, share invites, the news count and
        // geofence invites. The device and station callbacks end the animation with complete().
        swipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DataManager.getStationManager().queryStations();//获取基站
                DataManager.getDeviceManager().queryDevices();//获取设备列表
                homeManager.queryStationStatus();
                getInvites();
                EventBus.getDefault().post(new MainNewsNumEvent());

                queryGeoInvites();
            }
        });
        // Switches between the list and the empty layout whenever the adapter reports a full data
        // change. Finer-grained item notifications reach other observer methods, not onChanged.
        itemDeviceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (itemDeviceAdapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDeviceLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDeviceLayout.setVisibility(View.VISIBLE);
                    refreshEmptyLayout();
                }
            }
        });
    }

    private void getDeviceList() {
        // With no cached devices, this branch only turns the refresh indicator on and issues no
        // queries itself. With a cache, it runs the same queries as a pull-to-refresh, except for
        // the news count event.
        List<QueryDeviceData> queryDeviceDatas = DataManager.getDeviceManager().getDeviceDataList();
        if (queryDeviceDatas == null || queryDeviceDatas.isEmpty()) {
            swipeRefreshLoadingLayout.setRefreshing(true);
        } else {
            DataManager.getStationManager().queryStations();
            DataManager.getDeviceManager().queryDevices();
            homeManager.queryStationStatus();
            getInvites();
            queryGeoInvites();
        }
    }

    private void initQueryData(List<QueryDeviceData> queryDeviceData,List<String> ownIds) {
        // sort orders the list by ownIds, the parsed serial order. The sorted result replaces
        // deviceData, so adapter positions and the delete listener stay in step.
        deviceData = DeviceDataManager.getInstance().sort(queryDeviceData, ownIds);
        // saveMaxWeekPirModeSn receives the unsorted input list, not the sorted one.
        DeviceDataManager.getInstance().saveMaxWeekPirModeSn(getContext(), queryDeviceData);
        itemDeviceAdapter.setList(deviceData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs the SD card check only while resumed, with no app upgrade pending and no base
        // station upgrade in progress. Otherwise forceCheckSdcardStatus stays true, so the next
        // checkHomebaseUpgrade call, from onResume or onAppUpgradeEvent, queues the check again.
        if (msg.what == CHECK_SHOW_SDCARD_DIALOG) {
            if (isResumed() && !appNeedUpgrade && !isHomebaseUpgrading) {
                // Clearing the flag stops later checkHomebaseUpgrade calls from re-queuing the
                // check until a ResetSdcardCheckEvent, or a deferred run, sets it again.
                forceCheckSdcardStatus = false;
                formatManager.checkStationsStatus(StationDataManager.getInstance().getFormatStationDataList(),getFragmentManager());
            } else {
                MLog.i(tag, "appNeedUpgrade:" + appNeedUpgrade);
                MLog.i(tag, "isHomebaseUpgrading:" + isHomebaseUpgrading);
                forceCheckSdcardStatus = true;
                MLog.i(tag, "set  true");
                return super.handleMessage(msg);
            }
        }

        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevicesUIEvent(RefreshDevicesUIEvent event) {
        MLog.i(tag, "onRefreshDevicesUIEvent()");
        // The list is redrawn only while resumed, but the SD card check is queued in both cases;
        // handleMessage checks isResumed again itself.
        if (isResumed()) {
            MLog.i(tag, "onRefreshDevicesUIEvent() notifyDataSetChanged");
            itemDeviceAdapter.notifyDataSetChanged();
        } else {
            MLog.e(tag, "isResumed()" + isResumed());
        }
        // obtainMessage does not enqueue anything, so removeMessages drops only a check queued
        // earlier. For example, two events 100 ms apart give a single check 300 ms after the
        // second event.
        Message message = handler.obtainMessage(CHECK_SHOW_SDCARD_DIALOG);
        handler.removeMessages(CHECK_SHOW_SDCARD_DIALOG);
        handler.sendMessageDelayed(message, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOnlyDevicesUI(IdMessageEvent event) {
        // Only the refresh_device_ui id triggers a redraw; other IdMessageEvents are ignored here.
        if ("refresh_device_ui".equals(event.eventId)) {
            itemDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetForceCheckEvent(ResetForceCheckEvent event) {
        MLog.e(tag, "station_sn:" + event.station_sn);
        // Arms a one-shot upgrade check for that station. It runs on the next checkHomebaseUpgrade
        // call made while resumed, such as onResume with no app upgrade pending.
        forceCheckUpgradeStatus = true;
        check_station_sn = event.station_sn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetResetSdcardCheckEvent(ResetSdcardCheckEvent event) {
        MLog.e(tag, "onResetResetSdcardCheckEvent");
        // Makes the next checkHomebaseUpgrade call that does not start an upgrade queue the SD
        // card check.
        forceCheckSdcardStatus = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomebaseUpgradeFinishEvent(HomebaseUpgradeFinishEvent event) {
        MLog.e(tag, "onHomebaseUpgradeFinishEvent()");
        // Clearing this flag lets handleMessage run the SD card check again and lets
        // onVo(PushInfo) show the format dialog again.
        isHomebaseUpgrading = false;
        homebaseUpgradeLogic.deinit();
        // Set to null so the next forced upgrade builds a fresh HomebaseUpgradeLogic.
        homebaseUpgradeLogic = null;
        //设备重新上线，数据刷新
        DataManager.getStationManager().queryStations();//获取基站
        DataManager.getDeviceManager().queryDevices();//获取设备列表
        homeManager.queryStationStatus();
    }

    private HomebaseUpgradeLogic homebaseUpgradeLogic;
    private FloodlightUpgradeLogic mFloodlightUpgradeLogic;

    /**
     * Set when a forced upgrade starts and cleared by HomebaseUpgradeFinishEvent. While it is
     * true, both SD card dialog paths stay quiet.
     */
    private boolean isHomebaseUpgrading = false;
    /**
     * One-shot trigger set by ResetForceCheckEvent and cleared once upgradeStation has been
     * called.
     */
    private boolean forceCheckUpgradeStatus = false;
    /**
     * Station named by the last ResetForceCheckEvent. While it is empty, a forced
     * checkHomebaseUpgrade returns early.
     */
    private String check_station_sn = "";
    /**
     * Starts true, so the first eligible checkHomebaseUpgrade call queues an SD card check.
     */
    private boolean forceCheckSdcardStatus = true;

    /**
     * Either starts the forced upgrade of one station or, when no upgrade is armed or the page is
     * not resumed, queues the debounced SD card check if one is pending. The method is
     * synchronized, so two calls never change the upgrade flags at the same time.
     */
    private synchronized void checkHomebaseUpgrade(String station_sn) {
        MLog.i(tag, "forceCheckUpgradeStatus:" + forceCheckUpgradeStatus);
        if (isResumed() && forceCheckUpgradeStatus) {
            // A forced check with no station returns before setting isHomebaseUpgrading, and
            // forceCheckUpgradeStatus stays true.
            if (TextUtils.isEmpty(station_sn)) {
                MLog.e(tag, "checkHomebaseUpgrade() station_sn is null");
                return;
            }

            // This flag is set before the logic object exists. If getActivity() is null, no logic
            // is built, but the flag stays true until a finish event.
            isHomebaseUpgrading = true;

            //执行基站升级逻辑
            if (homebaseUpgradeLogic == null && getActivity() != null) {
                homebaseUpgradeLogic = new HomebaseUpgradeLogic(getActivity(), getFragmentManager());
            }

            if (homebaseUpgradeLogic != null) {
                //只检查对应的基站，ResetForceCheckEvent的时候
                homebaseUpgradeLogic.upgradeStation(station_sn);
                //重置
                forceCheckUpgradeStatus = false;
            } else {
                MLog.e(tag, "homebaseUpgradeLogic is null");
            }
        } else {
            MLog.i(tag, "checkHomebaseUpgrade resumed:" + isResumed());
            MLog.i(tag, "forceCheckSdcardStatus :" + forceCheckSdcardStatus);
            // forceCheckSdcardStatus is cleared only when handleMessage actually runs the check.
            // Until then, repeated calls keep re-queuing the check.
            if (forceCheckSdcardStatus) {
                Message message = handler.obtainMessage(CHECK_SHOW_SDCARD_DIALOG);
                handler.removeMessages(CHECK_SHOW_SDCARD_DIALOG);
                handler.sendMessageDelayed(message, 300);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSdTopViewEvent(ShowSdTopViewEvent event) {
        if (isResumed()) {
            // Tips that arrive while the fragment is not resumed are dropped, not deferred.
            toptipsView.show(event.tips, event.duration);
        } else {
            MLog.e(tag, "onShowSdTopViewEvent not resumed");
        }
    }

    @OnClick(R.id.button_top_title_right)
    void onAddDeviceClick() {
        if (getActivity() == null) {
            return;
        }
        AddDeviceActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOrderModified(DeviceOrderModifyEvent event) {
        // An identical non-empty order is ignored. When the current order is empty, any event is
        // accepted, even one with an empty order.
        if (!TextUtils.isEmpty(mLatestSortSns)) {
            if (mLatestSortSns.equals(event.sns)) {
                return;
            }
        }
        // The new order is kept in memory only. Unlike the server answer in
        // onVo(GetPassportParamsVo), it is not written to shared preferences.
        mLatestSortSns = event.sns;
        // With no devices yet, the order is simply held for the next onDeviceListChange.
        if (deviceData != null && deviceData.size() > 0) {
            initQueryData(deviceData, parseDeviceOrderSns(mLatestSortSns));
        }
    }

    /**
     * Shows the head of inviteList, then waits for yes or no; either answer removes that invite
     * and calls this method on the rest, so invites are answered one after another. The list
     * passed in is the shared mShareDialogDataList, so invites appended meanwhile are reached too.
     * Once the list is empty, the method sets VideoQualityUtils.needCheck, which lets the next
     * device list change run checkVideoQuality.
     */
    private void showInviteConfirmDialog(final List<FamilyInviteView> inviteList) {
        if (ListUtil.isEmpty(inviteList)) {
            VideoQualityUtils.needCheck = true;
            return;
        }

        // Each invited station is queued for the later doorbell recording quality check.
        VideoQualityUtils.addCheckSn(inviteList.get(0).station_sn);

        final FamilyInviteView invite = inviteList.get(0);
        // Only the head invite is wrapped, so each dialog confirms or ignores exactly one invite.
        final InviteConfirmEvent inviteEvent = homeManager.generateInviteConfirmEvent(Collections.singletonList(invite));

        SpannableStringBuilder ssb = StringUtils.getStringBuilder(inviteEvent.txt, inviteEvent.colorTxt,
                getResources().getColor(R.color.page_item_text_color_black));
        new CustomDialog.Builder(getActivity())
                .setMessage(ssb, Gravity.CENTER)
                .setOnPositiveClickListener(getString(R.string.yes), new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        inviteList.remove(invite);
                        homeManager.confirmInvite(inviteEvent.invites);
                        showInviteConfirmDialog(inviteList);
                        return false;
                    }
                })
                .setOnNegativeClickListener(R.string.no, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        inviteList.remove(invite);
                        homeManager.ignoreInvite(inviteEvent.invites, false);
                        showInviteConfirmDialog(inviteList);
                        return false;
                    }
                })
                .show(false)
                .setCancelable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteConfirmEvent(final InviteConfirmEvent event) {
        if (ListUtil.isEmpty(event.datas)) {
            MLog.e(tag, "onInviteConfirmEvent datas is empty");
            return;
        }

        // An empty queue means no dialog chain is running, so one starts here. Otherwise new
        // stations are appended, and the running chain reaches them in turn.
        if (mShareDialogDataList.size() == 0) {//第一次添加
            mShareDialogDataList.addAll(event.datas);
            showInviteConfirmDialog(mShareDialogDataList);
        } else {
            filterShareDialogData(event.datas);
        }
    }

    /*
     * 增加列表中尚未存在的分享基站
     * */
    private void filterShareDialogData(List<FamilyInviteView> datas) {
        // Removes duplicates by station_sn. For example, with A and B queued, an event carrying B
        // and C appends only C.
        for (FamilyInviteView data : datas) {
            boolean exist = false;
            for (int i = mShareDialogDataList.size() - 1; i >= 0; i--) {
                if (mShareDialogDataList.get(i).station_sn.equals(data.station_sn)) {
                    exist = true;
                }
            }
            if (!exist) {
                mShareDialogDataList.add(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetPassportParamsVo vo) {
        // Responses for other transactions are ignored, as in the other onVo handlers.
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        PassportParamsResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            List<PassportParam> paramList = response.data;
            // Starts empty, so a successful answer without a device order param clears the stored
            // order.
            String sorted = "";
            if (paramList != null && paramList.size() > 0) {
                for (PassportParam param : paramList) {
                    // Takes the first param of the device order type; any later ones are ignored.
                    if (param.param_type == PassportParam.PARAMS_DEVICE_ORDER) {
                        sorted = param.param_value;
                        break;
                    }
                }
            }
            mLatestSortSns = sorted;
            // Uses the same table and key that onCreate reads, so the next launch sorts with this
            // order before the server replies.
            SharedPreferenceHelper.putString(getContext(), "TABLE_DEVICES_ORDER", "KEY_DEVICES_ORDER", mLatestSortSns);
            if (deviceData != null && deviceData.size() > 0) {
                initQueryData(deviceData, parseDeviceOrderSns(mLatestSortSns));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ConfirmInviteVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        // Shows the refresh indicator after a confirmed invite. complete() in the device or
        // station callbacks ends it.
        swipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(IgnoreMemberVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        swipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    public void onError(ErrorVo vo) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        // Only an error whose vo_class is ClearInviteVo passes this condition, because that class
        // name cannot equal the other two. Such an error hides the progress dialog from the delete
        // flow and shows a top tip unless its code is 20021.
        if (!GetInvitesVo.class.getName().equals(vo.vo_class) &&
                !ConfirmInviteVo.class.getName().equals(vo.vo_class) &&
                ClearInviteVo.class.getName().equals(vo.vo_class)) {
            hideProgressDialog();
            if (vo.code != 20021) {
                showErrorTopTips(vo);
            }
        }
    }

    @Override
    public void onDeviceError(ErrorVo vo) {
        // Device query failures end the pull animation and show the error the same way station
        // failures do.
        swipeRefreshLoadingLayout.complete();
        showErrorTopTips(vo);
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> queryDeviceData, long lastDeviceUpdateTime) {
        MLog.i(tag, "onDeviceListChange");
        // Saved so that the next registration in onResume passes it back.
        this.lastDeviceUpdateTime = lastDeviceUpdateTime;

        // If a server station update came just before, its top tip stays visible for this one
        // device change; the flag is reset right after.
        if (!isShowUpgradeInfo) {
            toptipsView.hide();
        }
        isShowUpgradeInfo = false;
        swipeRefreshLoadingLayout.complete();
        refreshEmptyLayout();
        PushManager.getInstance().registerDIDs(queryDeviceData, false);
        // Sorting uses the latest known order. An empty order gives sort an empty id list.
        initQueryData(queryDeviceData, parseDeviceOrderSns(mLatestSortSns));
        //检测后台设置
        if (queryDeviceData != null && queryDeviceData.size() > 0) {
            showAutoStartDialog();
        }

        // Created on the first list change and reused for later ones.
        if (activityZoneLogic == null) {
            activityZoneLogic = new ActivityZoneLogic();
        }
        activityZoneLogic.deleteActivityZone(transactions.createTransaction(),queryDeviceData);

        checkVideoQuality(queryDeviceData);

    }

    /**
     * 检查门铃录制质量，不支持H265时提示修改
     */
    private void checkVideoQuality(List<QueryDeviceData> deviceDataList) {
        // Returns early when no check is pending, when MediaUtil.isSupportH265() is true, or while
        // finishing is set.
        if (!VideoQualityUtils.needCheck || MediaUtil.isSupportH265() || finishing) {
            return;
        }

        // deviceDataList comes from onDeviceListChange. Only a doorbell on a station queued by
        // addCheckSn and set to RECORD_QUALITY_HIGH triggers the dialog.
        for (QueryDeviceData device : deviceDataList) {
            if (device.device_type == QueryDeviceData.TYPE_DEVICE_DOORBELL) {
                if (VideoQualityUtils.getNeedCheckSnList().contains(device.station_sn)) {
                    CameraParams params = new CameraParams(device.params, device);
                    if (params.getDoorbellRecordQuality() == VDBSettingConstants.RECORD_QUALITY_HIGH) {
                        new ImageDialog.Builder(getActivity())
                                .setIcon(R.drawable.vdb_recorded_video_error_icon)
                                .setTitle(getString(R.string.vdb_recording_quality_error_dialog_title))
                                .setMessage(getString(R.string.vdb_recording_quality_error_dialog_content))
                                .setLeftButton(getString(R.string.vdb_recording_quality_error_dialog_button_left), view -> {

                                })
                                .setRightButton(getString(R.string.vdb_recording_quality_error_dialog_button_right), view -> {
                                    // The right button opens the record quality settings for the
                                    // doorbell that triggered the dialog; the left button's
                                    // handler is empty.
                                    VDBRecordQualityActivity.start(getActivity(), device);
                                })
                                .create()
                                .show();
                        // The flag and station list are cleared after the first dialog, so each
                        // check cycle shows one prompt even if several doorbells qualify. A new
                        // cycle starts when the invite queue empties again.
                        VideoQualityUtils.needCheck = false;
                        VideoQualityUtils.getNeedCheckSnList().clear();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDeviceChange(QueryDeviceData queryDeviceData, boolean isServer, long lastDeviceUpdateTime) {
        // Only the timestamp is tracked; a single device change does not redraw the list here.
        this.lastDeviceUpdateTime = lastDeviceUpdateTime;
    }

    /*
     * APP是否需要升级
     * */
    private boolean appNeedUpgrade = true;

    /**
     * Any event reporting no upgrade runs checkHomebaseUpgrade with the last armed station, which
     * may be empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpgradeEvent(AppUpgradeEvent event) {
        MLog.i(tag, "onAppUpgradeEvent() :" + event.needUpgrade);
        appNeedUpgrade = event.needUpgrade;

        if (!appNeedUpgrade) {
            checkHomebaseUpgrade(check_station_sn);
        }
    }

    @Override
    public void onStationListChange(List<QueryStationData> queryStationData, long lastStationUpdateTime, boolean isServer) {
        MLog.i(tag, "onStationListChange isServer:" + isServer);
        // Records whether this list came from the server; onDeviceListChange consumes the flag.
        this.isShowUpgradeInfo = isServer;
        this.lastStationUpdateTime = lastStationUpdateTime;
        // Keeps the empty-state image and text in step with whether any station exists.
        refreshEmptyLayout();
    }

    @Override
    public void onStationError(ErrorVo vo) {
        swipeRefreshLoadingLayout.complete();
        showErrorTopTips(vo);
    }

    private void refreshEmptyLayout() {
        // With at least one station, the empty page shows the camera image and the
        // base-station-added text. With none, it shows the general no-devices image and text.
        List<QueryStationData> stationDataList = DataManager.getStationManager().getStationDataList();
        boolean hasStation = (stationDataList != null && stationDataList.size() > 0);
        mIvNoDevices.setImageResource(hasStation ? R.drawable.camera_no_icon : R.drawable.device_no_icon);
        homeBaseWasAdded.setText(hasStation ? R.string.dev_home_base_was_added : R.string.dev_no_devices);
    }

    private void showErrorTopTips(ErrorVo vo) {
        // Errors without a message are never shown.
        if (vo == null || TextUtils.isEmpty(vo.message)) {
            MLog.e(tag, "vo is null or message is empty");
            return;
        }
        // Errors that isSessionExpired accepts are only logged, never shown as a tip.
        if (getActivity() != null && AnkerAccountManager.getInstance().isSessionExpired(getActivity(), vo)) {
            MLog.e(tag, vo.message);
            return;
        }
        // Network errors and all other errors show the same server error text and differ only in
        // the icon beside it.
        if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
            toptipsView.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo), getResources().getDrawable(R.drawable.disconnect_network_icon));
        } else {
            toptipsView.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo), getResources().getDrawable(R.drawable.voice_con));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PushInfo info) {
        // Pushes whose card mode is TFCARD_NULL are ignored.
        if (info == null || info.getTfCardMode() == PushInfo.TfCardMode.TFCARD_NULL) {
            MLog.e(tag, "info is null or TfCardMode is TFCARD_NULL");
            return;
        }
        QueryStationData stationData = DataManager.getStationManager().getStationData(info.s);
        String stationName = "";

        if (stationData != null && !TextUtils.isEmpty(stationData.station_name)) {
            stationName = stationData.station_name;
        }

        //升级过程中是否需要sdcard格式化
        boolean sdcardNeedFormat = stationData != null && UpgradeUtil.isNeedPatch(stationData.main_sw_version);
        MLog.i(tag, "checkHomebaseUpgrade() sdcardNeedFormat :" + sdcardNeedFormat);
        // When UpgradeUtil.isNeedPatch accepts the station's main_sw_version, the push is dropped
        // without any card message.
        if (sdcardNeedFormat) {
            MLog.e(tag, "有基站需要格式化卡，直接返回，不提示sdcard状态信息。");
            return;
        }

        MLog.i(tag, "isResumed :" + isResumed());
        MLog.i(tag, "isHomebaseUpgrading :" + isHomebaseUpgrading);

        try {
            // A non-original card gets the format dialog only while resumed and not upgrading. Any
            // other mode, or a blocked non-original card, falls through to a 10 second top tip,
            // shown only if HomeUtil returns text.
            if (info.getTfCardMode() == PushInfo.TfCardMode.TFCARD_NON_ORIGINAL && isResumed() && !isHomebaseUpgrading) {
                MLog.i(tag, "showSdcardFormatDialog 1 TfCardMode :" + info.getTfCardMode());
                formatManager.showSdcardFormatDialog(stationData);
                // The station status query runs only after the format dialog path, not after a
                // tip.
                homeManager.queryStationStatus();
            } else {
                String sdcardStatus = HomeUtil.getSdCardStatus(getContext(), info, stationName);
                if (!TextUtils.isEmpty(sdcardStatus)) {
                    toptipsView.show(sdcardStatus, getResources().getDrawable(R.drawable.voice_con), 10 * 1000);
                }
            }
        } catch (Exception e) {
            // A failure in either path is logged instead of thrown from the event handler.
            MLog.e(tag, "showFormat dialog exception:" + e.toString());
        }
    }

    @Override
    public void onSubscriptionChange(QuerySubscriptionData subscriptionData) {
        // Any non-null subscription data redraws the whole list.
        if (subscriptionData != null) {
            MLog.i(tag, "get subscription data success");
            itemDeviceAdapter.notifyDataSetChanged();
        } else {
            MLog.e(tag, "subscription data is null.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearHistoryNumEvent(ClearHistoryNumEvent event) {//清空历史数据事件
        if (itemDeviceAdapter == null) {
            MLog.e(tag, "itemDeviceAdapter is null");
            return;
        }
        // Only the first device with a matching serial is reset, in the adapter's own list,
        // followed by one full redraw.
        if (TextUtils.isEmpty(event.device_sn)) {
            return;
        }
        List<QueryDeviceData> devices = itemDeviceAdapter.getList();
        if (ListUtil.isEmpty(devices)) {
            MLog.e(tag, "devices is empty");
            return;
        }
        for (QueryDeviceData device : devices) {
            if (TextUtils.equals(event.device_sn, device.device_sn)) {
                device.event_num = 0;
                break;
            }
        }
        itemDeviceAdapter.notifyDataSetChanged();
    }

    private void getInvites() {
        homeManager.getInvites();
    }

    private void showAutoStartDialog() {
        // Runs at most once per fragment instance and only on Samsung phones, when isNoSuchIssue
        // returns false and isTimeOut returns true.
        if (!isAlreadyShowAutoStart && OSUtils.isSamsung()) {
            if (!HowNotificationDialog.isNoSuchIssue(getActivity())) {
                boolean isDialogTimeOut = HowNotificationDialog.isTimeOut(getActivity());
                if (isDialogTimeOut) {
                    // Set before the dialog is shown, so later device list changes in this
                    // instance never show it again.
                    isAlreadyShowAutoStart = true;

                    final HowNotificationDialog dialog = new HowNotificationDialog(getActivity());

                    dialog.setOnClickBottomListener(new HowNotificationDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            Activity activity = getActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity, HowSetNotificationActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Splits the comma-separated serial order: "A,B,C" gives [A, B, C], while an empty string or
     * one without a comma, such as a lone "A", gives an empty list.
     */
    private List<String> parseDeviceOrderSns(String sorted) {
        List<String> sns = new ArrayList<>();
        if (!TextUtils.isEmpty(sorted) && sorted.contains(",")) {
            sns.addAll(Arrays.asList(sorted.split(",")));
        }
        return sns;
    }

    private void getDeviceOrderSnsFromServer() {
        // The reply is handled by onVo(GetPassportParamsVo), which accepts it only for this
        // transaction.
        GetPassportParamsEvent event = new GetPassportParamsEvent();
        event.transaction = transactions.createTransaction();
        AccountNetManager.getInstance().onEvent(event);
    }

    /**
     * Counts own devices that are cameras and whose member is null or neither guest nor advanced.
     * The result is true only for exactly one such camera, so two cameras, or none, give false.
     */
    private boolean onlyOneCamera() {
        List<QueryDeviceData> devicesList = DeviceDataManager.getInstance().getOwnDeviceDataList();
        boolean isAdminHaveCamera = false;
        if (devicesList != null && devicesList.size() != 0) {
            int count = 0;
            for (QueryDeviceData device : devicesList) {
                if (device.member == null || (device.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST && device.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_ADVANCED)) {
                    if (device.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                        count++;
                    }
                }
            }

            if (count == 1) {
                isAdminHaveCamera = true;
            }
        }
        return isAdminHaveCamera;
    }

    /**
     * When onlyOneCamera holds, reports the online state of that camera, found with the same guest
     * and advanced filter; otherwise returns false.
     */
    private boolean isCameraOnline() {
        boolean isCameraOnline = false;
        if (onlyOneCamera()) {
            List<QueryDeviceData> devicesList = DeviceDataManager.getInstance().getOwnDeviceDataList();
            for (QueryDeviceData device : devicesList) {
                if (device.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST && device.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    if (device.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                        CameraParams cameraParams = new CameraParams(device.params, device);
                        isCameraOnline = cameraParams.isDeviceOnline();
                        break;
                    }
                }
            }
        }
        return isCameraOnline;
    }

    /**
     * Request codes for the location permission request and the location settings screen;
     * onActivityResult checks only the second.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 10000;
    private static final int REQUEST_LOCATION_SWITCH = 10001;

    /**
     * Each flag is set while its dialog is up and cleared on dismiss. Both must be false before
     * either dialog opens, so at most one geofencing dialog is visible at a time.
     */
    private boolean mGeoInvitingDialogShowing;
    private boolean mGeoPermissionDialogShowing;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckInvitation(CheckInvitationVo vo) {
        // A null response or an empty data list ends the handler with no dialog and no request.
        CheckInvitationResponse invitationResponse = vo.getResponse();
        if (invitationResponse == null) {
            return;
        }
        if (CollectionUtils.isEmpty(invitationResponse.data)) {
            return;
        }
        List<UpdateInvitationRequest.UpdateInvitation> invitations = new ArrayList<>();
        boolean hasActiveInvite = false;
        for (GeofenceCheckInvitation invitation : invitationResponse.data) {
            // Only invitations still in the INVITING or CHANGED state are answered, each sent back
            // as STATE_ACCEPT_INVITED.
            if (invitation.invite_state != GeofenceCheckInvitation.STATE_INVITING && invitation.invite_state != GeofenceCheckInvitation.STATE_CHANGED) {
                continue;
            }
            invitations.add(new UpdateInvitationRequest.UpdateInvitation(invitation.invite_id, GeofenceCheckInvitation.STATE_ACCEPT_INVITED));
            // Any CHANGED invitation switches the dialog to the second message.
            if (invitation.invite_state == GeofenceCheckInvitation.STATE_CHANGED) {
                hasActiveInvite = true;
            }
        }
        // With nothing to accept, the permission dialog appears only if location is off or the
        // permission is missing.
        if (CollectionUtils.isEmpty(invitations)) {
            if (!mGeofencingManager.isLocationSwitcherOn() || !mGeofencingManager.isLocationPermissionGranted()) {
                showGeofencingPermissionDialog();
            }
        } else {
            // The acceptances are sent before the dialog appears, whatever the user then answers.
            GeofenceNetManager.getInstance().onEvent(new UpdateInvitationRequest(transactions.createTransaction(), invitations));
            showGeofencingInviteDialog(hasActiveInvite);
        }
    }

    private void showGeofencingInviteDialog(boolean hasActiveInvite) {
        // Skipped while either geofencing dialog is up. The inviting flag is set after show() and
        // cleared in onDismiss.
        if (!mGeoInvitingDialogShowing && !mGeoPermissionDialogShowing) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setNegativeButton(null);
            dialog.setPositiveButton(getString(R.string.ok));
            dialog.setMessage(getString(hasActiveInvite ? R.string.mode_geofencing_invite_permission_dialog_message2 : R.string.mode_geofencing_invite_permission_dialog_message));
            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // With location on and permission granted, OK goes straight to restoring
                    // geofencing. Otherwise the inviting flag is cleared first, because
                    // showGeofencingPermissionDialog refuses to open while it is set.
                    if (mGeofencingManager.isLocationSwitcherOn() && mGeofencingManager.isLocationPermissionGranted()) {
                        restoreGeofencing();
                    } else {
                        mGeoInvitingDialogShowing = false;
                        showGeofencingPermissionDialog();
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mGeoInvitingDialogShowing = false;
                }
            });
            // Back presses and outside touches cannot close this dialog; only its button can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            mGeoInvitingDialogShowing = true;
        }
    }

    /**
     * Uses the same guard as the invite dialog. Its go-set action runs restoreGeofencing, which
     * steps through location settings and permission.
     */
    private void showGeofencingPermissionDialog() {
        if (!mGeoInvitingDialogShowing && !mGeoPermissionDialogShowing) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            GeofencingUnavailableDialog dialog = new GeofencingUnavailableDialog(activity);
            dialog.setOnGoSetClickListener(new GeofencingUnavailableDialog.OnGoSetClickListener() {
                @Override
                public void onGoSet() {
                    restoreGeofencing();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mGeoPermissionDialogShowing = false;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            mGeoPermissionDialogShowing = true;
        }
    }

    private GeofencingManager mGeofencingManager;

    /**
     * Restores geofencing in steps, and each step may leave the page. If location is off, the
     * system location settings open and the flow resumes in onActivityResult. If permission is
     * missing, coarse and fine location are requested and the flow resumes in
     * onRequestPermissionsResult. With both in place, it asks for the geofences of every known
     * station and posts GeofencingModeUpdateEvent.
     */
    private void restoreGeofencing() {
        if (!mGeofencingManager.isLocationSwitcherOn()) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SWITCH);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!mGeofencingManager.isLocationPermissionGranted()) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            return;
        }
        // Null stations and blank serials are skipped. If none remain, the method returns before
        // posting the update event.
        List<QueryStationData> stationList = DataManager.getStationManager().getStationDataList();
        List<String> snList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(stationList)) {
            for (QueryStationData station : stationList) {
                if (station == null || TextUtils.isEmpty(station.station_sn)) {
                    continue;
                }
                snList.add(station.station_sn);
            }
        }
        if (CollectionUtils.isEmpty(snList)) {
            return;
        }
        StringBuilder builder = null;
        // Joins the serials with commas; for example, stations A and B give "A,B".
        for (String sn : snList) {
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.append(",");
            }
            builder.append(sn);
        }
        if (builder != null) {
            // Sent with a null transaction, and no handler in this fragment receives its reply.
            GeofenceNetManager.getInstance().onEvent(new GetGeofenceRequest(null, builder.toString()));
        }
        //post geofencing mode update event
        EventBus.getDefault().post(new GeofencingModeUpdateEvent());
    }

    private void queryGeoInvites() {
        // The answer arrives in onCheckInvitation.
        GeofenceNetManager.getInstance().onEvent(new CheckInvitationRequest(transactions.createTransaction()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationRefreshed(StationDataRefreshEvent event) {
    }
}
