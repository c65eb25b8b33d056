/*
 * Shows the trusted-face list and keeps it fresh. onRefresh, the only caller of getFaces, sends a
 * GetFacesRequest through the AI net manager, and the matching GetFacesVo, delivered on the main
 * thread, fills the adapter and updates the shared face list in DataManager. Each request carries
 * a transaction, so replies and errors belonging to other screens are skipped. An adapter observer
 * switches between the list and the empty view, and both adding a face and opening one first check
 * that an AI-capable station exists.
 */
package com.dortevex.battery.cam.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.adapter.MemberListAdapter;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.manager.IAiNetManager;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.ai.net.GetFacesRequest;
import com.dortevex.battery.cam.ai.net.GetFacesResponse;
import com.dortevex.battery.cam.ai.vo.GetFacesVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Lists the trusted faces, loaded as one page of up to 2000; opens AddFacesActivity to add a face,
 * and DetailsActivity, whose settings edit it, for a face tapped in the list.
 */
@RuntimePermissions
public class TrustedPeopleActivity extends BasicActivity {

    /**
     * Request code handed to AddFacesActivity.
     */
    private static final int REQUEST_AFFFACE_CODE = 102;

    private static final int REQUEST_EDITFACE_CODE = 100;

    /**
     * Request code handed to DetailsActivity for a tapped face.
     */
    private static final int REQUEST_AIASSIS_USER_FACE = 101;

    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadLayout;

    @BindView(R.id.trusted_people_list_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.activity_trusted_empty_view)
    TextView mEmptyView;

    /**
     * AI 组 net 接口 management
     */
    private IAiNetManager mAiNetManager;

    /**
     * 请求对象
     */
    private GetFacesRequest mGetFacesRequest;

    /**
     * 列表适配器
     */
    private MemberListAdapter mListAdapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TrustedPeopleActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trusted_people_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNet();
        initView();
        // setListener needs the adapter that initView creates, and it registers onRefresh before
        // the refresh below is requested.
        setListener();
        // 设置自动刷新列表
        mSwipeRefreshLoadLayout.setRefreshing(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reports RESULT_OK to the caller when this activity is reached again by a new intent, and
        // asks for the list to be refreshed.
        setResult(RESULT_OK);
        mSwipeRefreshLoadLayout.setRefreshing(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.d(TAG, "onAcitivityResult resultCode = " + resultCode + " requestCode = " + requestCode);
        // The request code is not checked, so any child that returns RESULT_OK schedules a refresh
        // after 1000 ms. If onRefresh runs in the meantime, it clears the handler's pending
        // callbacks and so drops this delayed one.
        if (resultCode == RESULT_OK) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLoadLayout.setRefreshing(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls startAddFaces only for its own request code and only once the
        // permission is granted.
        TrustedPeopleActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.activity_trusted_back)
    void onBackClick() {
        onBackPressed();
    }


    @OnClick(R.id.add_faces)
    void onAddFacesClick() {
        // Adding faces is offered only when at least one station with AI is known; otherwise a
        // warning tip is shown and nothing opens.
        List<QueryStationData> list = DataManager.getStationManager().getStationDataListWithAI();
        if (list == null || list.size() <= 0) {
            // 提示不支持
            mToptipsView.show(getResources().getString(R.string.no_homebase_support), getResources().getDrawable(R.drawable.warning_icon));
        } else {
            TrustedPeopleActivityPermissionsDispatcher.checkAddFacesPermission(this);
        }
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void startAddFaces() {
        // AddFacesActivity receives a new ArrayList holding the adapter's current faces, or an
        // empty one when the adapter has no list yet.
        ArrayList<AiassisUserFaceView> faceViews = new ArrayList<>();
        if (mListAdapter.getList() != null) {
            faceViews.addAll(mListAdapter.getList());
        }
        AddFacesActivity.start(TrustedPeopleActivity.this, faceViews, REQUEST_AFFFACE_CODE);
    }

    /**
     * 初始化net
     */
    private void initNet() {
        mAiNetManager = AiNetManager.getInstance();
    }


    /**
     *  初始化界面
     */
    private void initView() {
        // The adapter must exist before setListener attaches its item listener and data observer
        // to it.
        mListAdapter = new MemberListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mListAdapter);

        mSwipeRefreshLoadLayout.setLoadMorable(true);
        mSwipeRefreshLoadLayout.setRecyclerView(mRecyclerView);
    }


    private void setListener() {
        mListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<QueryStationData> list = DataManager.getStationManager().getStationDataListWithAI();
                if (list != null && list.size() > 0) {
                    ((AiassisUserFaceView) mListAdapter.getItem(position)).ai_group_name = getString(R.string.smdt_family);
                    DetailsActivity.start(TrustedPeopleActivity.this, REQUEST_AIASSIS_USER_FACE, (AiassisUserFaceView) mListAdapter.getItem(position));
                } else {
                    // 提示不支持
                    mToptipsView.show(getResources().getString(R.string.no_homebase_support), getResources().getDrawable(R.drawable.warning_icon));
                }
            }
        });

        // Only onChanged is overridden, so the list and empty views are switched only on
        // whole-data-set change notifications.
        mListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mListAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        mSwipeRefreshLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removes every pending callback on the handler, including a delayed refresh
                // queued by onActivityResult.
                handler.removeCallbacksAndMessages(null);

                // 刷新馆不需要 load more
                mSwipeRefreshLoadLayout.setLoading(false);

                // Page 0 means a full reload, so onVo replaces the list instead of appending to
                // it.
                getFaces(0);
            }
        });
    }


    /**
     * Each call creates a new request with a fresh transaction and replaces mGetFacesRequest; onVo
     * later reads page and num from this newest request.
     */
    private void getFaces(int page) {
        mGetFacesRequest = new GetFacesRequest(mTransactions.createTransaction());
        // AI GROUP id 总是1
        mGetFacesRequest.ai_group_id = 1;
        mGetFacesRequest.page = page;
        mGetFacesRequest.num =  2000;
        mAiNetManager.onEvent(mGetFacesRequest);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetFacesVo vo) {
        // Ignores replies to requests this activity did not make.
        if (! mTransactions.isMyTransaction(vo)) {
            return ;
        }

        GetFacesResponse response = vo.getResponse();
        // Stops the refresh indicator for every matched reply, whether it succeeded or not.
        mSwipeRefreshLoadLayout.complete();
        if ( response != null ) {
            MLog.i(TAG, response.toString());

            if (response.isSuccess()) {
                if (response.data != null) {
                    // Reverses the server's order in place, before the list is shown and before it
                    // is stored in DataManager.
                    Collections.reverse(response.data);
                }
                // With num at 2000, a reply of 35 faces, or no data, sets loaded-all to true;
                // exactly 2000 faces leaves more loading possible.
                mSwipeRefreshLoadLayout.setLoadedAll(response.data == null || response.data.size() < mGetFacesRequest.num);

                if (mGetFacesRequest.page <= 0) {
                    mListAdapter.setList(response.data);
                } else {
                    mListAdapter.addList(response.data);
                }
            }
            // This runs for any non-null response, including an unsuccessful one, so the shared
            // face list is set to response.data in that case as well.
            DataManager.getFaceDataManager().setUserFaceList(response.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (! mTransactions.isMyTransaction(vo)) {
            return ;
        }

        mSwipeRefreshLoadLayout.complete();

        // vo_class names the reply type that failed. The indicator is stopped for any matched
        // error, but a tip is shown only for a face-list failure.
        if (GetFacesVo.class.getName().equals(vo.vo_class)) {
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
            MLog.e(TAG, vo.message);
        }
    }
}
