/*
 * Shows one door sensor's name, its open, closed or offline state, a low-battery icon and a
 * scrolling list of its history. start passes a device key in the Intent, and onCreate looks the
 * device up in DeviceDataManager, closing at once if the device or its station connection is
 * missing. Otherwise it builds the time zone, the sensor flags from the device params, the header
 * and the history list. Pull-to-refresh sends a request through DeviceNetManager, and the reply
 * arrives on the main thread as QuerySensorHistoryVo or ErrorVo, filtered by transaction. The
 * first history entry then overrides the shown open or closed state and is written back into
 * CameraParams.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.adapter.ItemSensorHistoryAdapter;
import com.dortevex.battery.cam.camera.event.QuerySensorHistoryEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.model.DoorSensorStatus;
import com.dortevex.battery.cam.camera.vo.QuerySensorHistoryVo;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.floodlight.manager.TimeSettingManager;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorDetailsActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver {

    /**
     * Intent extra name for the key that start puts and onCreate reads back to look the device up.
     */
    private static final String SENSOR_DETAILS_KEY = "sensor_details_key";
    @BindView(R.id.tv_sensor_details_name)
    TextView mTVname;

    @BindView(R.id.tv_sensor_details_status)
    TextView mTVstatus;

    @BindView(R.id.iv_sensor_details_battery_icon)
    ImageView mImgBattery;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout swipeRefreshLoadingLayout;

    @BindView(R.id.sensorRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sensor_details_remind)
    TextView mTvRemind;

    @BindView(R.id.bt_sensor_details_back_top)
    Button mBtBackTop;

    @BindView(R.id.ib_sensor_details_setting)
    ImageButton mIBSetting;

    /**
     * Read from CameraParams in initParams. isSensorOpen is later replaced from the first history
     * entry in onVo.
     */
    private boolean isLowPower = false;
    private boolean isOnline = true;
    private boolean isSensorOpen = false;

    /**
     * True when the current user's membership on this device is guest; it hides the settings
     * button.
     */
    private boolean isShareBy = false;

    /**
     * Device record looked up in onCreate; later methods read it without null checks, since
     * onCreate returns before any setup when it is null.
     */
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;

    private ItemSensorHistoryAdapter mItemSensorHistoryAdapter;

    /**
     * Created once and reused across refreshes; only its transaction and target fields are
     * overwritten on each request.
     */
    private QuerySensorHistoryEvent mQuerySensorHistoryEvent;
    public List<DoorSensorStatus> mDatas;

    /**
     * Passed to the history adapter. It stays null when the station's time zone string yields
     * fewer than two parts.
     */
    private TimeZoneModel mTimeZoneModel;

    /**
     * The key is the value that onCreate later passes to DeviceDataManager.getDeviceData.
     */
    public static void start(Context context, String key) {
        Intent i = new Intent(context, SensorDetailsActivity.class);
        i.putExtra(SENSOR_DETAILS_KEY, key);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String name = i.getStringExtra(SENSOR_DETAILS_KEY);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(name);
        // Without the device or its station connection there is nothing to show, so the screen
        // closes before any view setup.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        // Order matters: the adapter is built with mTimeZoneModel, initView reads the flags that
        // initParams sets, and setListener registers an observer on the adapter, so it must run
        // after the adapter exists.
        initTimeZone();
        initParams();
        initView();
        mItemSensorHistoryAdapter = new ItemSensorHistoryAdapter(this, mTimeZoneModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mItemSensorHistoryAdapter);
        setListener();
        swipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on every resume from the current fields; the flags from initParams
        // are not re-read here.
        initView();
        // Registered here and removed in onStop, so device callbacks only arrive between resume
        // and stop.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, 0L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh indicator so it is not left running when the screen returns.
        swipeRefreshLoadingLayout.complete();

        DataManager.getDeviceManager().removeDeviceDataObserver(this);
    }


    /**
     * When the station has a non-empty time_zone, TimeSettingManager turns it into a string array
     * and element 1 selects the model. Otherwise the default zone is used. Nothing changes once a
     * model is set.
     */
    private void initTimeZone() {
        QueryStationData queryStationData = DataManager.getStationManager()
                .getStationData(mQueryDeviceData.station_sn);


        if (mTimeZoneModel == null) {
            if (queryStationData != null && !TextUtils.isEmpty(queryStationData.time_zone)) {
                TimeSettingManager timeSettingManager = new TimeSettingManager(queryStationData.station_sn);
                String[] timezone = timeSettingManager.getTimeZoneStr(queryStationData.time_zone);
                MLog.d(TAG, Arrays.toString(timezone));
                // With fewer than two parts there is no element 1, so the method returns and
                // leaves mTimeZoneModel null rather than falling back to the default.
                if (timezone.length < 2) {
                    return;
                }
                mTimeZoneModel = TimeZoneModel.getTimeZoneBySn(SensorDetailsActivity.this, timezone[1]);
            } else {
                mTimeZoneModel = TimeZoneModel.getDefaultTimeZone(this);
            }
        }
    }


    private void setListener() {

        swipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSensorEvent();
            }
        });

        // Switches between the list and the empty reminder text. onChanged fires for
        // whole-data-set notifications; range notifications go to callbacks not overridden here.
        mItemSensorHistoryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mItemSensorHistoryAdapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mTvRemind.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    mTvRemind.setVisibility(View.VISIBLE);
                }
            }
        });


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only at the top of the list, so the back-to-top
                // button shows once the list has moved away from the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    mBtBackTop.setVisibility(View.GONE);
                } else{
                    mBtBackTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Ensures params is a non-null list before CameraParams wraps it; the empty list is stored
     * back on the shared device record.
     */
    private void initParams() {
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }

        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        isLowPower = mCameraParams.isSensorLowPower();
        isOnline = mCameraParams.isDeviceOnline();
        isSensorOpen = mCameraParams.isSensorOpen();
    }


    private void initView() {

        isShareBy = mQueryDeviceData.member != null && mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST;
        mIBSetting.setVisibility(isShareBy ? View.INVISIBLE : View.VISIBLE);

        // device_name
        if (!TextUtils.isEmpty(mQueryDeviceData.device_name)) {
            // The suffix is added only for shared devices: advanced and guest members get " - "
            // plus the formatted shared-by text with the sharer's name and role, and every other
            // case adds nothing.
            String tips = "";
            if (mQueryDeviceData != null && mQueryDeviceData.member != null) {
                if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    tips = " - " + String.format(getString(R.string.preview_shared_by),
                            mQueryDeviceData.member.action_user_name, getString(R.string.preview_advanced));
                } else if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                    tips = " - " + String.format(getString(R.string.preview_shared_by),
                            mQueryDeviceData.member.action_user_name, getString(R.string.preview_guest));
                }
            }
            mTVname.setText(mQueryDeviceData.device_name + tips);
        }

        //device status
        if (isOnline) {
            // When online, text and color follow isSensorOpen, and the open state uses the same
            // color as the offline branch below. When offline, the offline label wins whatever the
            // open flag says.
            mTVstatus.setTextColor(!isSensorOpen ? Color.parseColor("#FF2B92F9") : Color.parseColor("#FFFF4F4F"));
            mTVstatus.setText(isSensorOpen ?
                    getString(R.string.devices_sensor_open) : getString(R.string.devices_sensor_close));
        } else {
            mTVstatus.setTextColor(Color.parseColor("#FFFF4F4F"));
            mTVstatus.setText(getString(R.string.devices_sensor_offline));
        }

        // Low power shows a fixed battery drawable; otherwise the icon is set to GONE so it takes
        // no space.
        if (isLowPower) {
            mImgBattery.setImageResource(R.drawable.svg_battery_one);
            mImgBattery.setVisibility(View.VISIBLE);
        } else {
            mImgBattery.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.activity_sensor_details_back)
    void onBackClick() {
        onBackPressed();
    }


    @OnClick(R.id.ib_sensor_details_setting)
    void onSettingClick() {
        // Reachable only when the button is visible, which initView allows for non-guests; opens
        // settings for this device's serial number.
        SensorSettingsActivity.start(this, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.bt_sensor_details_back_top)
    void onBackTopClick() {
        recyclerView.smoothScrollToPosition(0);
    }


    /**
     * Each request gets a new transaction from mTransactions, which both onVo handlers check with
     * isMyTransaction before acting.
     */
    private void getSensorEvent() {
        if (mQuerySensorHistoryEvent == null) {
            mQuerySensorHistoryEvent = new QuerySensorHistoryEvent();
        }

        mQuerySensorHistoryEvent.transaction = mTransactions.createTransaction();
        mQuerySensorHistoryEvent.device_sn = mQueryDeviceData.device_sn;
        // num is fixed at 500 on every request.
        mQuerySensorHistoryEvent.num = 500;
        mQuerySensorHistoryEvent.station_sn = mQueryDeviceData.station_sn;
        DeviceNetManager.getInstance().onEvent(mQuerySensorHistoryEvent);
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QuerySensorHistoryVo querySensorHistoryVo) {
        if (!mTransactions.isMyTransaction(querySensorHistoryVo)) {
            return;
        }
        swipeRefreshLoadingLayout.complete();
        mDatas = querySensorHistoryVo.getResponse().data;
        // Replaces the adapter's list with the reply's data.
        mItemSensorHistoryAdapter.setList(mDatas);


        // Runs only when online and the reply has at least one entry, so an offline sensor keeps
        // its offline label whatever the history says.
        if (isOnline && mDatas != null && mDatas.size() > 0) {

            // for device status
            isSensorOpen = "1".equals(mDatas.get(0).status);
            mTVstatus.setTextColor(!isSensorOpen ? Color.parseColor("#FF2B92F9") : Color.parseColor("#FFFF4F4F"));
            mTVstatus.setText(isSensorOpen ?
                    getString(R.string.devices_sensor_open) : getString(R.string.devices_sensor_close));

            // for sensor settings
            mCameraParams.setSensorStatus(isSensorOpen);
            mCameraParams.setSensorTime(String.valueOf(mDatas.get(0).trigger_time));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {
        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }
        // Ends the refresh indicator before the error message is shown, so a failed request does
        // not leave it running.
        swipeRefreshLoadingLayout.complete();
        if (errorVo != null) {
            // Shows the server's error message in the top tip with the error icon.
            mToptipsView.show(errorVo.message, getResources().getDrawable(R.drawable.error_icon));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sensor_details_layout;
    }


    @Override
    public void onDeviceListChange(List<QueryDeviceData> list, long station_id) {
        // Only turns on the refresh indicator; no history request is sent from here.
        swipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    public void onDeviceChange(QueryDeviceData device, boolean first, long station_id) {

    }

    @Override
    public void onDeviceError(ErrorVo errorVo) {

    }
}
