/*
 * Shows the account's message list, lets the user select and delete messages, and reflects the
 * results of asynchronous requests. A pull-to-refresh sends a query event through
 * AccountNetManager with a fresh transaction. The reply arrives on the main thread as a
 * QueryNewsVo and is accepted only if it carries one of this activity's transactions; it is then
 * flattened into one list for ItemNewsAdapter. onMessageEdit enters edit mode and onCancelClick
 * leaves it; deletion goes through a confirmation dialog and DeleteMessageManager, and ends with a
 * DeleteMessageVo or ErrorVo reply. The adapter's selection state drives the select-all and delete
 * controls through its data observer and its selection listener.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemNewsAdapter;
import com.dortevex.battery.cam.account.event.DeleteMessageEvent;
import com.dortevex.battery.cam.account.event.QueryNewsEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.DeleteMessageManager;
import com.dortevex.battery.cam.account.model.NewsDataModel;
import com.dortevex.battery.cam.account.model.QueryNewsNumData;
import com.dortevex.battery.cam.account.net.QueryNewsNumResponse;
import com.dortevex.battery.cam.account.net.QueryNewsResponse;
import com.dortevex.battery.cam.account.vo.DeleteMessageVo;
import com.dortevex.battery.cam.account.vo.QueryNewsNumVo;
import com.dortevex.battery.cam.account.vo.QueryNewsVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends BasicActivity {

    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;
    @BindView(R.id.new_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.activity_news_empty_view)
    TextView mEmptyView;
    @BindView(R.id.message_ope_layout)
    RelativeLayout mEditLayout;
    @BindView(R.id.message_edit)
    ImageView mMessageEditView;
    @BindView(R.id.btn_cancel)
    TextView mCancelView;
    @BindView(R.id.message_ope_select_all)
    TextView messageSelectAll;
    @BindView(R.id.message_ope_delete)
    TextView mMesssageDelete;
    @BindView(R.id.activity_news_back)
    ImageButton mBackText;

    /**
     * Created in initView and used by setListener, so initView must run first.
     */
    private ItemNewsAdapter mItemNewsAdapter;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start (Context context) {
        Intent it = new Intent(context, NewsActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();

        // Turns the loading indicator on when the screen opens; complete() in the query success or
        // query error handler turns it off.
        mSwipeRefreshLoadingLayout.setRefreshing(true);

    }

    private void initView() {
        mItemNewsAdapter = new ItemNewsAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mItemNewsAdapter);
    }

    private void initData(List<NewsDataModel> list) {
        mItemNewsAdapter.setList(list);
        // Recomputed for each new list so the edit icon's dimming matches what can now be
        // selected.
        setMessageEditViewStatus();
    }

    private void setMessageEditViewStatus() {
        // The icon is fully opaque when at least one message can be selected and at 0.8 otherwise;
        // it stays clickable either way, and onMessageEdit does the real check.
        if (mItemNewsAdapter.getEnableSelectedCount() > 0) {
            mMessageEditView.setAlpha(1f);
        } else {
            mMessageEditView.setAlpha(0.8f);
        }
    }

    private void setListener() {
        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryNews();
            }
        });

        // Only the whole-data-set change callback is overridden, so this runs on
        // notifyDataSetChanged but not on item-range notifications. It switches between the list
        // and the empty text, and syncs select-all and delete with the current selection.
        mItemNewsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if(mItemNewsAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }

                messageSelectAll.setSelected(mItemNewsAdapter.isSelectAll());
                mMesssageDelete.setEnabled(mItemNewsAdapter.getSelectCount() > 0);
                // The delete label embeds the selection count; for example, three selected
                // messages fill the string's placeholder with 3.
                mMesssageDelete.setText(getString(R.string.events_history_delete, mItemNewsAdapter.getSelectCount()));
            }
        });

        mItemNewsAdapter.setOnItemSelectedListener(new ItemNewsAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int selectedCount, boolean isSelectedAll) {
                MLog.i(TAG, "selectedCount: " + selectedCount + " isSelectedAll = " + isSelectedAll);
                messageSelectAll.setSelected(isSelectedAll);
                // The select-all label shows the number of selectable messages, not the number
                // selected.
                messageSelectAll.setText(getString(R.string.events_history_all, mItemNewsAdapter.getEnableSelectedCount()));

                mMesssageDelete.setEnabled(selectedCount > 0);
                mMesssageDelete.setText(getString(R.string.events_history_delete, selectedCount));
            }
        });
    }

    private void queryNews() {
        QueryNewsEvent event = new QueryNewsEvent();
        // Every refresh asks for page 0 with num set to 100; no later pages are requested here.
        event.num = 100;
        event.page = 0;
        // The new transaction lets onVo(QueryNewsVo) and onVo(ErrorVo) recognise the reply as
        // belonging to this request.
        event.transaction = mTransactions.createTransaction();
        AccountNetManager.getInstance().onEvent(event);
    }

    /**
     * Posts a locally built QueryNewsNumVo with code 0 and news_num 0 on the default EventBus.
     * Subscribers to that type then see the unread count as zero without a network call.
     */
    private void clearNewNum() {
        final QueryNewsNumVo vo = new QueryNewsNumVo();
        vo.response = new QueryNewsNumResponse();
        vo.response.code = 0;
        vo.getResponse().data = new QueryNewsNumData();
        vo.getResponse().data.news_num = 0;
        EventBus.getDefault().post(vo);
    }

    @OnClick(R.id.activity_news_back)
    void onBackClick () {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo (QueryNewsVo vo) {
        // Replies for any other transaction are ignored.
        if (!mTransactions.isMyTransaction(vo))
            return;

        mSwipeRefreshLoadingLayout.complete();

        QueryNewsResponse response = vo.getResponse();
        // The unread count is reset as soon as a successful list arrives, before the list is
        // built.
        clearNewNum();
        // Outline entries come first, marked as top messages, followed by the regular data
        // entries, with the first of them flagged as the start of normal messages. For example, 2
        // outline and 3 data entries give 5 rows, with row index 2 flagged. A null or empty list
        // is skipped.
        ArrayList<NewsDataModel> list = new ArrayList<>();
        if (!ListUtil.isEmpty(response.outline)) {
            for (NewsDataModel model : response.outline) {
                model.news_type = NewsDataModel.TYPE_TOP_MESSAGE;
            }

            list.addAll(response.outline);
        }

        if (!ListUtil.isEmpty(response.data)) {
            NewsDataModel model = response.data.get(0);
            model.isFirstNormalMsg = true;
            list.addAll(response.data);
        }

        initData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo (ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo))
            return;

        // vo_class holds the class name of the reply that failed, which separates query failures
        // from delete failures; both checks run, but one error matches at most one of them.
        if (QueryNewsVo.class.getName().equals(vo.vo_class)) {
            mSwipeRefreshLoadingLayout.complete();
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
        }

        if (DeleteMessageVo.class.getName().equals(vo.vo_class)) {
            // Dismisses the progress dialog shown in onPositiveClick.
            hideProgressDialog();
            // A network error gets a message from MediaErrorCode and a disconnected icon; any
            // other code gets the generic delete-failed text.
            if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
                mToptipsView.show( MediaErrorCode.getServerErrorInfo(NewsActivity.this, vo), getResources().getDrawable(R.drawable.disconnect_network_icon) );
            } else {
                mToptipsView.show(getResources().getString(R.string.account_message_delete_failed), getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    @OnClick(R.id.message_edit)
    public void onMessageEdit() {
        if(mItemNewsAdapter != null) {
            // Delete mode opens only when something can be selected, so tapping the dimmed icon
            // does nothing.
            if(mItemNewsAdapter.getEnableSelectedCount() > 0 ) {
                mItemNewsAdapter.setDeleteMode(true);
                mMessageEditView.setVisibility(View.GONE);
                messageSelectAll.setText(getString(R.string.events_history_all, mItemNewsAdapter.getEnableSelectedCount()));
                mEditLayout.setVisibility(View.VISIBLE);
                mCancelView.setVisibility(View.VISIBLE);
                // The back button is hidden while in delete mode, which leaves cancel as the way
                // out; onCancelClick restores it.
                mBackText.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Reverses every visibility change made by onMessageEdit; it is also called after a
        // successful delete.
        mItemNewsAdapter.setDeleteMode(false);
        mMessageEditView.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.GONE);
        mCancelView.setVisibility(View.GONE);
        mBackText.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.message_ope_select_all)
    void onSelectAllClick() {
        // Toggles the selection: if all messages are selected this clears the selection, otherwise
        // it selects all.
        mItemNewsAdapter.selectAll(!mItemNewsAdapter.isSelectAll());
    }

    @OnClick(R.id.message_ope_delete)
    void onDeleteClick() {
        if(mItemNewsAdapter.getSelectCount() < 0) {
            return;
        }

        CommonDialog mDialog = new CommonDialog(this);
        mDialog.setMessage(getString(R.string.account_message_delete_tips));
        mDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                DeleteMessageManager deleteMessageManager = new DeleteMessageManager();
                DeleteMessageEvent event = new DeleteMessageEvent();
                // A fresh transaction lets the DeleteMessageVo or ErrorVo reply be matched to this
                // request.
                event.transaction = mTransactions.createTransaction();
                // The selected items are captured when the user confirms, not when the dialog
                // opened.
                event.list = mItemNewsAdapter.getSelectDataList();
                deleteMessageManager.onEvent(event);
                // Shown after the event is dispatched; either delete reply handler hides it.
                showProgressDialog(false);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        mDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DeleteMessageVo vo) {
        if (!mTransactions.isMyTransaction(vo))
            return;
        // Removes the selected items from the adapter locally instead of querying the list again,
        // then leaves delete mode.
        mItemNewsAdapter.deleteSelectedData();
        onCancelClick();
        mToptipsView.show(getResources().getString(R.string.account_message_delete_success));
        hideProgressDialog();
        // Refreshes the edit icon's dimming, since fewer messages may now be selectable.
        setMessageEditViewStatus();
    }
}
