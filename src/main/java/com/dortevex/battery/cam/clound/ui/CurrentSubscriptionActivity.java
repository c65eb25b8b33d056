/*
 * Screen listing the user's current subscriptions, with actions to cancel or repay each one. A
 * pull-to-refresh asks SubscribeDataManager for the subscription data, and the activity receives
 * the result as a registered OnSubscriptionChangeListener, which feeds the adapter. An adapter
 * observer switches between the list and the empty tip. Cancel and repay clicks from item views
 * open confirmation dialogs. A confirmed cancel goes back through SubscribeDataManager, and a
 * confirmed repay opens StripePayActivity. The mIsCancelSubscription flag ties a cancel request to
 * the next data update, so the success dialog appears only after a cancel.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.adapter.ItemCurrentSubscribeAdapter;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.ui.widget.ItemCurrentSubscribeView;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

/**
 * current subscription list
 */

public class CurrentSubscriptionActivity extends BasicActivity implements SubscribeDataManager.OnSubscriptionChangeListener {
    /**
     * Intent extra key. When its value is true, back navigation reopens SubscriptionActivity
     * instead of returning to the caller.
     */
    private static final String KEY_BACK_TO_SUBSCRIPTION_ACTIVITY = "KEY_BACK_TO_SUBSCRIPTION_ACTIVITY";
    /**
     * Request code passed to StripePayActivity when a subscription is repaid.
     */
    private static final int CODE_PAY_ORDER = 100;
    @BindView(R.id.no_current_tip)
    View mNoCurrentTip;
    @BindView(R.id.swipeRefreshLoadingLayout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    private ItemCurrentSubscribeAdapter mCurrentSubscribeAdapter;
    /**
     * Set just before a cancel request is sent. It makes the next onSubscriptionChange show the
     * success dialog, and both callbacks reset it.
     */
    private boolean mIsCancelSubscription = false;

    public static void start(Activity activity) {
        start(activity, false);
    }

    /**
     * Launches with request code 0. The flag is stored in the intent so onBackPressed can read it
     * later.
     */
    public static void start(Activity activity, boolean backToSubscription) {
        Intent intent = new Intent(activity, CurrentSubscriptionActivity.class);
        intent.putExtra(KEY_BACK_TO_SUBSCRIPTION_ACTIVITY, backToSubscription);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_current_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    /**
     * Shows the refresh indicator each time the screen becomes visible. complete() on the success
     * and error paths hides it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mSwipeRefreshLoadingLayout.setRefreshing(true);
    }

    /**
     * Unregisters the listener added in setListener, so the singleton manager does not keep
     * calling a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
    }

    /**
     * Example: when the screen is started with start(activity, true), back opens
     * SubscriptionActivity and finishes this one. Otherwise normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(KEY_BACK_TO_SUBSCRIPTION_ACTIVITY, false)) {
            SubscriptionActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        mCurrentSubscribeAdapter = new ItemCurrentSubscribeAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCurrentSubscribeAdapter);
        mCurrentSubscribeAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after initView, because the adapter it configures is created there.
     */
    private void setListener() {
        SubscribeDataManager.getInstance().addOnSubscriptionChangeListener(this);
        mSwipeRefreshLoadingLayout.setLoadMorable(false);
        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh opens a new transaction, so onError can tell this screen's failures
                // apart from other callers' failures.
                SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction());
            }
        });

        // Only full onChanged notifications toggle the views. With zero items the RecyclerView is
        // hidden and the no-subscription tip is shown.
        mCurrentSubscribeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mCurrentSubscribeAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoCurrentTip.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoCurrentTip.setVisibility(View.VISIBLE);
                }

            }
        });

        mCurrentSubscribeAdapter.setOnCancelClick(new ItemCurrentSubscribeView.OnCancelClickListener() {
            @Override
            public void onCancel(final PackageSubscription subscription, final QueryDeviceData data, int position) {
                showCancelSubscriptionDialog(subscription, data);
            }
        });

        mCurrentSubscribeAdapter.setOnRepayClickListener(new ItemCurrentSubscribeView.OnRepayClickListener() {
            @Override
            public void onRepay(final PackageSubscription subscription, final QueryDeviceData data, int position) {
                // A device_type 1 subscription counts as an unbind repay when the device list is
                // null or empty. That case gets the dialog that also offers cancelling. Every
                // other case gets the plain repay confirmation.
                boolean isUnBindRepay = false;
                if (subscription.device_type == 1) {
                    List<QueryDeviceData> list = DataManager.getDeviceManager().getDeviceDataList();
                    if (null == list || list.size() == 0) {
                        // unbind device
                        isUnBindRepay = true;
                    }
                }

                if (isUnBindRepay) {
                    showUnbindRepayDialog(subscription, data);
                } else {
                    showRepayDialog(subscription, data);
                }

            }
        });
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tvHistory)
    void onHistoryClicked() {
        OrderHistoryActivity.start(this);
    }

    /**
     * Copies the subscription's type, date type, package number and price into a fresh PackageInfo
     * for the payment screen.
     */
    private void repaySubscription(PackageSubscription subscription, QueryDeviceData deviceData) {
        if (null == subscription) {
            return;
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.device_type = subscription.device_type;
        packageInfo.date_type = subscription.date_type;
        packageInfo.package_no = subscription.package_no;
        packageInfo.price = subscription.price;
        // Only device_type 0 sends a device list. For example, device_sn "A1" becomes the
        // one-element list ["A1"], while other types pass null.
        ArrayList<String> list = null;
        if (subscription.device_type == 0) {
            list = new ArrayList<>();
            list.add(subscription.device_sn);
        }
        StripePayActivity.start(this, packageInfo, list, subscription, CODE_PAY_ORDER);
    }

    /**
     * Shows progress and raises the cancel flag before the request, so the resulting data update
     * is recognised as the outcome of this cancel.
     */
    private void cancelSubscription(String deviceSn, String subId) {
        showProgressDialog();
        mIsCancelSubscription = true;
        SubscribeDataManager.getInstance().cancelSubscription(deviceSn, subId, mTransactions.createTransaction(), this);
    }

    /**
     * Called with fresh subscription data, whether it came from a refresh or from a cancel. It
     * clears the progress indicators, replaces the adapter contents, and shows the cancel-success
     * dialog only when the flag is set.
     */
    @Override
    public void onSubscriptionChange(QuerySubscriptionData data) {
        hideProgressDialog();
        mSwipeRefreshLoadingLayout.complete();
        mCurrentSubscribeAdapter.setList(data);

        if (mIsCancelSubscription) {
            new CustomDialog.Builder(this)
                    .setMessage(R.string.sub_subscription_cancelled_successfully)
                    .setOnNegativeClickListener(null, null)
                    .show();
        }
        mIsCancelSubscription = false;
    }

    @Override
    public void onError(ErrorVo errorVo) {
        // Errors from transactions this activity did not create are ignored. Otherwise the
        // indicators are cleared, the message is shown in the top tip, and the cancel flag is
        // reset.
        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }
        mSwipeRefreshLoadingLayout.complete();
        hideProgressDialog();
        mToptipsView.show(errorVo.message, getResources().getDrawable(R.drawable.error_icon));
        mIsCancelSubscription = false;
    }

    /**
     * A null subscription opens no dialog. Confirming cancels by the subscription's device_sn and
     * sub_id.
     */
    private void showCancelSubscriptionDialog(final PackageSubscription subscription, final QueryDeviceData deviceData) {
        if (null == subscription) {
            return;
        }

        new CustomDialog.Builder(this)
                .setMessage(R.string.sub_cancel_subscription_tips)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int position) {
                        cancelSubscription(subscription.device_sn, subscription.sub_id);
                        return false;
                    }
                })
                .show();
    }

    /**
     * Offers two choices for a subscription whose device is no longer bound: repay it through the
     * payment screen, or cancel it.
     */
    private void showUnbindRepayDialog(final PackageSubscription subscription, final QueryDeviceData deviceData) {
        UnbindRepayDialog dialog = new UnbindRepayDialog(this);
        dialog.setOnUnbindRepayClickListener(new UnbindRepayDialog.OnUnbindRepayClickListener() {
                    @Override
                    public void onRepay() {
                        repaySubscription(subscription, deviceData);
                    }

                    @Override
                    public void onCancelSubscription() {
                        cancelSubscription(subscription.device_sn, subscription.sub_id);
                    }
                });
        dialog.show();
    }

    /**
     * Plain confirmation; the confirm button starts the repay flow.
     */
    private void showRepayDialog(final PackageSubscription subscription, final QueryDeviceData deviceData) {
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.sub_repay_subscription_tips))
                .setOnPositiveClickListener(getString(R.string.confirm), new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int position) {
                        repaySubscription(subscription, deviceData);
                        return false;
                    }
                })
                .show();
    }
}
