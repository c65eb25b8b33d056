/*
 * Shows the user's own sharing list, with pending invites and related members in one paged
 * RecyclerView, and opens the add-invitee and detail screens. Each load goes to FamilyNetManager
 * as an event stamped with a new transaction. The reply comes back through the EventBus onVo
 * handlers, which ignore replies for other transactions. Paging runs in two phases that share
 * mIsInviteeLoadAll, mInviteeCacheList and mIsRefresh. Invite pages come first and are turned into
 * member-shaped rows grouped by email; once the last invite page arrives, member pages follow, and
 * the last invite rows go in front of the first member page.
 */
package com.dortevex.battery.cam.family.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemMemberAdapter;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.common.ui.LoadingView;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.event.GetInvitesEvent;
import com.dortevex.battery.cam.family.event.QueryRelatedMemberEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.FamilyInviteView;
import com.dortevex.battery.cam.family.model.InviteDeviceData;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.net.QueryInvitesResponse;
import com.dortevex.battery.cam.family.net.QueryRelatedMemberResponse;
import com.dortevex.battery.cam.family.vo.GetInvitesVo;
import com.dortevex.battery.cam.family.vo.QueryRelatedMemberVo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BasicActivity {

    private static final int DATA_CHANGE = 0;

    @BindView(R.id.activity_authorized_add)
    ImageButton mAddBtn;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.activity_authorized_swipeRefreshLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadLayout;

    @BindView(R.id.activity_authorized_list_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_empty_layout)
    ScrollView mEmptyLayout;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    /**
     * Reused request for invite pages; its page field keeps the last invite page asked for, which
     * load-more reads to ask for the next one.
     */
    private GetInvitesEvent mGetInvitesEvent;

    private ItemMemberAdapter mItemMemberAdapter;
    /**
     * Request for member pages; it is nulled on refresh so the first load-more after the invites
     * end starts members at page 0.
     */
    private QueryRelatedMemberEvent mQueryRelatedMemberEvent;

    /**
     * True while results belong to a pull-to-refresh, so the member result replaces the list;
     * false for load-more, which appends.
     */
    private boolean mIsRefresh;

    /**
     * Invite rows from the latest invite page; when that page was the last one they wait here
     * until the member page arrives, are put in front of it, and are then cleared.
     */
    private List<QueryRelatedMemberData> mInviteeCacheList;
    /**
     * Set once an invite page comes back with fewer than 20 rows; from then on load-more fetches
     * member pages instead of invite pages.
     */
    private boolean mIsInviteeLoadAll = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the layout into its refreshing state each time the screen comes to the front; the
        // loading view's retry listener below does the same.
        mSwipeRefreshLoadLayout.setRefreshing(true);
    }

    private void initView() {
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, -1);
        dividerItem.setFootPosition(-1);

        mItemMemberAdapter = new ItemMemberAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mItemMemberAdapter);
        mRecyclerView.addItemDecoration(dividerItem);

        mSwipeRefreshLoadLayout.setLoadMorable(true);
        mSwipeRefreshLoadLayout.setRecyclerView(mRecyclerView);
    }

    private void setListener() {
        // Only whole-data onChanged notifications reach this observer, because the range callbacks
        // keep their default no-op bodies; it switches between the empty layout and the list and
        // picks the title for each case.
        mItemMemberAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mAddBtn.setVisibility(View.VISIBLE);
                if (mItemMemberAdapter.getItemCount() <= 0) {
                    mTvTitle.setText(R.string.share_invite);

                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);

                    mLoadingView.hide();
                } else {
                    mTvTitle.setText(R.string.share_family_and_guests);

                    mEmptyLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    mLoadingView.hide();
                }
            }
        });

        mItemMemberAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startDetailActivity((QueryRelatedMemberData) mItemMemberAdapter.getItem(position));
            }
        });

        mSwipeRefreshLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A full reload clears the member request and the invite-end flag so both phases
                // run again from page 0, and it turns off the load-more indicator.
                mIsRefresh = true;
                mSwipeRefreshLoadLayout.setLoading(false);

                // With no rows yet, the full-page loading view stands in for the hidden empty
                // layout until results come back.
                if (mItemMemberAdapter.getItemCount() <= 0) {
                    mLoadingView.showLoading();

                    mEmptyLayout.setVisibility(View.GONE);
                    mTvTitle.setText(R.string.share_invite);
                } else{
                    mTvTitle.setText(R.string.share_family_and_guests);
                }

                mQueryRelatedMemberEvent = null;
                mIsInviteeLoadAll = false;

                getInvites(0);
            }
        });

        mSwipeRefreshLoadLayout.setOnLoadingListener(new SwipeRefreshLoadingLayout.OnLoadingListener() {
            @Override
            public void onLoading() {
                mIsRefresh = false;
                mSwipeRefreshLoadLayout.setRefreshing(false);

                // Example: if the invites ended while mQueryRelatedMemberEvent is still null, page
                // is 0; if member page 2 was the last one requested, page is 3.
                if (mIsInviteeLoadAll) {
                    int page = 0;
                    if (mQueryRelatedMemberEvent != null) {
                        page = mQueryRelatedMemberEvent.page+1;
                    }
                    queryMembers(page);

                } else {
                    // Invites are not finished yet, so the next invite page follows the last
                    // requested one, e.g. page 1 after page 0.
                    getInvites(mGetInvitesEvent.page+1);
                }
            }
        });

        mLoadingView.setOnLoadingListener(() -> {
            mSwipeRefreshLoadLayout.setRefreshing(true);
        });
    }

    @OnClick(R.id.activity_authorized_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.layout_empty_add)
    void onInviteClick() {
        addNewInvitee();
    }

    @OnClick(R.id.activity_authorized_add)
    void onAddClick() {
        addNewInvitee();
    }

    /**
     * Counts the entries from getOwnDeviceDataList and subtracts those whose member type is guest
     * or advanced. For example, 3 entries with 2 guest ones leave 1, so the result is true; a null
     * or empty list gives false.
     */
    private boolean hadDevices() {
        List<QueryDeviceData> queryDeviceDataList = DeviceDataManager.getInstance().getOwnDeviceDataList();
        if (queryDeviceDataList == null || queryDeviceDataList.size() == 0) {
            return false;
        } else {
            int size = queryDeviceDataList.size();
            for (QueryDeviceData item : queryDeviceDataList) {
                if (item.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || item.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    size--;
                }
            }
            return size > 0;
        }
    }

    private void showNoDevicesDialog() {
        new CustomDialog.Builder(this).setMessage(R.string.share_add_devices_before_sharing)
                .setOnPositiveClickListener(R.string.add, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        AddDeviceActivity.start(InviteActivity.this);
                        return false;
                    }
                }).show();
    }

    private void getInvites(int page) {
        if (mGetInvitesEvent == null) {
            mGetInvitesEvent = new GetInvitesEvent();
        }

        // The page size of 20 is compared with the returned row count in onVo(GetInvitesVo) to
        // tell whether this was the last invite page. Each request gets a fresh transaction, so
        // only its own reply passes isMyTransaction.
        mGetInvitesEvent.num = 20;
        mGetInvitesEvent.orderby = "";
        mGetInvitesEvent.own = true;
        mGetInvitesEvent.page = page;
        mGetInvitesEvent.transaction = mTransactions.createTransaction();

        FamilyNetManager.getInstance().onEvent(mGetInvitesEvent);
    }

    private void queryMembers(int page) {
        if (mQueryRelatedMemberEvent == null) {
            mQueryRelatedMemberEvent = new QueryRelatedMemberEvent();
        }

        // Same page size, checked in onVo(QueryRelatedMemberVo) to decide whether all members are
        // loaded.
        mQueryRelatedMemberEvent.num = 20;
        mQueryRelatedMemberEvent.orderby = "";
        mQueryRelatedMemberEvent.page = page;
        mQueryRelatedMemberEvent.transaction = mTransactions.createTransaction();

        FamilyNetManager.getInstance().onEvent(mQueryRelatedMemberEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryRelatedMemberVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Stops both the refresh and load-more indicators before the result is applied.
        mSwipeRefreshLoadLayout.complete();
        hideError();

        QueryRelatedMemberResponse response = vo.getResponse();
        if (response.isSuccess()) {
            // A page shorter than 20, or no data, means there are no further member pages; e.g. 7
            // rows marks the list as fully loaded.
            mSwipeRefreshLoadLayout.setLoadedAll(response.data == null || response.data.size() < mQueryRelatedMemberEvent.num);

            // Invite rows left from the last invite page go first, then the members. The cache is
            // cleared so a later member page does not add the same invites again.
            List<QueryRelatedMemberData> itemList = new ArrayList<>();
            if (mInviteeCacheList != null && mInviteeCacheList.size() > 0) {
                itemList.addAll(mInviteeCacheList);
                mInviteeCacheList.clear();
            }

            if (response.data != null && response.data.size() > 0) {
                itemList.addAll(response.data);
            }

            // Example: a refresh that finds 5 invites calls queryMembers(0); if that returns 3
            // members, setList shows 8 rows. On load-more the combined rows are appended instead.
            if (mIsRefresh) {
                mItemMemberAdapter.setList(itemList);
            } else {
                mItemMemberAdapter.addList(itemList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetInvitesVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        QueryInvitesResponse response = vo.getResponse();

        if (response.isSuccess()) {
            // 查询到只是邀请，转换成用户列表显示UI
            mInviteeCacheList = response.data == null ? new ArrayList<QueryRelatedMemberData>() : transformToQueryRelatedMemberDataList(response.data);
            // A page with fewer rows than num, or no data, ends the invite phase; e.g. 20 rows out
            // of 20 keeps it open, while 12 rows ends it.
            mIsInviteeLoadAll = response.data == null || response.data.size() < mGetInvitesEvent.num;

            if (mIsInviteeLoadAll) { // 邀请信息加载完成
                // The final invite page is not shown here; it stays in mInviteeCacheList and is
                // merged with the first member page by the other onVo.
                queryMembers(0);

            } else {

                // Earlier invite pages are shown straight away: page 0 replaces the list, later
                // pages append, and load-more stays enabled.
                if (mGetInvitesEvent.page == 0) {
                    mItemMemberAdapter.setList(mInviteeCacheList);
                } else {
                    mItemMemberAdapter.addList(mInviteeCacheList);
                }

                mSwipeRefreshLoadLayout.setLoadedAll(false);
                mSwipeRefreshLoadLayout.complete();

                hideError();
            }

        } else {
            // On failure only the indicators stop; the list and the cache stay as they were.
            mSwipeRefreshLoadLayout.complete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Errors are shown only for this screen's own transactions; showError picks the banner or
        // the full-page error.
        showError(MediaErrorCode.getServerErrorInfo(this, vo));
    }

    /**
     * 隐藏错误，还原UI
     */
    private void hideError() {
        mToptipsView.hide();
        mLoadingView.hide();
    }

    /**
     * 展示错误
     * @param error
     */
    private void showError(String error) {
        mSwipeRefreshLoadLayout.complete();

        // When rows are already visible, the error goes into a top banner so the list stays; with
        // an empty list it fills the loading view instead.
        int count = mItemMemberAdapter.getItemCount();
        if (count > 0) {
            mToptipsView.show(error, getResources().getDrawable(R.drawable.error_icon));
        } else {
            mLoadingView.showError(R.drawable.network_anomaly_pic, error);
        }
    }

    private void addNewInvitee() {
        // Adding needs at least one device counted by hadDevices and must stay under the 3-row
        // limit of checkFriendsLimit. The current rows, invites and members alike, are passed to
        // the permission screen as a new list.
        if (!hadDevices()) {
            showNoDevicesDialog();
        } else if (checkFriendsLimit()) {
            InvitePermissionsSelectActivity.start(this, new ArrayList<QueryRelatedMemberData>(mItemMemberAdapter.getList()), 0);
        }
    }

    private void startDetailActivity(QueryRelatedMemberData data) {
        // Rows built from invites carry INVALID_AUTH_ID and open the waiting-for-acceptance
        // screen; any other row opens the invited-member detail.
        if (data.auth_id == QueryRelatedMemberData.INVALID_AUTH_ID) {
            WaitingAcceptDetailActivity.start(this, data, 0);
        } else {
            InvitedDetailActivity.start(this, data, 0);
        }
    }

    /**
     * Collapses invites into one row per email, in the order each email first appears. The first
     * invite for an email sets the row's fields, and later ones only add their invite_id. Each
     * invite's devices JSON adds one QueryFamilyPermission per listed device to that email's row.
     * Example: two invites to the same email listing 2 and 1 devices give a single row with 2
     * invite ids and 3 permissions.
     */
    private List<QueryRelatedMemberData> transformToQueryRelatedMemberDataList(List<FamilyInviteView> familyInviteViewList) {
        List<QueryRelatedMemberData> itemList = new ArrayList<>();
        if (familyInviteViewList != null) {
            Map<String, QueryRelatedMemberData> map = new HashMap<>();

            QueryRelatedMemberData data = null;
            String email;
            for (FamilyInviteView familyInviteView : familyInviteViewList) {
                email = familyInviteView.email;
                if (map.containsKey(email)) {
                    data = map.get(email);
                    if (data == null) {
                        continue;
                    }
                    if (data.invites_ids == null) {
                        data.invites_ids = new ArrayList<>();
                    }
                    data.invites_ids.add(familyInviteView.invite_id);

                } else {
                    data = new QueryRelatedMemberData();
                    data.Permissions = new ArrayList<>();
                    data.create_time = familyInviteView.create_time;
                    data.email = familyInviteView.email;
                    data.member_nick = familyInviteView.member_nick;
                    data.member_type = familyInviteView.member_type;
                    data.status = familyInviteView.status;
                    data.invites_ids = new ArrayList<>();
                    data.invites_ids.add(familyInviteView.invite_id);
                    data.auth_id = QueryRelatedMemberData.INVALID_AUTH_ID; // marks a pending invite for startDetailActivity

                    map.put(email, data);
                    itemList.add(data);
                }


                String devices = familyInviteView.devices;
                if (devices != null && !devices.isEmpty()) {
                    List<InviteDeviceData> permissions = new Gson().fromJson(devices, new TypeToken<List<InviteDeviceData>>(){}.getType());
                    // A missing or empty device list skips only this invite's permissions; its row
                    // or invite id is already recorded.
                    if (permissions == null || permissions.size() <= 0) {
                        continue;
                    }

                    for (InviteDeviceData permissionData : permissions) {
                        QueryFamilyPermission permission = new QueryFamilyPermission();

                        permission.action_user_id = familyInviteView.action_user_id;
                        permission.create_time = familyInviteView.create_time;
                        // Every permission built from an invite gets the value 1; the station
                        // comes from the invite and the device from the JSON entry.
                        permission.permissions = 1;
                        permission.station_sn = familyInviteView.station_sn;
                        permission.device_sn = permissionData.device_sn;

                        data.Permissions.add(permission);
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * 受邀好友不能超过3个
     */
    private boolean checkFriendsLimit() {
        // Counts every row in the adapter, pending invites and members together. At 3 or more a
        // dialog is shown and false blocks the add.
        if (mItemMemberAdapter != null) {
            List<QueryRelatedMemberData> memberDataList = mItemMemberAdapter.getList();
            if (memberDataList != null && memberDataList.size() >= 3) {
                new CustomDialog.Builder(this).setMessage(R.string.share_up_to_3_members_tips)
                        .setOnNegativeClickListener(null, null).show();
                return false;
            }
        }
        return true;
    }
}
