/*
 * Shows the account email and runs the account-deletion flow. Delete asks for confirmation, then
 * queries subscriptions through SubscribeDataManager with a one-shot listener. Existing
 * subscriptions or owned devices each stop the flow with an explanatory dialog, and a destroy-user
 * request goes out through AccountNetManager only when both counts are zero. The reply arrives on
 * the main thread as a DestoryUserVo or an ErrorVo; success logs the user out, shows a
 * confirmation and closes the screen.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.DestoryUserEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.vo.DestoryUserVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailActivity extends BasicActivity {


    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.tv_email)
    TextView mTvEmail;

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, EmailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The email comes only from the extra set by start. A launch without that extra passes
        // null to setText, which shows empty text.
        mTvEmail.setText(getIntent().getStringExtra(EXTRA_EMAIL));
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_delete_account)
    void onDeleteAccount() {
        // The positive button, labelled cancel, has no handler. The negative button, labelled
        // continue, starts the deletion checks.
        new CustomDialog.Builder(EmailActivity.this)
                .setTitle(R.string.warning)
                .setMessage(getString(R.string.account_delete_account_tips))
                .setOnPositiveClickListener(R.string.cancel, null)
                .setOnNegativeClickListener(R.string.continue_, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        getSubscription();
                        return false;
                    }
                })
                .show();
    }

    private void getSubscription() {
        // The progress dialog stays visible through the whole check and, on the deletion path,
        // until onVo hides it.
        showProgressDialog(true);
        // querySubscription is chained after the listener is added, so the listener is registered
        // before the query starts.
        SubscribeDataManager.getInstance().addOnSubscriptionChangeListener(new SubscribeDataManager.OnSubscriptionChangeListener() {
            @Override
            public void onSubscriptionChange(QuerySubscriptionData querySubscriptionData) {
                // The listener unregisters itself in both callbacks, so it handles only one result
                // and repeated delete attempts do not pile up listeners.
                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
                int subscriptionCount = 0;
                // A null result counts as zero subscriptions; with 0 devices as well, the flow
                // goes straight to deactivateAccount.
                if (querySubscriptionData != null) {
                    subscriptionCount = querySubscriptionData.getSubscriptionsCount();
                }
                if (subscriptionCount > 0) {
                    hideProgressDialog();
                    showNeedToCancelSubscriptionDialog();
                } else {
                    // Subscriptions are checked before devices, so a user with both sees only the
                    // subscription dialog.
                    if (DataManager.getMyDeviceCount() > 0) {
                        hideProgressDialog();
                        showDeleteDeviceDialog();
                    } else {
                        deactivateAccount();
                    }
                }
            }

            @Override
            public void onError(ErrorVo errorVo) {
                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
                hideProgressDialog();
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(EmailActivity.this, errorVo));
            }
        }).querySubscription(mTransactions.createTransaction());
    }

    private void showDeleteDeviceDialog() {
        new CustomDialog.Builder(EmailActivity.this)
                .setMessage(R.string.account_delete_devices_tips)
                .setOnPositiveClickListener(R.string.ok, null)
                .setOnNegativeClickListener(null, null)
                .show();
    }

    private void showNeedToCancelSubscriptionDialog() {
        new CustomDialog.Builder(EmailActivity.this)
                .setMessage(R.string.account_before_deleting_account_tips)
                .setOnPositiveClickListener(R.string.ok, null)
                .setOnNegativeClickListener(null, null)
                .show();
    }

    /**
     * Leaves the progress dialog from getSubscription showing. The new transaction lets the onVo
     * handlers match the reply.
     */
    private void deactivateAccount() {
        MLog.d(TAG, "deactivateAccount");
        DestoryUserEvent event = new DestoryUserEvent();
        event.transaction = mTransactions.createTransaction();
        AccountNetManager.getInstance().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DestoryUserVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();

        BaseResponse response = vo.getResponse();
        // A response that is null or not a success only hides the progress dialog; no message is
        // shown.
        if (response != null && response.isSuccess()) {
            AnkerAccountManager.getInstance().logOut(EmailActivity.this);
            // The dialog is built on the application context, not on this activity, which finishes
            // right after show.
            new CustomDialog.Builder(CamApplication.getContext())
                    .setMessage(R.string.account_deleted_account_successfully_tips)
                    .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            return false;
                        }
                    })
                    .setOnNegativeClickListener(null, null)
                    .create().show();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        // An error with an empty message hides the progress dialog and shows nothing else.
        if (!TextUtils.isEmpty(vo.message)) {
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo),
                    ContextCompat.getDrawable(this, R.drawable.error_icon));
        }
    }

}
