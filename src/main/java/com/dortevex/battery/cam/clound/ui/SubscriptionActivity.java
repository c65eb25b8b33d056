/*
 * Shows the cloud recording subscription screen. It loads the account's subscription data and then
 * its order history, and uses both to fill in the current package card and to decide whether
 * buying is allowed. On create it registers itself with SubscribeDataManager and starts a query.
 * Each onSubscriptionChange stores the data and sends a page 0 history query through the cloud net
 * manager, and that result comes back on the main thread as a QueryHistoryRefreshVo. Requests and
 * replies are paired through mTransactions, so only this screen's own replies are handled.
 * mQuerySubscriptionData, hasHistoryOrders and mSubscriptionStatus are shared by the display path
 * and the pre-purchase checks.
 */
package com.dortevex.battery.cam.clound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.event.QueryHistoryEvent;
import com.dortevex.battery.cam.clound.helper.SubscriptionStatusHelper;
import com.dortevex.battery.cam.clound.manager.CloudNetManager;
import com.dortevex.battery.cam.clound.manager.ICloudNetManager;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.model.SubscriptionStatus;
import com.dortevex.battery.cam.clound.net.QueryHistoryResponse;
import com.dortevex.battery.cam.clound.vo.QueryHistoryRefreshVo;
import com.dortevex.battery.cam.common.dialog.BottomSheetDialog;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅页面
 */
