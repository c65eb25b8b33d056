/*
 * Shows the cloud storage packages the user can buy and sends a chosen package to payment. Package
 * lists arrive as an EventBus event matched by transaction. Subscription data reaches
 * onSubscriptionChange through a listener registered with SubscribeDataManager in setListener and
 * removed in onDestroy. Pressing subscribe runs the device check, then the subscription-type
 * check, and only then opens either the device picker or the Stripe payment screen. Errors from
 * the event bus and from the subscription listener end in one handler, which stops the spinner and
 * shows a top tip.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.clound.adapter.ItemStoragePackageAdapter;
import com.dortevex.battery.cam.clound.event.QueryPackageEvent;
import com.dortevex.battery.cam.clound.manager.CloudNetManager;
import com.dortevex.battery.cam.clound.manager.ICloudNetManager;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.net.QueryPackageResponse;
import com.dortevex.battery.cam.clound.vo.QueryPackageVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseActivity extends BasicActivity implements SubscribeDataManager.OnSubscriptionChangeListener {

    /**
     * Request code passed to StripePayActivity. onActivityResult does not check it, so a RESULT_OK
     * from any screen this activity started sets the layout refreshing.
     */
    private static final int CODE_PAY_ORDER = 100;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;

    @BindView(R.id.subscribe_btn)
    TextView mSubscribe;

    @BindView(R.id.subscribe_btn_layout)
    LinearLayout mSubscribeBtnLayout;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Holds the package list and the current selection. Its checked-change callback decides
     * whether the subscribe button is enabled.
     */
    private ItemStoragePackageAdapter mStorageAdapter;

    //net
    private ICloudNetManager iCloudNetManager;
    /**
     * A single event object reused for every package query. getPackage overwrites its page and
     * transaction before each send.
     */
    private QueryPackageEvent mQueryPackageEvent;
    /**
     * Latest subscription data from SubscribeDataManager, null until the first callback.
     * checkSubscriptionPackage treats null as having no existing subscription.
     */
    private QuerySubscriptionData mQuerySubscriptionData;

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.subscribe_btn)
    void onPurchaseClick() {

        // Device checks run first, so a user with no station, no camera or no usable TF card sees
        // that reason before any package mismatch.
        if (!checkDeviceStatus()){
            return;
        }

        if (!checkSubscriptionPackage()){
            return;
        }

        PackageInfo packageInfo = mStorageAdapter.getSelectPackageInfo();
        // Packages with device_type 0 need the user to choose which devices they cover. Other
        // types go straight to payment with a null serial list.
        if (packageInfo.device_type == 0) {
            SelectPayDeviceActivity.start(this, mStorageAdapter.getSelectPackageInfo());
        } else {
            StripePayActivity.start(this, packageInfo, null, CODE_PAY_ORDER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initNet and initView must run before setListener, which uses the net manager inside
        // onRefresh and registers callbacks on the adapter.
        initNet();
        initView();
        setListener();
        // The onRefresh listener is the only place in this class that requests packages, so the
        // list is filled through the refresh path.
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-entering through a new intent marks the list as refreshing again, the same as in
        // onCreate.
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            mSwipeRefreshLoadingLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the listener added in setListener, so subscription updates stop calling into
        // this activity once it is destroyed.
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    private void initNet() {
        iCloudNetManager = CloudNetManager.getInstance();
        mQueryPackageEvent = new QueryPackageEvent();

    }

    private void initView() {
        mStorageAdapter = new ItemStoragePackageAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mStorageAdapter);
    }

    private void setListener() {
        // Registers this activity as the listener. It feeds mQuerySubscriptionData and routes
        // subscription errors into onError.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), this);

        mSwipeRefreshLoadingLayout.setLoadMorable(false);
        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads from page 0 and queries subscriptions again through the
                // overload that takes no listener.
                getPackage(0);
                getSubscription();
            }
        });

        mStorageAdapter.setOnCheckedChanged(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The subscribe button follows the checked state of the adapter items. It turns on
                // when an item is checked and off when one is unchecked.
                mSubscribe.setEnabled(isChecked);
            }
        });

        mStorageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = mStorageAdapter.getItemCount();
                // An empty list hides both the list and the subscribe bar, so nothing can be
                // bought without packages.
                if ( count > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSubscribeBtnLayout.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mSubscribeBtnLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryPackageVo vo) {

        // Events are broadcast to every subscriber, so responses for transactions created
        // elsewhere are ignored.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // The spinner stops for every response of this screen. A null or unsuccessful response
        // then shows nothing further here.
        mSwipeRefreshLoadingLayout.complete();

        QueryPackageResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {

            boolean hasPackage = response.data != null && response.data.size() > 0;
            MLog.d(TAG, "query package success");

            boolean isCloudEnabled = RemoteConfig.getInstance().getBoolean("cloud_storage_enable");
            boolean isPrivilege = AnkerAccountManager.getInstance().isPrivilege();
            // A privileged account overrides the remote flag. With the flag false and privilege
            // true, isCloudEnabled becomes true; with privilege false, the flag value stands.
            if (isPrivilege) {
                isCloudEnabled = isPrivilege;
                MLog.i(TAG, "isPrivilege:" + isPrivilege);
            }
            MLog.i(TAG, "isCloudEnabled:" + isCloudEnabled);

            // An empty result or disabled cloud storage shows the dialog whose confirm button
            // closes this screen.
            if (hasPackage && isCloudEnabled) {

                mStorageAdapter.setDataList(response.data);
            } else {
                showNoPackageDialog();
            }

        }

    }

    @Override
    public void onSubscriptionChange(QuerySubscriptionData data) {
        mQuerySubscriptionData = data;
    }

    @Override
    public void onError(ErrorVo vo) {
        // Subscription errors share the event-bus error path, including its transaction check.
        onVo(vo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        mSwipeRefreshLoadingLayout.complete();
        hideProgressDialog();

        mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * 购买前检查，不能与已购买的包类型不同（按月或按年）
     */
    private boolean checkSubscriptionPackage(){
        // Only the first existing subscription is compared. For example, an existing plan with
        // date_type 1 (monthly) blocks selecting one with date_type 3 (yearly). With no
        // subscriptions, any package passes.
        if (mQuerySubscriptionData != null && mQuerySubscriptionData.Subscriptions != null && !mQuerySubscriptionData.Subscriptions.isEmpty()){
            PackageSubscription subscription = mQuerySubscriptionData.Subscriptions.get(0);
            PackageInfo selectPackage = mStorageAdapter.getSelectPackageInfo();

            if (selectPackage.device_type != subscription.device_type || selectPackage.date_type != subscription.date_type){
                showSimpleDialog(R.string.sub_cannot_subscribe_different_package_tips);
                return false;
            }
        }
        return true;
    }

    private boolean checkDeviceStatus(){
        List<QueryStationData> listStation = DataManager.getStationManager().getOwnStationDataList();
        if (listStation == null || listStation.size() == 0){
            //没有设备可用，不能购买
            showSimpleDialog(R.string.sub_no_available_device_added_tips);
            return false;
        }

        List<QueryDeviceData> listDevice = DataManager.getDeviceManager().getOwnDeviceDataList();
        if (listDevice == null || listDevice.size() == 0){
            //没有自己的摄像头，不能购买
            showSimpleDialog(R.string.sub_no_camera_added_tips);
            return false;
        }

        // Purchase needs at least one station whose TF card status is 0. With two stations at
        // statuses 1 and 0 the check passes; if every status is non-zero it fails.
        boolean canSubscribeSD = false;
        for (QueryStationData data : listStation) {
            StationParams stationParams = new StationParams(data.params, data);

            int status = stationParams.getTFCardStatus();
            canSubscribeSD |= (status == 0);

        }

        if (!canSubscribeSD){
            //SD卡状态不对，不能购买
            showSimpleDialog(R.string.sub_have_no_sd_card_tips);
            return false;
        }

        return true;
    }

    private void getPackage(int page) {
        // Callers here always pass page 0. Each call tags the shared event with a new transaction
        // so onVo can recognise its response.
        mQueryPackageEvent.page = page;
        mQueryPackageEvent.transaction = mTransactions.createTransaction();
        iCloudNetManager.onEvent(mQueryPackageEvent);
    }

    private void getSubscription(){
        // No listener is passed here. Results reach this activity through the listener registered
        // in setListener.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction());
    }

    private void showNoPackageDialog() {
        new CustomDialog.Builder(this)
            .setMessage(R.string.sub_cloud_service_will_launch_soon)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Confirming the no-package dialog leaves the purchase screen, since there
                        // is nothing to buy.
                        PurchaseActivity.this.finish();
                        return false;
                    }
                })
                .show();
    }

    private void showSimpleDialog(@StringRes int msgId){
        new CustomDialog.Builder(this)
                .setMessage(msgId)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.got_it, new CustomDialog.OnClickListener(){
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        return false;
                    }
                })
                .show();
    }

}
