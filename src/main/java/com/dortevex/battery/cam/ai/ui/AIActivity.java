/*
 * Shows a filtered list of stations plus a count of faces, and lets the user refresh both by
 * pulling down. Station lists arrive through the StationDataObserver callbacks, which are
 * registered in onCreate and removed in onDestroy. Each list is filtered and handed to the
 * RecyclerView adapter, and the ViewFlipper switches between a no-device page and a device page.
 * Faces are requested through the AI net manager on every resume and on each refresh. The reply
 * comes back as an EventBus event on the main thread, which stores the face list in DataManager
 * and updates the count label.
 */
package com.dortevex.battery.cam.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.adapter.HumanDetectionListAdapter;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.manager.IAiNetManager;
import com.dortevex.battery.cam.ai.net.GetFacesRequest;
import com.dortevex.battery.cam.ai.net.GetFacesResponse;
import com.dortevex.battery.cam.ai.vo.GetFacesVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIActivity extends BasicActivity implements StationDataManager.StationDataObserver {

    /**
     * Request code passed to TrustedPeopleActivity.start from onTrustedClick.
     */
    private static final int REQUEST_MEMBER_CODE = 100;
    /**
     * Child indices of mVfSmartDetection: 0 is the page shown when no station qualifies, and 1 is
     * the page holding the station list.
     */
    private static final int PAGER_NO_DEVICE = 0;
    private static final int PAGER_HAVE_DEVICES = 1;
    @BindView(R.id.back_btn)
    ImageButton mBtnBack;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadLayout;
    @BindView(R.id.activity_ai_txt_trusted_peopl_num)
    TextView mTxtPeopleNum;
    @BindView(R.id.rcv_human_detection)
    RecyclerView mRcvHumanDetection;
    @BindView(R.id.vf_smart_detection)
    ViewFlipper mVfSmartDetection;
    @BindView(R.id.rl_trusted_people)
    RelativeLayout mRlTrustedPeople;
    private HumanDetectionListAdapter mHumanDetectionListAdapter;
    /**
     * Set in initData from AiNetManager.getInstance(); getFaces needs it assigned, which holds
     * because onCreate runs before onResume.
     */
    private IAiNetManager mAiNetManager;

    /**
     * Launches the screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AIActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_trusted_people)
    void onTrustedClick() {
        TrustedPeopleActivity.start(this, REQUEST_MEMBER_CODE);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData and initView run before station registration, so the adapter and views that
        // onStationListChange touches already exist when a station callback arrives.
        initData();
        initView();
        DataManager.getStationManager().registerStationDataObserver(this, 0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, refreshes the face count each time the
        // screen comes back to the foreground, such as after TrustedPeopleActivity closes.
        getFaces(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ai_layout;
    }

    /**
     * Tags the request with a new transaction from mTransactions so the onVo handlers can match
     * the reply, then sends it through mAiNetManager; ai_group_id and num are fixed at 1 and 2000,
     * and every caller passes page 0.
     */
    private void getFaces(int page) {
        GetFacesRequest getFacesRequest = new GetFacesRequest(mTransactions.createTransaction());
        getFacesRequest.ai_group_id = 1;
        getFacesRequest.page = page;
        getFacesRequest.num = 2000;
        mAiNetManager.onEvent(getFacesRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetFacesVo vo) {
        // Events that mTransactions does not recognise as coming from this activity are dropped
        // before they touch the label or the shared face data.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        GetFacesResponse response = vo.getResponse();
        // The refresh indicator stops even when the response is null; in that case the shared face
        // list and the count stay unchanged.
        mSwipeRefreshLoadLayout.complete();
        if (response != null) {
            DataManager.getFaceDataManager().setUserFaceList(response.data);
            // A list of 3 faces shows "(3)"; a null list is still stored and shows "(0)".
            String text = "(" + (response.data == null ? 0 : response.data.size()) + ")";
            mTxtPeopleNum.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Any error on this activity's transactions stops the refresh indicator, but only a faces
        // failure, where vo_class equals GetFacesVo's class name, shows the tip and is logged.
        mSwipeRefreshLoadLayout.complete();
        if (GetFacesVo.class.getName().equals(vo.vo_class)) {
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
            MLog.e(TAG, vo.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initData() {

        // Stations are queried only when no list is held yet (null); an empty list counts as
        // loaded and is not requested again here.
        if (DataManager.getStationManager().getStationDataList() == null) {
            DataManager.getStationManager().queryStations();
        }
        mAiNetManager = AiNetManager.getInstance();
    }

    private void initView() {
        mHumanDetectionListAdapter = new HumanDetectionListAdapter(this);
        mRcvHumanDetection.setLayoutManager(new LinearLayoutManager(this));
        mRcvHumanDetection.setAdapter(mHumanDetectionListAdapter);
        mSwipeRefreshLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the loading state, then reloads faces from page 0 and the
                // station list; the spinner is stopped later by complete() in the face handlers or
                // by setRefreshing(false) in onStationListChange.
                mSwipeRefreshLoadLayout.setLoading(false);
                getFaces(0);
                DataManager.getStationManager().queryStations();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the station manager from calling back into a destroyed activity
        // and its views.
        DataManager.getStationManager().removeStationDataObserver(this);
    }

    @Override
    public void onStationListChange(List<QueryStationData> stationList, long crc, boolean isCache) {
        Log.i("TAG", "onStationListChange");
        mSwipeRefreshLoadLayout.setRefreshing(false);
        // The flipper becomes visible on the first station callback whatever the list holds; a
        // null or empty list then selects the no-device page.
        mVfSmartDetection.setVisibility(View.VISIBLE);
        if (stationList == null || stationList.size() == 0) {
            mVfSmartDetection.setDisplayedChild(PAGER_NO_DEVICE);
            return;
        }
        List<QueryStationData> listFilter = new ArrayList<>();

        // Keep stations without member info or with member type 2
        for (QueryStationData stationData : stationList) {
            // Example: given three stations with member null, member_type MEMBER_TYPE_ADMIN and
            // some other member type, the first two are kept and the third is dropped.
            if (stationData.member == null || stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                listFilter.add(stationData);
            }
        }

        if (listFilter.size() > 0) {
            mVfSmartDetection.setDisplayedChild(PAGER_HAVE_DEVICES);
            mHumanDetectionListAdapter.setList(listFilter);
            // The trusted-people row is shown only when at least one kept station passes
            // haveSupportAiStation.
            mRlTrustedPeople.setVisibility(haveSupportAiStation(listFilter) ? View.VISIBLE : View.GONE);
        } else {
            // If the filter removes every station, the no-device page is shown and the adapter
            // keeps whatever list it held before.
            mVfSmartDetection.setDisplayedChild(PAGER_NO_DEVICE);
            return;
        }
    }

    @Override
    public void onStationError(ErrorVo errorVo) {
        showError(errorVo);
    }

    /**
     * Used for station errors; it stops the refresh indicator and shows the message with the error
     * icon.
     */
    private void showError(ErrorVo errorVo) {
        mSwipeRefreshLoadLayout.complete();
        mToptipsView.show(errorVo.message, getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * Returns true at the first station whose station_sn contains "T8001" anywhere in it; null or
     * empty serials are skipped, and an empty list yields false.
     */
    private boolean haveSupportAiStation(List<QueryStationData> listFilter) {
        for (QueryStationData data : listFilter) {
            if (!TextUtils.isEmpty(data.station_sn) && data.station_sn.contains("T8001")) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_learn_more)
    void onHelpClick() {
        // The same key opens the FAQ entry and names the statistics event.
        JumpFAQUtil.start(this, "FAQ_Smart_Detection");
        Statistics.report("FAQ_Smart_Detection");
    }
}
