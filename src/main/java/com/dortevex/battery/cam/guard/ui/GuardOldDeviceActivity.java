/*
 * Shows the devices of one station as a list for editing home or away mode settings, with a title
 * chosen by the guard type. The static start method packs the station serial and guard type into
 * the intent, and onCreate reads them back. onCreate then resolves the station through the data
 * manager and finishes if any piece is missing; otherwise it builds the list and fills it.
 * initData loads the station's devices, reorders them by a comma-separated serial list saved in
 * shared preferences, and hands them to the adapter. From onResume to onStop the activity is
 * registered as a device data observer, and every change reloads the whole list.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

public class GuardOldDeviceActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver {
    /**
     * Intent extra keys shared by start and onCreate; renaming one side alone breaks the hand-off.
     */
    private static final String KEY_STATION_SN = "key_station_sn";
    private static final String KEY_STATION_GUARD_TYPE = "key_station_guard_type";

    @BindView(R.id.title)
    TextView mTitleTxt;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private QueryStationData stationData;

    private GuardOldDeviceAdapter guardDeviceAdapter;

    /**
     * Update time of the last device callback this screen received, handed back when registering
     * in onResume; it stays 0 until the first callback arrives.
     */
    private long lastUpdateTime;

    /**
     * Guard type from the intent, 0 when absent; only GuardConstant.GUARD_TYPE_AWAY selects the
     * away title, so any other value is treated as home, and the same value is passed to the
     * adapter.
     */
    private int guardType;

    public static void start(Context context, String station_sn, int guardType) {
        final Intent intent = new Intent(context, GuardOldDeviceActivity.class);
        intent.putExtra(KEY_STATION_SN, station_sn);
        intent.putExtra(KEY_STATION_GUARD_TYPE, guardType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_old_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each early exit finishes and returns before initView, so the list and adapter are never
        // set up for a missing intent, serial or station.
        if (getIntent() == null) {
            finish();
            MLog.e(TAG, "getIntent() return null");
            return;
        }

        String station_sn = getIntent().getStringExtra(KEY_STATION_SN);
        guardType = getIntent().getIntExtra(KEY_STATION_GUARD_TYPE, 0);
        if (TextUtils.isEmpty(station_sn)) {
            MLog.e(TAG, "station_sn is null");
            finish();
            return;
        }

        stationData = DataManager.getStationManager().getStationData(station_sn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }

        initView();
        initData();
    }

    private void initView() {
        final DividerItemDecoration divider = new DividerItemDecoration(this, -1);
        divider.setFootDivider(null);
        guardDeviceAdapter = new GuardOldDeviceAdapter(this);
        // The guard type is set before the list so that the first binding of each row already uses
        // it.
        guardDeviceAdapter.setGuardType(guardType);
        recyclerView.setAdapter(guardDeviceAdapter);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets RecyclerView skip relayout of itself on adapter changes, and disabling
        // nested scrolling leaves scrolling to an enclosing scroll container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * initData runs again on every observer callback, so it rebuilds the title, the list and its
     * order from the current data instead of patching single rows.
     */
    private void initData() {
        if (stationData == null) {
            return;
        }
        if (guardType == GuardConstant.GUARD_TYPE_AWAY) {
            mTitleTxt.setText(getResources().getString(R.string.mode_away_settings));
        } else {
            mTitleTxt.setText(getResources().getString(R.string.mode_home_settings));
        }

        List<QueryDeviceData> list = DataManager.getDeviceManager().getDeviceDataByStationSn(stationData.station_sn);

        // The saved order is applied only when there are devices and the stored string yields
        // serials; for example, a stored "B,A" gives [B, A] for the manager's sort, and otherwise
        // the manager's own order is kept.
        if (!ListUtil.isEmpty(list)) {
            String seqStr = SharedPreferenceHelper.getString(this, "TABLE_DEVICES_ORDER", "KEY_DEVICES_ORDER");
            List<String> sns = null;
            if (!TextUtils.isEmpty(seqStr)) {
                sns = parseDeviceOrderSns(seqStr);
            }
            if (!ListUtil.isEmpty(sns)) {
                list = DeviceDataManager.getInstance().sort(list, sns);
            }
        }

        guardDeviceAdapter.setList(list);
    }

    /**
     * Only a string that contains a comma is split: "A,B,C" gives [A, B, C], while a lone "A"
     * gives an empty list, which initData treats as no saved order; trailing empty pieces such as
     * in "A,B," are dropped by split.
     */
    private List<String> parseDeviceOrderSns(String orderStr) {
        List<String> sns = new ArrayList<>();
        if (!TextUtils.isEmpty(orderStr) && orderStr.contains(",")) {
            for (String sn : orderStr.split(",")) {
                sns.add(sn);
            }
        }
        return sns;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with removal in onStop, so the observer is attached only while
        // the screen is in the foreground.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, lastUpdateTime);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataManager.getDeviceManager().removeDeviceDataObserver(this);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> list, long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        initData();
    }

    @Override
    public void onDeviceChange(QueryDeviceData device, boolean isStatusChange, long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        initData();
    }

    @Override
    public void onDeviceError(ErrorVo errorVo) {
        // Errors are only logged; the list keeps showing the last loaded data.
        MLog.e(TAG, "onDeviceError :" + errorVo.message);
    }

}
