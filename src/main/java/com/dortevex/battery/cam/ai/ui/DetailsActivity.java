/*
 * Shows one recognised person's face and name with a paged list of their history video records,
 * and lets the user open face settings for that person. The person arrives as a parcelable extra,
 * and onCreate builds one reusable history request from it before setting up the views. Refresh
 * and load-more gestures then resend that request through the AI net manager. Replies come back as
 * bus events on the main thread and are kept only when their transaction belongs to this screen: a
 * refresh replaces the list and a load-more appends to it. A person returned from the settings
 * screen replaces the one shown, and the change is passed back to the caller.
 */
package com.dortevex.battery.cam.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.adapter.VideoListsAdapter;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.manager.IAiNetManager;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.ai.net.GetAllHistoryRecordResponse;
import com.dortevex.battery.cam.ai.net.GetAllHistoryRecordResquest;
import com.dortevex.battery.cam.ai.vo.AddGroupVo;
import com.dortevex.battery.cam.ai.vo.GetAllHistoryRecordVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsActivity extends BasicActivity {

    /**
     * Extra key used both to pass the person in and to read the updated person back from the
     * settings screen.
     */
    private static final String KEY_AIASSIS_USER_FACE = "KEY_AIASSIS_USER_FACE";
    /**
     * Request code for the settings screen opened in onSettingClick; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_AIASSIS_USER_FACE = 100;

    public static void start(Context context, AiassisUserFaceView data) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_AIASSIS_USER_FACE, data);
        context.startActivity(intent);
    }

    /**
     * Starts this screen for a result, so the caller can learn through RESULT_OK that the person
     * was changed in settings.
     */
    public static void start(Activity context, int requestCode, AiassisUserFaceView data) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_AIASSIS_USER_FACE, data);
        context.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.activity_details_user_icon)
    SimpleDraweeView mUserIcon;

    @BindView(R.id.activity_details_setting)
    Button mBtnSetting;

    @BindView(R.id.activity_details_swipeRefreshLoadLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLayout;

    @BindView(R.id.activity_details_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.activity_details_empty)
    TextView mEmpty;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.activity_details_name)
    TextView mTxtName;

    private VideoListsAdapter mVideoListAdapter;

    private AiassisUserFaceView mAiassisUserFace;
    private GetAllHistoryRecordResquest mGetAllHistoryRecord;
    private IAiNetManager mAiNetManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_details_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initNet reads ai_user_id from this object, so the extra has to be present before the
        // next call.
        mAiassisUserFace = getIntent().getParcelableExtra(KEY_AIASSIS_USER_FACE);
        initNet();
        initView();
        // Listeners are registered after initView because they attach to the adapter that initView
        // creates.
        setLisneter();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from settings is forwarded as RESULT_OK, so whoever opened this
        // screen also learns of the change.
        if (requestCode == REQUEST_AIASSIS_USER_FACE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if (data != null) {
                AiassisUserFaceView tmp = data.getParcelableExtra(KEY_AIASSIS_USER_FACE);
                if (tmp != null) {
                    // The returned person replaces the current one but keeps the group name
                    // already held here; initView then redraws only the face and name.
                    tmp.ai_group_name = mAiassisUserFace.ai_group_name;
                    mAiassisUserFace = tmp;
                    initView();
                } else {
                    // Returned data that carries no person ends this screen.
                    finish();
                }
            }
        }
    }

    private void initNet() {
        mAiNetManager = AiNetManager.getInstance();
        // The transaction is replaced again on each send in getGetAllHistoryRecord.
        mGetAllHistoryRecord = new GetAllHistoryRecordResquest(mTransactions.createTransaction());
        mGetAllHistoryRecord.ai_user_id = mAiassisUserFace.ai_user_id;
        // Page size; onVo compares each reply's row count with it to decide whether more pages
        // remain.
        mGetAllHistoryRecord.num = 20;
    }

    private void initView() {
        // Only the first face is shown as the icon.
        if (mAiassisUserFace != null && mAiassisUserFace.faces.size() > 0) {
            mUserIcon.setImageURI(mAiassisUserFace.faces.get(0).face_url);
        }
        mTxtName.setText((mAiassisUserFace != null && !TextUtils.isEmpty(mAiassisUserFace.nick_name)) ? mAiassisUserFace.nick_name : "");
        // The list is set up only once; later calls update the face and name only.
        if (mVideoListAdapter != null) {
            return;
        }
        mVideoListAdapter = new VideoListsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mVideoListAdapter);
        mSwipeRefreshLayout.setLoadMorable(true);
        mSwipeRefreshLayout.setRecyclerView(mRecyclerView);
    }

    private void setLisneter() {
        // Switches between the list and the empty text on full data changes; only onChanged is
        // handled, so item-range notifications don't toggle these views.
        mVideoListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                MLog.d(TAG, "count " + mVideoListAdapter.getItemCount());
                if (mVideoListAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more each cancel the other's indicator. Refresh asks from id 0
                // with refresh set to true, so the reply replaces the list.
                mSwipeRefreshLayout.setLoading(false);
                getGetAllHistoryRecord(0, 0, 0, true);
            }
        });
        mSwipeRefreshLayout.setOnLoadingListener(new SwipeRefreshLoadingLayout.OnLoadingListener() {
            @Override
            public void onLoading() {
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more passes the adapter's last id as the cursor with refresh set to false,
                // so the reply is appended.
                getGetAllHistoryRecord(0, 0, mVideoListAdapter.getLastId(), false);
            }
        });
    }

    @OnClick(R.id.activity_details_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_details_setting)
    void onSettingClick() {
        List<QueryStationData> stationDatas = DataManager.getStationManager().getStationDataListWithAI();
        // If no AI-capable base station is known, a station query is started and a warning tip is
        // shown instead of settings; a later tap can succeed once stations have arrived.
        if (stationDatas == null || stationDatas.isEmpty()) {
            DataManager.getStationManager().queryStations();
            mToptipsView.show(getResources().getString(R.string.no_homebase_support), getResources().getDrawable(R.drawable.warning_icon));
            return;
        }
        AddFacesActivity.start(this, mAiassisUserFace, REQUEST_AIASSIS_USER_FACE);
    }

    private void getGetAllHistoryRecord(long stratTime, long endTime, int id, boolean refresh) {
        MLog.d(TAG, "start time " + TimeUtil.getDateToString(stratTime * 1000)+ " end ="+TimeUtil.getDateToString(endTime));

        // A fresh transaction per send lets onVo ignore replies to earlier sends or to other
        // screens.
        mGetAllHistoryRecord.transaction = mTransactions.createTransaction();
        //表示不是第一次获取
        if(mVideoListAdapter.getItemCount() > 0) {
            mGetAllHistoryRecord.start_time = stratTime/1000;
            mGetAllHistoryRecord.end_time = endTime/1000;
        }
        mGetAllHistoryRecord.id = id;
        mGetAllHistoryRecord.refresh = refresh;
        // pullup is always given the same value as refresh.
        mGetAllHistoryRecord.pullup = refresh;
        mAiNetManager.onEvent(mGetAllHistoryRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetAllHistoryRecordVo vo) {
        // Events from other screens' requests are dropped before any view is touched.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Indicators stop for any reply that belongs to this screen, even one that then proves
        // empty or unsuccessful.
        mSwipeRefreshLayout.complete();
        GetAllHistoryRecordResponse response = vo.getResponse();
        if (response == null) {
            return;
        }
        MLog.i(TAG, response.toString());

        if(!response.isSuccess()) {
            return ;
        }
        // With num at 20, a reply of 12 rows, or no data, marks everything as loaded and stops
        // further load-more; exactly 20 rows leaves load-more on.
        mSwipeRefreshLayout.setLoadedAll(response.data == null || response.data.size() < mGetAllHistoryRecord.num);
        // The refresh flag carried by the event decides between replacing and appending.
        if (vo.refresh) {
            mVideoListAdapter.setList(response.data);
        } else {
            mVideoListAdapter.addList(response.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        // Any error event clears the progress dialog and the indicators, whichever request it
        // belongs to.
        hideProgressDialog();
        mSwipeRefreshLayout.complete();
        // Only errors whose vo_class names AddGroupVo are logged.
        if (AddGroupVo.class.getName().equals(vo.vo_class)) {
            MLog.e(TAG, vo.message);
        }
    }
}
