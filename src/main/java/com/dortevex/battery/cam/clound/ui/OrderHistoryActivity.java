/*
 * Shows the user's cloud order history as a paged list inside a swipe-to-refresh layout. Pulling
 * down asks for page 0 after a one-second delay, and reaching the end asks for the next page,
 * worked out from how many items the adapter holds. Both requests reuse one QueryHistoryEvent:
 * each gets a fresh transaction and page number and goes to the cloud net manager. Replies come
 * back on the main thread as event-bus objects and are dropped unless their transaction is
 * recognised. QueryHistoryRefreshVo replaces the list, QueryHistoryVo appends to it, ErrorVo shows
 * a tip, and an adapter observer swaps an empty list for a "no items" text.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.clound.adapter.ItemViewOrderAdapter;
import com.dortevex.battery.cam.clound.event.QueryHistoryEvent;
import com.dortevex.battery.cam.clound.manager.CloudNetManager;
import com.dortevex.battery.cam.clound.manager.ICloudNetManager;
import com.dortevex.battery.cam.clound.model.OrderInfo;
import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.battery.cam.clound.net.QueryHistoryResponse;
import com.dortevex.battery.cam.clound.vo.QueryHistoryRefreshVo;
import com.dortevex.battery.cam.clound.vo.QueryHistoryVo;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryActivity extends BasicActivity {

    private OrderInfo mOrderInfo;
    private ArrayList<StorageInfo> mStorageInfos;

    private static final String KEY_ORDER_INFO = "KEY_ORDER_INFO";
    private static final String KEY_STORAGE_INFO = "KEY_STORAGE_INFO";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
    }

    @BindView(R.id.order_layout)
    LinearLayout mOrderLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout mSwipeLoadingLayout;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.no_current_tip)
    TextView mNoCurrentTip;

    private ItemViewOrderAdapter mOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOrderInfo = getIntent().getParcelableExtra(KEY_ORDER_INFO);
        mStorageInfos = getIntent().getParcelableArrayListExtra(KEY_STORAGE_INFO);

        // Order matters: initNet must run before setListener because the load-more listener reads
        // mQueryHistoryEvent.num, and initView must run before setListener because the observer is
        // registered on the adapter that initView creates.
        initNet();
        initView();
        setListener();

        // Runs after the listeners are attached, so the layout starts in its refreshing state with
        // its callbacks already wired.
        mSwipeLoadingLayout.setRefreshing(true);
    }

    private void initView() {
        mOrderAdapter = new ItemViewOrderAdapter(this);

        DividerItemDecoration dividerItem = new DividerItemDecoration(this, -1);
        dividerItem.setDivider(getResources().getDrawable(R.drawable.line_margin_left_35dp_bg));
        dividerItem.setFootPosition(-1);
        mRecyclerView.addItemDecoration(dividerItem);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mOrderAdapter);

        mSwipeLoadingLayout.setLoadMorable(true);
        mSwipeLoadingLayout.setRecyclerView(mRecyclerView);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_history;
    }

    private void setListener() {

        mSwipeLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so after 1000 ms
                // getHistorySubscription runs there and asks for the first page, page 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHistorySubscription(0);
                    }
                }, 1000);
            }
        });
        // Worked example with a page size of 20: 40 items give (40+19)/20 = 2, and 45 items give
        // (45+19)/20 = 3, so page numbers count up from 0.
        mSwipeLoadingLayout.setOnLoadingListener(new SwipeRefreshLoadingLayout.OnLoadingListener() {
            @Override
            public void onLoading() {
                // next page index: number of pages already loaded, rounded up
                getHistorySubscription((mOrderAdapter.getItemCount() + mQueryHistoryEvent.num - 1) / mQueryHistoryEvent.num);
            }
        });

        // Only onChanged is overridden, so the list and empty-tip swap follows whole-data-set
        // change notifications, not item-range ones.
        mOrderAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mOrderAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoCurrentTip.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoCurrentTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    /****************************** 网络业务 ************************************/
    private ICloudNetManager iCloudNetManager;
    /**
     * One shared request object: page and transaction are overwritten on each request, and num
     * serves both as the page size for the next-page index and as the cutoff that marks the last
     * page.
     */
    private QueryHistoryEvent mQueryHistoryEvent;

    private void initNet() {
        iCloudNetManager = CloudNetManager.getInstance();
        mQueryHistoryEvent = new QueryHistoryEvent();
    }

    private void getHistorySubscription(int page) {
        // Every request gets a new transaction from mTransactions, and the onVo handlers check
        // replies against it before touching the UI.
        mQueryHistoryEvent.transaction = mTransactions.createTransaction();
        mQueryHistoryEvent.page = page;
        iCloudNetManager.onEvent(mQueryHistoryEvent);
    }

    /**
     * Handles the reply to a refresh. If it fails or is null, only the loading indicator is
     * stopped and the list stays as it was; if it succeeds, the list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryHistoryRefreshVo vo) {
        if (!mTransactions.isMyTransaction(vo)) return;
        mSwipeLoadingLayout.complete();

        QueryHistoryResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            // With num 20, a reply of 12 rows, or no data at all, marks everything as loaded and
            // so stops further load-more calls.
            mSwipeLoadingLayout.setLoadedAll(response.data == null || response.data.size() < mQueryHistoryEvent.num);
            mOrderAdapter.setList(response.data);
        }
    }

    /**
     * Handles the reply to a load-more request, using the same last-page rule as the refresh
     * handler but appending the rows rather than replacing them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryHistoryVo vo) {
        if (!mTransactions.isMyTransaction(vo)) return;

        mSwipeLoadingLayout.complete();

        QueryHistoryResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            mSwipeLoadingLayout.setLoadedAll(response.data == null || response.data.size() < mQueryHistoryEvent.num);
            mOrderAdapter.addList(response.data);
        }
    }

    /**
     * Any failure tied to this screen's transactions stops both loading indicators and shows the
     * error message with an error icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {
        if (!mTransactions.isMyTransaction(errorVo)) return;

        hideProgressDialog();
        mSwipeLoadingLayout.complete();
        mToptipsView.show(errorVo.message, getResources().getDrawable(R.drawable.error_icon));
    }
}
