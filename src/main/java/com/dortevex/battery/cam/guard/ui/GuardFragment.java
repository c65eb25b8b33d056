/*
 * Shows the security-mode screen for the user's stations: a list when several non-guest stations
 * exist, or, for a single station, a status header plus a selectable list of guard modes. Station
 * data arrives through the StationDataObserver callbacks while the fragment is between onResume
 * and onStop, and initData turns it into a ViewFlipper page and a mode list. Tapping a mode sends
 * an arming command through ZmediaUtil in a new transaction, and the EventBus reply in
 * onMediaResponse updates the header, the cached station and the presenter's alarm check. The
 * presenter reports back through onAlarmListener, and further EventBus events keep the mode list
 * in step with edits made on other screens.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.statistics.StatConstants;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.event.GeofencingModeUpdateEvent;
import com.dortevex.battery.cam.guard.event.ModeDeleteEvent;
import com.dortevex.battery.cam.guard.event.ModeModifyEvent;
import com.dortevex.battery.cam.guard.event.ShowSwitchScheduleEvent;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.presenter.GuardFragmentPresenter;
import com.dortevex.battery.cam.guard.presenter.GuardFragmentPresenterImpl;
import com.dortevex.battery.cam.guard.utils.SPUtils;
import com.dortevex.battery.cam.guard.utils.ToastUtils;
import com.dortevex.battery.cam.main.Event.DrawerMenuEvent;
import com.dortevex.battery.cam.main.Event.ShowModeHelpEvent;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.BaseFragment;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.ui.UIKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardFragment extends BaseFragment implements StationDataManager.StationDataObserver, GuardFragmentPresenter.View {
    private static final String TAG = "GuardFragment";
    private static final String KEY_STATION_SN = "key_station_sn";

    /**
     * Child indexes of viewFlipper; each value must match the order of the flipper's children in
     * fragment_guard_station.
     */
    private static final int PAGE_NO_STATIONS = 0;
    private static final int PAGE_STATION_OFFLINE = 1;
    private static final int PAGE_NO_DEVICES = 2;
    private static final int PAGE_STATIONS_ARMED = 3;
    private static final int PAGE_STATIONS_LIST = 4;
    private static final int PAGE_DOORBELL_OFFLINE = 5;


    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout swipeLayout;
    @BindView(R.id.toptip)
    ToptipsView toptip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.modeRecyclerView)
    RecyclerView modeRecyclerView;
    @BindView(R.id.offlineDeviceIcon)
    TextView offlineDeviceIcon;
    @BindView(R.id.mode_desc)
    TextView mode_desc;
    @BindView(R.id.mode_desc1)
    TextView mode_desc1;
    @BindView(R.id.tv_home_base_was_added)
    TextView homeBaseWasAdded;
    @BindView(R.id.iv_no_devices)
    ImageView mIvNoDevices;
    @BindView(R.id.modeStatus)
    TextView modeStatus;
    @BindView(R.id.modeStatus1)
    TextView modeStatus1;

    @BindView(R.id.vFModeTop)
    ViewFlipper mVfModeTop;

    @BindView(R.id.my_devices)
    TextView my_devices;


    private GuardStationAdapter guardStationAdapter;
    private ModeAdapter modeAdapter;
    private String stationSn;
    /**
     * Timestamp handed back by onStationListChange and passed to the observer registration in
     * onResume.
     */
    private long lastUpdateTime = 0;

    private QueryStationData stationData;
    /**
     * Built from the single station in initData and passed to every arming command; stays null
     * until one station has been loaded.
     */
    private MediaAccountInfo mediaAccountInfo;
    private StationParams stationParams;
    private ModeManager modeManager;
    private Mode currentMode;
    private boolean isSupportCustomMode = false;
    private boolean isSupportGeoMode = false;
    private boolean isGeoModeEnable = false;
    private Context context;
    private GuideDialog mGuideDialog;
    private boolean isOpenGuide;
    /**
     * True until the first successful arming reply; while true, setDeployMode writes the
     * unsuffixed header views without flipping mVfModeTop.
     */
    private boolean isFirst = true;

    private GuardFragmentPresenterImpl mPresenter;

    /**
     * Passes the station serial through the arguments bundle; a non-empty serial makes
     * onStationListChange show only that station.
     */
    public static GuardFragment newInstance(String stationSn) {
        GuardFragment fragment = new GuardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATION_SN, stationSn);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mGuideDialog = new GuideDialog(getContext());
        // Whether the first-run guide is still pending, read from preferences with a default of
        // true so a fresh install shows it once.
        isOpenGuide = SPUtils.getBooleanValue("IS_OPEN_GUIDE", true);

        mPresenter = new GuardFragmentPresenterImpl(this);

        if (getArguments() != null) {
            stationSn = getArguments().getString(KEY_STATION_SN);
            MLog.i(TAG, "stationSn: " + stationSn);
        }

        modeManager = new ModeManager();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_guard_station;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        // Starts the station query; the result reaches onStationListChange once the observer is
        // registered in onResume.
        DataManager.getStationManager().queryStations();
        return view;
    }

    private void initView() {
        // Pull-to-refresh hides any error tip and re-queries stations, devices and station status;
        // the spinner is stopped in onStationListChange or onStationError.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (toptip != null) {
                    toptip.hide();
                }
                DataManager.getStationManager().queryStations();
                DataManager.getDeviceManager().queryDevices();
                new HomeManager(transactions).queryStationStatus();
            }
        });

        // The header flipper animates between its two children whenever setDeployMode calls
        // showNext.
        mVfModeTop.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.product_item_enter));
        mVfModeTop.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.product_item_leave));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), -1);
        itemDecoration.setFootDivider(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        guardStationAdapter = new GuardStationAdapter(getContext());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(guardStationAdapter);

        LinearLayoutManager modeLayoutManager = new LinearLayoutManager(getContext());
        modeAdapter = new ModeAdapter(context, this);
        modeAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Mode>() {
            @Override
            public void onClickItem(int position, Mode mode, View v) {
                // Tapping the mode that is already active sends nothing.
                if (mode.mode == currentMode.mode) {
                    return;
                }

                // Falls back to the loaded station's serial when the fragment was opened without
                // one.
                String stationSn = GuardFragment.this.stationSn;
                if (TextUtils.isEmpty(stationSn) && stationData != null) {
                    stationSn = stationData.station_sn;
                }

                // 47: geofencing mode
                if (mode.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                    // Geofencing goes through its own activity; the request code 1 passed here is
                    // the one onActivityResult checks before arming geofence mode.
                    GeofencingLaunchActivity.enableGeofencing(GuardFragment.this, stationSn, 1);
                } else {
                    // Leaving geofence mode for any other mode turns geofencing off before the new
                    // arming command is sent.
                    if (currentMode.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                        GeofencingLaunchActivity.disableGeofencing(stationSn);
                    }
                    switchGuardMode(mode.mode);
                }

            }
        });
        modeRecyclerView.setLayoutManager(modeLayoutManager);
        modeRecyclerView.setAdapter(modeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observation only runs while the fragment is visible; onStop removes it.
        DataManager.getStationManager().registerStationDataObserver(this, lastUpdateTime);
        DrawerMenuEvent drawerMenuEvent = new DrawerMenuEvent();
        drawerMenuEvent.isShowMenu = true;
        EventBus.getDefault().post(drawerMenuEvent);

        // Re-runs the presenter's alarm check on return so the sound-alarm status line is
        // refreshed; isShow false keeps the toast from appearing again.
        if (stationData != null && stationParams != null) {
            if (mPresenter != null) {
                mPresenter.isAlarm(stationData.station_sn, stationParams.getGuardState(), false,"");
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // The guide opens once, and only after a station has loaded; if stationData is still null
        // it waits for a later visibility change. The flag is saved as false so the guide does not
        // return.
        if (getUserVisibleHint()) {
            if (isOpenGuide && stationData != null) {
                mGuideDialog.setSupportNewMode(isSupportCustomMode);
                mGuideDialog.setSupportGeoMode(isSupportGeoMode);
                mGuideDialog.show();
                isOpenGuide = false;
                SPUtils.setBooleanValue("IS_OPEN_GUIDE", isOpenGuide);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops any refresh spinner left running when the fragment leaves the screen.
        swipeLayout.complete();
        DataManager.getStationManager().removeStationDataObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the enableGeofencing call in the mode click handler; on RESULT_OK
        // the geofence mode is armed here, and a RESULT_ERROR only shows a toast.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                switchGuardMode(GuardConstant.GUARD_TYPE_GEOFENCE);
                modeAdapter.notifyDataSetChanged();
            } else if (resultCode == GeofencingLaunchActivity.RESULT_ERROR) {
                UIKit.showToast(context, R.string.mode_geofencing_set_failed);
            }
        }
    }

    private void initData(List<QueryStationData> stationList) {
        // No stations: the empty view uses the "no devices" image and text, and the mode-help
        // entry is hidden.
        if (ListUtil.isEmpty(stationList)) {
            renderEmptyView(stationList);
            viewFlipper.setDisplayedChild(PAGE_NO_STATIONS);
            EventBus.getDefault().post(new ShowModeHelpEvent(false));
            return;
        }

        // more than one station
        if (stationList.size() > 1) {

            EventBus.getDefault().post(new ShowModeHelpEvent(false));
            viewFlipper.setDisplayedChild(PAGE_STATIONS_LIST);
            guardStationAdapter.setList(stationList);
            my_devices.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // only one station
        } else if (stationList.size() == 1) {

            // The mode-help entry is shown unless the fragment sits inside GuardActivity.
            if (!(getActivity()  instanceof GuardActivity)) {
                EventBus.getDefault().post(new ShowModeHelpEvent(true));
            }

            my_devices.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // Called with a non-empty list, so the empty view shows the "home base was added" text
            // and camera image used by PAGE_NO_DEVICES.
            renderEmptyView(stationList);
            stationData = stationList.get(0);

            // A null entry, which onStationListChange can pass when the requested serial is not
            // known, stops here after the list has been hidden.
            if (stationData == null) {
                return;
            }

            mediaAccountInfo =
                    new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
            stationParams = new StationParams(stationData.params, stationData);

            modeAdapter.setStation_sn(stationData.station_sn);
            modeAdapter.setSelectedMode(stationParams.getGuardState());
            ArrayList<Mode> modes = stationParams.getModes();

            // Custom modes are enabled by remote config, compared against the station's main
            // firmware version; doorbells and floodlights always support them.
            isSupportCustomMode = RemoteConfig.getInstance()
                    .getSupportBoolean("hb_mode_custom_support_version",
                            stationData.main_sw_version);

            if (stationData.isDoorBell()) {
                isSupportCustomMode = true;

            }
            if (stationData.isFloodLight()) {
                isSupportCustomMode = true;

            }


            boolean containTypeSchedule = false;
            boolean containTypeGeo = false;
            Mode disarmMode = null;
            // One pass records whether schedule or geofence modes already exist and keeps a
            // reference to the disarm mode for possible removal below.
            Iterator<Mode> iterator = modes.iterator();
            while (iterator.hasNext()) {
                Mode oldMode = iterator.next();
                if (oldMode.mode == GuardConstant.GUARD_TYPE_SCHEDULE) {
                    containTypeSchedule = true;
                } else if (oldMode.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                    containTypeGeo = true;
                } else if (oldMode.mode == GuardConstant.GUARD_TYPE_DISARM) {
                    disarmMode = oldMode;
                }
            }


            isSupportGeoMode = RemoteConfig.getInstance().getSupportBoolean("hb_mode_geo_support_version", stationData.main_sw_version);

            isGeoModeEnable = GeofencingManager.getInstance().isGeofencingRemoteEnabled(stationData.station_sn);
            if (stationData.isFloodLight()) {
                isGeoModeEnable = false;
            }

            if (stationData.isDoorBell()) {
                isGeoModeEnable = false;
            }
            isSupportGeoMode = false;
            isGeoModeEnable = false;

            if (!containTypeGeo && isSupportGeoMode && isGeoModeEnable) {
                Mode mode = new Mode();
                mode.mode = GuardConstant.GUARD_TYPE_GEOFENCE;
                mode.title = getString(R.string.mode_geo);
                mode.detail = getString(R.string.mode_geo_desc);
                mode.iconType = 9;
                modes.add(mode);
            }

            // A schedule entry is appended when the station's params do not already contain one,
            // so every single-station list offers schedule mode.
            if (!containTypeSchedule) {
                Mode mode = new Mode();
                mode.mode = GuardConstant.GUARD_TYPE_SCHEDULE;
                mode.title = getString(R.string.mode_schedule);
                mode.detail = getString(R.string.mode_schedule_tip);
                mode.iconType = 8;
                modes.add(mode);
            }

            currentMode = stationParams.getGuardMode();

            // Without custom-mode support the disarm entry is taken out of the list.
            if (disarmMode != null && !isSupportCustomMode) {
                modes.remove(disarmMode);
            }

            // With custom-mode support, an entry of type GUARD_TYPE_ADD with no title is appended
            // last.
            if (isSupportCustomMode) {
                Mode mode = new Mode();
                mode.mode = GuardConstant.GUARD_TYPE_ADD;
                modes.add(mode);
            }

            modeAdapter.setItems(modes);
            modeAdapter.notifyDataSetChanged();

            // Page choice per device kind: offline picks the offline page, with an upgrade message
            // when an upgrade is in progress; online with no devices picks PAGE_NO_DEVICES;
            // otherwise the armed page with its header text. Doorbells use their own offline page
            // and no upgrade text.
            if (stationData.isFloodLight()) {
                if (!stationData.isOnline) {
                    if (stationParams.isStationUpgradeNow()) {
                        offlineDeviceIcon.setText(getString(R.string.floodlight_upgrading));
                    } else {
                        offlineDeviceIcon.setText(getString(R.string.floodlight_cam_is_offline));
                    }
                    offlineDeviceIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.floodlight_pic_large, 0, 0);
                    viewFlipper.setDisplayedChild(PAGE_STATION_OFFLINE);

                } else if (ListUtil.isEmpty(stationData.devices)) {
                    viewFlipper.setDisplayedChild(PAGE_NO_DEVICES);
                } else {
                    viewFlipper.setDisplayedChild(PAGE_STATIONS_ARMED);
                    setDeployMode(stationParams.getGuardState());
                }

            } else if (stationData.isDoorBell()) {
                if (!stationData.isOnline) {
                    viewFlipper.setDisplayedChild(PAGE_DOORBELL_OFFLINE);
                } else if (ListUtil.isEmpty(stationData.devices)) {
                    viewFlipper.setDisplayedChild(PAGE_NO_DEVICES);
                } else {
                    viewFlipper.setDisplayedChild(PAGE_STATIONS_ARMED);
                    setDeployMode(stationParams.getGuardState());
                }
            } else {
                if (!stationData.isOnline) {
                    if (stationParams.isStationUpgradeNow()) {
                        offlineDeviceIcon.setText(getString(R.string.devices_hub_upgrading));
                    } else {
                        offlineDeviceIcon.setText(getString(R.string.mode_homebase_offline));
                    }
                    offlineDeviceIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_homebase_icon, 0, 0);
                    viewFlipper.setDisplayedChild(PAGE_STATION_OFFLINE);

                } else if (ListUtil.isEmpty(stationData.devices)) {
                    viewFlipper.setDisplayedChild(PAGE_NO_DEVICES);
                } else {
                    viewFlipper.setDisplayedChild(PAGE_STATIONS_ARMED);
                    setDeployMode(stationParams.getGuardState());
                }
            }
        }

        // Runs for every non-empty list, including the multi-station case, whenever a station was
        // loaded at some point.
        if (stationData != null && stationParams != null) {
            mPresenter.isAlarm(stationData.station_sn, stationParams.getGuardState(), false,"");
        }


    }

    /**
     * The header has two text/status pairs inside mVfModeTop. After the first arming reply, the
     * new text goes into the pair that is not on screen, the *1 views when child 0 is displayed
     * and the plain views otherwise, and showNext then animates it in. Example: child 0 displayed,
     * so mode_desc1 is written and the flipper moves to child 1.
     */
    private void setDeployMode(int guardState) {
        TextView target = null;
        TextView statusTarget = null;
        if (isFirst) {
            target = mode_desc;
            statusTarget = modeStatus;
        } else {
            int display = mVfModeTop.getDisplayedChild();
            if (display == 0) {
                target = mode_desc1;
                statusTarget = modeStatus1;
            } else {
                target = mode_desc;
                statusTarget = modeStatus;
            }
            mVfModeTop.showNext();
        }


        MLog.i(TAG, "setDeployMode() deployMode :" + guardState);
        // The status line is hidden for every mode except disarm; onAlarmListener may show it
        // again afterwards.
        statusTarget.setVisibility(View.GONE);
        // With no current mode the header text is left unchanged.
        if (currentMode != null) {
            switch (guardState) {
                case GuardConstant.GUARD_TYPE_AWAY:
                case GuardConstant.GUARD_TYPE_HOME:
                case GuardConstant.GUARD_TYPE_CUSTOM1:
                case GuardConstant.GUARD_TYPE_CUSTOM2:
                case GuardConstant.GUARD_TYPE_CUSTOM3:
                    // Away, home and custom modes share one template filled with the mode title.
                    // The title's first position in the result is found so that only the title is
                    // coloured; if it cannot be found, the span call throws and the error is only
                    // logged.
                    String string = getString(R.string.mode_top_desc, currentMode.title);
                    int index = string.indexOf(currentMode.title);
                    SpannableStringBuilder span = new SpannableStringBuilder(string);
                    try {
                        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_FF2B92F9)), index, index + currentMode.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        MLog.e("getFocusContent", "" + e.toString());
                    }
                    target.setText(span);
                    break;

                case GuardConstant.GUARD_TYPE_DISARM:
                    // Disarm, schedule and geofence each use their own template, with the
                    // mode_disarmed string as the highlighted part, and disarm also shows an
                    // action hint in the status view.
                    target.setText(ModeManager.getFocusContent(getContext(), getString(R.string.mode_top_disarm_desc),
                            getString(R.string.mode_disarmed)));
                    statusTarget.setVisibility(View.VISIBLE);
                    statusTarget.setText(getString(R.string.mode_top_disarm_action));
                    break;

                case GuardConstant.GUARD_TYPE_SCHEDULE:
                    target.setText(ModeManager.getFocusContent(getContext(), getString(R.string.mode_top_schedule_desc),
                            getString(R.string.mode_disarmed)));
                    break;
                case GuardConstant.GUARD_TYPE_GEOFENCE:
                    target.setText(ModeManager.getFocusContent(getContext(), getString(R.string.mode_top_geo_desc),
                            getString(R.string.mode_disarmed)));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onStationListChange(List<QueryStationData> stationList, long lastUpdateTime, boolean needSweep) {
        swipeLayout.complete();
        this.lastUpdateTime = lastUpdateTime;
        // A null list is treated as empty, and the copy lets the loop run over a snapshot of the
        // list the manager passed in.
        stationList = stationList == null ? new ArrayList<>() : stationList;
        List<QueryStationData> newList = new ArrayList<>();

        List<QueryStationData> tempList = new ArrayList<>(stationList);
        for (QueryStationData data : tempList) {
            // Stations where the user is a guest member are left out; stations with no member
            // record are kept.
            if (data.member == null || data.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                newList.add(data);
            }
        }

        // A fragment bound to one serial ignores the filtered list and shows only that station as
        // held by the station manager.
        if (!TextUtils.isEmpty(stationSn)) {
            List<QueryStationData> list = new ArrayList<>();
            list.add(DataManager.getStationManager().getStationData(stationSn));
            initData(list);
        } else {
            initData(newList);
        }
    }

    @Override
    public void onStationError(ErrorVo vo) {
        swipeLayout.complete();
        showErrorTopTips(vo);
    }

    @OnClick(R.id.btn_go_add_device)
    void onAddDeviceClick() {
        AddDeviceActivity.start(context);
    }

    /**
     * The spinner stays until onMediaResponse receives the matching transaction's reply; the
     * statistics event is sent when the request is made, whatever its outcome.
     */
    private void switchGuardMode(int mode) {
        showProgressDialog(true);
        MLog.i(TAG, "switchGuardMode guardType: " + mode);
        ZmediaUtil.setArming(transactions.createTransaction(), mediaAccountInfo, mode);
        reportModeSelectEvent(mode);
    }

    private void reportModeSelectEvent(int mode) {
        String contentType;
        HashMap<String, String> map = new HashMap<>();
        // Modes not listed here, such as the add entry, are reported without a content_type.
        switch (mode) {
            case GuardConstant.GUARD_TYPE_AWAY:
                contentType = "away";
                break;
            case GuardConstant.GUARD_TYPE_HOME:
                contentType = "home";
                break;
            case GuardConstant.GUARD_TYPE_SCHEDULE:
                contentType = "schedule";
                break;
            case GuardConstant.GUARD_TYPE_CUSTOM1:
            case GuardConstant.GUARD_TYPE_CUSTOM2:
            case GuardConstant.GUARD_TYPE_CUSTOM3:
                contentType = "custom";
                break;
            case GuardConstant.GUARD_TYPE_DISARM:
                contentType = "disarm";
                break;

            case GuardConstant.GUARD_TYPE_GEOFENCE:
                contentType = "geofence";
                break;
            default:
                contentType = null;
        }

        if (contentType != null) {
            map.put("content_type", contentType);
        }
        Statistics.report(StatConstants.MODE_SELECT, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies for transactions this fragment did not create, or arriving while it is
        // finishing, are ignored.
        if (isFinishing() || !transactions.isMyTransaction(response.mZMediaCom.transaction)) {
            MLog.i(TAG, "onMediaResponse() return");
            return;
        }

        if (response == null) {
            MLog.e(TAG, "onMediaResponse() response is null");
            return;
        }
        if (response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse() mZMediaCom is null");
            return;
        }

        hideProgressDialog();
        // 1224: arming command
        if (response.mZMediaCom.mCommandType == 1224) {
            MLog.i(TAG, "armed mode value = " + response.mZMediaCom.mValue);
            /*0 away, 1 home, 2 schedule, 3-5 custom, 47 geofence, 63 disarmed*/
            if (response.isSuccess() && stationParams != null) {
                // From now on setDeployMode flips the header; the new mode is then applied to the
                // station params, and the updated station is pushed back to the station manager.
                isFirst = false;
                setDeployMode(response.mZMediaCom.mValue);
                stationParams.switchGuardMode(response.mZMediaCom.mValue);
                currentMode = stationParams.getGuardMode();
                DataManager.getStationManager().updateStation(stationData, true);
                String modeStr = "";
                if (currentMode != null) {
                    modeStr = currentMode.title;
                }
                // isShow true lets onAlarmListener show the sound-alarm toast, naming the mode
                // that was just selected.
                mPresenter.isAlarm(stationData.station_sn, response.mZMediaCom.mValue, true, modeStr);

            } else if (response.mIntRet == -129) {
                StationDataManager.getInstance().queryStations();

            } else {
                // Other failures show a device error tip built from the result code and the
                // current station.
                toptip.show(MediaErrorCode.getDeviceErrorInfo(context, response.mIntRet, stationData),
                        getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeModifyEvent(ModeModifyEvent event) {
        // When the edited mode is the active one, the header text is rebuilt with the new title.
        if (event.mode.mode == currentMode.mode) {
            currentMode = event.mode;
            setDeployMode(currentMode.mode);
        }

        // The edited title, icon and detail are copied onto the matching entry from the station
        // params, and the adapter is refreshed.
        List<Mode> modes = stationParams.getModes();

        if (!ListUtil.isEmpty(modes)) {
            for (Mode mode : modes) {
                if (mode.mode == event.mode.mode) {
                    mode.iconType = event.mode.iconType;
                    mode.title = event.mode.title;
                    mode.detail = event.mode.detail;
                    modeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeDeleteEvent(ModeDeleteEvent event) {
        ArrayList<Mode> modes = stationParams.getModes();

        if (!ListUtil.isEmpty(modes)) {
            // Only the first matching mode is removed; the break ends the loop right after the
            // removal, so iteration does not go on over the changed list.
            for (Mode mode : modes) {
                if (mode.mode == event.mode.mode) {
                    modes.remove(mode);
                    break;
                }
            }
            modeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeofencingModeUpdateEvent(GeofencingModeUpdateEvent event) {
        if (modeAdapter != null) {
            modeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSwitchScheduleEvent(ShowSwitchScheduleEvent event) {
        // The prompt only appears while the fragment is resumed and schedule mode is not already
        // active; confirming sends the schedule arming command.
        if (!isResumed() || currentMode.mode == GuardConstant.GUARD_TYPE_SCHEDULE) {
            return;
        }

        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage(getResources().getString(R.string.mode_schedule_switch_tip));
        commonDialog.setPositiveButton(getString(R.string.confirm));
        commonDialog.setNegativeButton(getString(R.string.cancel));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                switchGuardMode(GuardConstant.GUARD_TYPE_SCHEDULE);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        commonDialog.show();
    }

    private void showErrorTopTips(ErrorVo vo) {
        // Errors without a message are not shown.
        if (vo == null || TextUtils.isEmpty(vo.message)) {
            return;
        }

        // 998: network unavailable
        if (vo.code == 998) {
            // Network errors get the disconnect icon; all other server errors use the generic icon
            // with the same message lookup.
            toptip.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo),
                    getResources().getDrawable(R.drawable.disconnect_network_icon));
        } else {
            toptip.show(MediaErrorCode.getServerErrorInfo(getActivity(), vo),
                    getResources().getDrawable(R.drawable.voice_con));
        }
    }

    private void renderEmptyView(List<QueryStationData> stationList) {
        boolean has = false;

        // Null and empty lists both give the "no devices" image and text.
        if (stationList != null && stationList.size() > 0) {
            has = true;
        }

        mIvNoDevices.setImageResource(has ? R.drawable.camera_no_icon : R.drawable.device_no_icon);
        homeBaseWasAdded.setText(has ? R.string.dev_home_base_was_added : R.string.dev_no_devices);
    }

    /**
     * Unlike the automatic guide in setUserVisibleHint, the geo-mode page here requires geofencing
     * to be both supported and enabled.
     */
    public void showGuide() {
        mGuideDialog.setSupportNewMode(isSupportCustomMode);
        mGuideDialog.setSupportGeoMode(isSupportGeoMode && isGeoModeEnable);
        mGuideDialog.show();
    }

    @Override
    public void onAlarmListener(boolean isSound, int mode, boolean isShow,String desc) {
        // The toast only appears for replies to an arming command, the one caller that passes
        // isShow as true.
        if (isSound) {
            if (isShow) {
                ToastUtils.showLongToast(getString(R.string.sound_alarm_prompt_toast, desc));
            }
        }
        TextView statusTarget;
        // For any mode other than disarm, an active sound alarm shows its prompt in the status
        // view of the header child now on screen; after a flip in setDeployMode this is the view
        // just written.
        if (isSound&&mode != GuardConstant.GUARD_TYPE_DISARM) {
            if (isFirst) {
                statusTarget = modeStatus;
            } else {
                int display = mVfModeTop.getDisplayedChild();
                if (display == 0) {
                    statusTarget = modeStatus;
                } else {
                    statusTarget = modeStatus1;
                }
            }
            statusTarget.setVisibility(View.VISIBLE);
            statusTarget.setText(R.string.sound_alarm_prompt);
        }
        MLog.e(TAG, "isAlarm" + isSound+"  ,type="+mode);
    }
}