public class SubscriptionActivity extends BasicActivity implements SubscribeDataManager.OnSubscriptionChangeListener {

    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.clCurrentSubscription)
    ConstraintLayout mClCurrentSubscription;
    @BindView(R.id.tvPackageName)
    TextView mTvPackageName;
    @BindView(R.id.tvPackageDesc)
    TextView mTvPackageDesc;

    /**
     * Read from the launching intent and cleared after its one result toast in
     * checkNotInternetSubscriptionStatus, so a payment result is announced only for the first
     * subscription update after such a launch.
     */
    private boolean mNoInternet;

    private static final String EXTRA_NO_INTERNET = "com.dortevex.battery.cam.clound.ui.EXTRA_NO_INTERNET";

    /**
     * Opens this screen; passing true for noInternet makes the next subscription update show a
     * payment success or failure toast.
     */
    public static void start(Context context, boolean noInternet) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra(EXTRA_NO_INTERNET, noInternet);
        context.startActivity(intent);
    }

    /**
     * Same as start(context, false).
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra(EXTRA_NO_INTERNET, false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_subscription;
    }

    private ICloudNetManager iCloudNetManager;
    /**
     * One event object is reused for every history query; each call overwrites its transaction and
     * page before sending it.
     */
    private QueryHistoryEvent mQueryHistoryEvent;
    private QuerySubscriptionData mQuerySubscriptionData;
    /**
     * True only when the last history reply succeeded with at least one order; it is passed to
     * SubscriptionStatusHelper together with the subscription data.
     */
    private boolean hasHistoryOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false.
        mNoInternet = getIntent().getBooleanExtra(EXTRA_NO_INTERNET, false);
        // initNet must run before setListener, because the query started there leads to
        // onSubscriptionChange, which uses iCloudNetManager and mQueryHistoryEvent.
        initNet();
        setListener();
        // The spinner stays until complete() is called by a history reply or by an error.
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch onto this instance replaces the flag, so a new payment result can be
        // announced.
        mNoInternet = intent.getBooleanExtra(EXTRA_NO_INTERNET, false);
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mSwipeRefreshLoadingLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener passed to querySubscription in setListener, so updates stop
        // reaching a destroyed screen.
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    private void initNet() {
        iCloudNetManager = CloudNetManager.getInstance();
        mQueryHistoryEvent = new QueryHistoryEvent();
    }

    private void setListener() {
        // Passing this registers the screen for subscription updates; later pull-to-refresh
        // queries pass only a new transaction and rely on this registration.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), this);
        // Only pull-to-refresh is used; loading more pages is turned off.
        mSwipeRefreshLoadingLayout.setLoadMorable(false);
        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubscription();
            }
        });
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        super.onBackPressed();
    }

    /**
     * 了解更多
     */
    @OnClick(R.id.tv_learn_more)
    void onLearnMoreClick() {
        // Joins the three explanation strings one per line, for example "tip1\ntip2\ntip3".
        String message = String.format(Locale.getDefault(), "%s\n%s\n%s",
                getString(R.string.sub_cloud_record_service_explanation_tip1),
                getString(R.string.sub_cloud_record_service_explanation_tip2),
                getString(R.string.sub_cloud_record_service_explanation_tip3));
        new BottomSheetDialog.Builder(this)
                .setTitle(R.string.sub_cloud_record_service_explanation)
                .setMessage(message)
                .show();
    }

    /**
     * 点击购买订阅
     */
    @OnClick(R.id.tvSubscription)
    void onSubscriptionClick() {
        // When this returns false, checkBeforeSubscription has already shown a dialog with the
        // reason.
        if (!checkBeforeSubscription())
            return;
        PurchaseActivity.start(this);
    }

    /**
     * 查看我的订阅
     */
    @OnClick(R.id.clCurrentSubscription)
    void onCurrentSubscription() {
        CurrentSubscriptionActivity.start(this);
    }

    @Override
    public void onSubscriptionChange(QuerySubscriptionData data) {
        // The data is stored before the history query so the history reply can combine it with the
        // order flag.
        mQuerySubscriptionData = data;
        checkNotInternetSubscriptionStatus(data);
        // Only page 0 is requested, because the status only needs to know whether any order
        // exists.
        getHistorySubscription(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryHistoryRefreshVo vo) {
        // Replies that carry a transaction this screen did not create are ignored.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        mSwipeRefreshLoadingLayout.complete();
        QueryHistoryResponse response = vo.getResponse();
        // For example, a successful reply with an empty data list gives false, the same as a
        // failed or null reply.
        hasHistoryOrders = response != null
                && response.isSuccess()
                && response.data != null
                && response.data.size() > 0;
        displaySubscriptionStatus(mQuerySubscriptionData, hasHistoryOrders);
    }

    @Override
    public void onError(ErrorVo vo) {
        // Errors from the subscription manager and errors from the event bus go through the same
        // handler.
        onVo(vo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        mSwipeRefreshLoadingLayout.complete();
        hideProgressDialog();
        // Stops the spinner and shows the server error text with an error icon in the top tip bar.
        mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo),
                getResources().getDrawable(R.drawable.error_icon));
    }

    private void getSubscription() {
        // Each refresh uses a fresh transaction; the reply arrives through onSubscriptionChange,
        // which then queries history again.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction());
    }

    private void getHistorySubscription(int page) {
        // A new transaction for each call lets onVo match the reply through
        // mTransactions.isMyTransaction.
        mQueryHistoryEvent.transaction = mTransactions.createTransaction();
        mQueryHistoryEvent.page = page;
        iCloudNetManager.onEvent(mQueryHistoryEvent);
    }

    /**
     * Holds the last status computed by displaySubscriptionStatus; it is null until the first
     * history reply, and in that case checkBeforeSubscription computes it itself.
     */
    private SubscriptionStatus mSubscriptionStatus;

    /**
     * 显示订阅状态
     */
    private void displaySubscriptionStatus(QuerySubscriptionData data, boolean hasHistoryOrders) {
        // The helper combines the subscription data and the history flag; its desc text is shown
        // as it is.
        SubscriptionStatus subscriptionStatus = SubscriptionStatusHelper.getSubscriptionStatus(this, data, hasHistoryOrders);
        mSubscriptionStatus = subscriptionStatus;
        // deviceType: 0 = basic package, 1 = plus package
        switch (subscriptionStatus.deviceType) {
            case 0:
                mTvPackageName.setText(getString(R.string.sub_basic));
                mTvPackageName.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvPackageName.setText(getString(R.string.sub_plus));
                mTvPackageName.setVisibility(View.VISIBLE);
                break;
            default:
                mTvPackageName.setVisibility(View.GONE);
                break;
        }
        mTvPackageDesc.setText(subscriptionStatus.desc);
        // The card becomes visible only once a status has been shown; tapping it opens
        // CurrentSubscriptionActivity.
        mClCurrentSubscription.setVisibility(View.VISIBLE);
    }

    /**
     * 购买订阅前的检查
     */
    private boolean checkBeforeSubscription() {
        if (mSubscriptionStatus == null) {
            // Covers a tap on buy before any history reply has arrived; it uses whatever data and
            // flag are present at that moment, possibly null and false.
            mSubscriptionStatus = SubscriptionStatusHelper.getSubscriptionStatus(this, mQuerySubscriptionData, hasHistoryOrders);
        }
        // 检查账号是否绑定有设备
        boolean noDevice = false;
        List<QueryDeviceData> ownCameraDataList = DataManager.getDeviceManager().getOwnCameraDataList();
        // A null device list and an empty one both count as no device.
        if (ownCameraDataList == null || ownCameraDataList.size() == 0) {
            noDevice = true;
        }

        // A package of type 1 blocks purchase in every case; only the message depends on whether
        // the account has a camera.
        if (mSubscriptionStatus.deviceType == 1) {
            if (noDevice) {
                showSimpleDialog(R.string.dev_no_devices);
            } else {
                showSimpleDialog(R.string.sub_plus_not_expired_tips);
            }
            return false;
        }
        // These four status values also block purchase, with either the no-device message or the
        // deduction-failed message.
        switch (mSubscriptionStatus.status) {
            case 8:
            case 9:
            case 2:
            case 3:
                if (noDevice) {
                    showSimpleDialog(R.string.dev_no_devices);
                } else {
                    showSimpleDialog(R.string.sub_handle_deduction_failed_subscription_tips);
                }
                return false;
            default:
        }
        // Example: the account owns cameras A and B and has subscriptions for A and B, so
        // allSubscribed is true and a dialog is shown; with only A subscribed, B is missing and
        // the method returns true. When there are no subscriptions this block is skipped, so the
        // method returns true even with no camera.
        if (mQuerySubscriptionData != null
                && mQuerySubscriptionData.Subscriptions != null
                && mQuerySubscriptionData.Subscriptions.size() > 0) {
            if (noDevice) {
                showSimpleDialog(R.string.dev_no_devices);
                // Returning here also keeps the loop below from reading a null device list.
                return false;
            }
            Set<String> subSNAll = new HashSet<>();
            for (PackageSubscription subscription : mQuerySubscriptionData.Subscriptions) {
                subSNAll.add(subscription.device_sn);
            }
            boolean allSubscribed = true;
            for (QueryDeviceData cameraData : ownCameraDataList) {
                // Duplicate serials among the subscriptions collapse in the set; any owned camera
                // whose serial is not in the set makes allSubscribed false.
                allSubscribed &= subSNAll.contains(cameraData.device_sn);
            }
            if (allSubscribed) {
                showSimpleDialog(R.string.sub_all_cameras_had_been_subscribed_tips);
                return false;
            }
        }
        return true;
    }

    private void showSimpleDialog(@StringRes int msgId) {
        // Used for every blocking reason found in checkBeforeSubscription.
        new CustomDialog.Builder(this)
                .setMessage(msgId)
                .setOnNegativeClickListener(null, null)
                .show();
    }

    /**
     * 检查免联网支付订阅状态
     */
    private void checkNotInternetSubscriptionStatus(QuerySubscriptionData data) {
        // When data is null no toast is shown, but the flag is still cleared below.
        if (mNoInternet) {
            if (data != null) {
                boolean hasSub = false;
                List<PackageSubscription> subscriptions = data.Subscriptions;
                if (subscriptions != null && subscriptions.size() > 0) {
                    for (PackageSubscription subscription : subscriptions) {
                        // One subscription with a non-empty sub_id is enough for success; an empty
                        // list, or a list where every sub_id is empty, counts as failure.
                        if (!TextUtils.isEmpty(subscription.sub_id)) {
                            hasSub = true;
                            break;
                        }
                    }
                }
                // 免联网支付成功
                if (hasSub) {
                    ToastUtils.showLong(this, R.string.sub_payment_is_successful);
                } else {
                    // 免联网支付失败
                    ToastUtils.showLong(this, R.string.sub_failed_to_pay);
                }
            }
            mNoInternet = false;
        }
    }
}
