/*
 * Lists the user's home bases in a pull-to-refresh RecyclerView, with an empty-state panel when
 * none qualify. While the screen is between onResume and onStop, it observes the device and
 * station managers. Each list callback fills one of two caches, and setDataList hands the stations
 * to the adapter only after both a device result and a station result have arrived since the last
 * hand-off. Pulling down clears both caches and queries both managers again. Errors from either
 * manager end the loading state and show a top tip.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.MyDevicesAdapter;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver, StationDataManager.StationDataObserver {
    /**
     * Request code for a started screen; a RESULT_OK reply carrying it closes this activity.
     */
    public static final int CODE_ADD_STATION = 100;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDeviceActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_device_layout;
    }

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.iv_no_devices)
    ImageView mIvNoDevices;
    @BindView(R.id.tv_home_base_was_added)
    TextView homeBaseWasAdded;

    private long mLastDeviceUpdateTime;
    private long mLastStationUpdateTime;
    private DataManager mDeviceDataManager;
    // 供给适配器使用的数据
    private List<QueryDeviceData> mQueryDeviceDatas;
    private List<QueryStationData> mQueryStationDatas;
    // 用来缓存最新的数据 因为缓存的2组数据是分别有异步请求更新的，需要一个计算辅助，让适配器使用同一个时间点的2组数据
    private List<QueryDeviceData> mQueryDeviceDatasCache;
    private List<QueryStationData> mQueryStationDatasCache;
    private MyDevicesAdapter mMyDevicesAdapter;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the refresh indicator is shown here. The data itself arrives through the observers
        // that onResume registers, and onResume runs after onNewIntent.
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceDataManager = DataManager.getInstance();
        // initView must come first, because setListener registers an observer on the adapter that
        // initView creates.
        initView();
        setListener();
        // Reads the station manager's current list right away, so the empty-state art is chosen
        // before any query returns.
        getStationDataList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled add, or a result for another request, leaves
        // this screen open.
        if (resultCode == RESULT_OK && requestCode == CODE_ADD_STATION) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getStationManager().registerStationDataObserver(this, mLastStationUpdateTime);
        DataManager.getDeviceManager().registerDeviceDataObserver(this, mLastDeviceUpdateTime);
        // Only stations are queried here. The adapter still waits until a device list has also
        // arrived through onDeviceListChange.
        DataManager.getStationManager().queryStations();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Observers are removed in onStop, so no list callbacks reach the screen once it is no
        // longer visible.
        DataManager.getDeviceManager().removeDeviceDataObserver(this);
        DataManager.getStationManager().removeStationDataObserver(this);
    }

    private void initView() {
        mMyDevicesAdapter = new MyDevicesAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMyDevicesAdapter);
    }

    private void setListener() {

        mMyDevicesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // adapter数据有所变化时，判断是否要显示emptyview
            @Override
            public void onChanged() {
                // onChanged only fires for whole-set changes, so item-range notifications never
                // reach this visibility check.
                if (mMyDevicesAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    // The art is picked from the station cache as it stands at this moment; after
                    // a hand-off in setDataList that cache is already null, which selects the
                    // no-devices image.
                    renderEmptyView(mQueryStationDatasCache);
                }
            }
        });

        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both caches makes the next hand-off wait for fresh results from both
                // queries, so an older half cannot pair with a new one.
                mQueryDeviceDatasCache = null;
                mQueryStationDatasCache = null;
                // The empty panel stays hidden while the two queries are running.
                mEmptyLayout.setVisibility(View.GONE);
                DataManager.getDeviceManager().queryDevices();
                DataManager.getStationManager().queryStations();
            }
        });
    }

    private void getStationDataList() {
        List<QueryStationData> queryStationDatas = DataManager.getStationManager().getStationDataList();
        renderEmptyView(queryStationDatas);
        // The spinner is shown only when no stations are known yet; for example, a null or empty
        // list leaves it spinning until the callbacks arrive.
        if (queryStationDatas == null || queryStationDatas.isEmpty()) {
            mSwipeRefreshLoadingLayout.setRefreshing(true);
        }
    }

    @OnClick(R.id.tv_back)
    void onBackClick() {
        finish();
    }

    /**
     * Synchronized on the activity, so two callbacks cannot both pass the null check and hand off
     * the same pair.
     */
    private synchronized void setDataList() {
        // complete() runs on every call, including when only one of the two results is in.
        mSwipeRefreshLoadingLayout.complete();
        // Example: if the station result comes first, the device cache is still null, so this
        // returns. When the device result comes next, both caches are set and the hand-off
        // proceeds.
        if (mQueryDeviceDatasCache == null || mQueryStationDatasCache == null) {
            return;
        }
        mQueryDeviceDatas = mQueryDeviceDatasCache;
        mQueryStationDatas = mQueryStationDatasCache;

        // Emptying the caches after the hand-off means the next refresh again needs both results
        // before the adapter changes.
        mQueryDeviceDatasCache = null;
        mQueryStationDatasCache = null;

        // Only the filtered station list goes to the adapter; the device list is just kept in
        // mQueryDeviceDatas.
        mMyDevicesAdapter.setDataList(mQueryStationDatas);
    }

    @OnClick({R.id.tv_add_automaticdevices, R.id.tv_add_devices})
    void onAddDeviceClick() {
        AddDeviceActivity.start(this);
    }

    @Override
    public void onDeviceError(ErrorVo errorVo) {
        showError(errorVo);
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> data, long updateTime) {
        Log.i("TAG", "onDeviceListChange");
        // A null device list becomes an empty one, so it still counts as arrived in setDataList's
        // null check.
        mQueryDeviceDatasCache = data == null ? new ArrayList<>() : data;
        setDataList();
    }

    @Override
    public void onDeviceChange(QueryDeviceData queryDeviceData, boolean isLocalChanged, long updateTime) {
        // A single device change only shows the refresh indicator; no list is rebuilt here.
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    public void onStationListChange(List<QueryStationData> data, long updateTime, boolean fromLocal) {
        Log.i("TAG", "onStationListChange");
        List<QueryStationData> queryStationDatas = new ArrayList<>();
        // Keeps stations that have a member whose type is not guest; stations with a null member
        // are dropped. For example, from three stations with one guest and one with no member, one
        // is kept.
        if (data != null && data.size() > 0) {
            for (QueryStationData queryStationData : data) {
                if (queryStationData.member != null && queryStationData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                    queryStationDatas.add(queryStationData);
                }
            }
        }
        // Visibility is set here from the filtered result, so the panel is right even while the
        // adapter is still waiting for the device list.
        if (!queryStationDatas.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        mQueryStationDatasCache = queryStationDatas;
        // This runs before setDataList, because setDataList may clear the cache that the adapter
        // observer would otherwise read.
        renderEmptyView(queryStationDatas);
        setDataList();
    }

    @Override
    public void onStationError(ErrorVo vo) {
        showError(vo);
    }

    private void showError(ErrorVo vo) {
        mSwipeRefreshLoadingLayout.complete();
        // The message comes from MediaErrorCode for this error and is shown with the error icon.
        mToptipsView.show(MediaErrorCode.getServerErrorInfo(MyDeviceActivity.this, vo), getResources().getDrawable(R.drawable.error_icon));
    }

    private void renderEmptyView(List<QueryStationData> queryStationDatas) {
        // A null or empty list picks device_no_icon and dev_no_devices. One or more stations pick
        // camera_no_icon and dev_home_base_was_added.
        boolean isEmpty = queryStationDatas == null || queryStationDatas.size() <= 0;
        mIvNoDevices.setImageResource(isEmpty ? R.drawable.device_no_icon : R.drawable.camera_no_icon);
        homeBaseWasAdded.setText(isEmpty ? R.string.dev_no_devices : R.string.dev_home_base_was_added);
    }
}
