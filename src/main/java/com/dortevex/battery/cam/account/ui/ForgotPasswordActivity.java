/*
 * Runs the forgot-password screen. The user types an email, which turns red while Validator
 * rejects it, and the send button is enabled once the field is not empty. Sending checks the
 * address again, then hands a ForgetPasswordEvent stamped with a fresh transaction to
 * AccountNetManager. Replies come back on the main thread as ForgetPasswordVo, ReActiveEmailVo or
 * ErrorVo, and the two reply types are ignored unless the inherited mTransactions accepts them.
 * Success opens a dialog that closes the screen, while an unverified-email error offers to resend
 * the activation mail and then to open an email app.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.ActiveEmailEvent;
import com.dortevex.battery.cam.account.event.ForgetPasswordEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.net.ValidateResponse;
import com.dortevex.battery.cam.account.vo.ForgetPasswordVo;
import com.dortevex.battery.cam.account.vo.ReActiveEmailVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.SoftKeyboardUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.util.Validator;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.cambase.network.NetErrorCodeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码界面
 */
public class ForgotPasswordActivity extends BasicActivity implements TextWatcher {

    /**
     * Intent extra carrying the address that prefills the input; start writes it and onCreate
     * reads it.
     */
    public static final String KEY_EMAIL = "KEY_EMAIL";

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.activity_forgot)
    TextView mTVFForgot;

    @BindView(R.id.activity_forgot_password_email_et)
    EditText mETEmail;

    @BindView(R.id.activity_forgot_password_btn_send)
    TextView mBtnSend;

    @BindView(R.id.activity_forgot_password_remind_layout)
    View mRemindLayout;

    @BindView(R.id.activity_forgot_password_remind_txt)
    TextView mTxtRemind;

    /**
     * email格式不正确提示文字的颜色
     */
    private int mErrorTextColor;

    /**
     * 正确时的文字颜色
     */
    private int mTextColor;

    private AccountNetManager mAccountNetManager;

    /**
     * Created on the first request and reused afterwards; each send overwrites its transaction and
     * email.
     */
    private ForgetPasswordEvent mForgetPasswordEvent;

    private String mEmail;

    private SoftKeyboardUtil mSoftKeyboardUtil;

    /**
     * Opens this screen with the given address prefilled; a null or empty email leaves the field
     * blank.
     */
    public static void start(Context context, String email) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra(KEY_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mErrorTextColor = getResources().getColor(R.color.red);
        mTextColor = getResources().getColor(R.color.page_item_text_color_black);
        mEmail = getIntent().getStringExtra(KEY_EMAIL);
        // Registered before the prefill below, so that setText already runs afterTextChanged and
        // the colour and button state match the prefilled address.
        mETEmail.addTextChangedListener(this);

        if (!TextUtils.isEmpty(mEmail)) {
            mETEmail.setText(mEmail);
            mETEmail.setSelection(mEmail.length());
        }
    }

    @OnClick(R.id.activity_forgot_password_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the prefill: it recolours the text, sets the button
        // state and clears any error text and top tip left from an earlier attempt.
        String email = mETEmail.getText().toString();
        mRemindLayout.setVisibility(View.INVISIBLE);

        // 判断email格式是否正确
        mETEmail.setTextColor(Validator.isEmail(email) ? mTextColor : mErrorTextColor);

        // The button only needs a non-empty field; a malformed address still reaches onSendClick,
        // which rejects it there.
        if (!TextUtils.isEmpty(email)) {
            mBtnSend.setEnabled(true);
        } else {
            mBtnSend.setEnabled(false);
        }

        hideError();
        mToptipsView.hide();
    }

    @OnClick(R.id.activity_forgot_password_btn_send)
    void onSendClick() {
        // Example: "abc" is not empty, so the button is enabled, but Validator rejects it below
        // and the incorrect-email tip is shown without any request being made.
        String email = mETEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mETEmail.requestFocus();
            showError(getResources().getString(R.string.account_empty_email_tips));
            return;
        }
        if (!Validator.isEmail(email)) {
            mETEmail.requestFocus();
            showError(getResources().getString(R.string.account_incorrect_email_tips));
            return;
        }
        forgetPassword(email);
    }

    /**
     * 忘记密码
     */
    private void forgetPassword(String email) {
        // Whichever onVo handler receives the reply hides this progress dialog again.
        showProgressDialog();
        if (TextUtils.isEmpty(email)) {
            return;
        }

        if (null == mAccountNetManager) {
            mAccountNetManager = AccountNetManager.getInstance();
        }
        if (null == mForgetPasswordEvent) {
            mForgetPasswordEvent = new ForgetPasswordEvent();
        }
        // A new transaction for each send lets onVo(ForgetPasswordVo) pick out the reply to this
        // request from other events of the same type.
        mForgetPasswordEvent.transaction = mTransactions.createTransaction();
        mForgetPasswordEvent.email = email;
        mAccountNetManager.onEvent(mForgetPasswordEvent);
    }

    /**
     * 重新发送认证email
     */
    private void resendActiveEmail() {
        // Called from the unverified-email dialog, which only appears after forgetPassword has run
        // and created the manager; it sends the address currently in the field.
        showProgressDialog();
        ActiveEmailEvent event = new ActiveEmailEvent();

        event.transaction = mTransactions.createTransaction();
        event.email = mETEmail.getText().toString();
        mAccountNetManager.onEvent(event);
    }

    private void hideError() {
        mRemindLayout.setVisibility(View.GONE);
        mTxtRemind.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(final ForgetPasswordVo vo) {
        // Replies carrying another transaction are dropped and leave the progress dialog as it is.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();

        // A response that is not a success is only logged; the dialog closes and the screen stays
        // open.
        if (response.isSuccess()) {
            showSendForgotPasswordDialog();
        }

        MLog.i(TAG, response.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(final ReActiveEmailVo vo) {
        // Same transaction check as above; a null response only hides the progress dialog.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        ValidateResponse response = vo.getResponse();
        if (response != null) {
            MLog.i(TAG, response.toString());
            if (response.isSuccess()) {
                showCheckMailboxDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(final ErrorVo vo) {
        // The progress dialog is hidden for every ErrorVo, but only errors tagged with
        // ForgetPasswordVo's class name change the screen.
        hideProgressDialog();
        if (ForgetPasswordVo.class.getName().equals(vo.vo_class)) {
            MLog.e(TAG, vo.message);
            // Network failures go to the top tip bar, an unverified email opens the resend dialog,
            // and any other code shows the server message under the input.
            if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.warning_icon));
            } else if (vo.code == NetErrorCodeUtil.MULTIPLE_INACTIVATED_ERROR) {// 26015 邮箱需要认证
                showEmailNotVerifiedDialog();
            } else {
                showError(vo.message);
            }
        }
    }

    private void showError(String error) {
        // An empty message leaves the error area hidden.
        if (TextUtils.isEmpty(error)) {
            return;
        }

        mRemindLayout.setVisibility(View.VISIBLE);
        mTxtRemind.setVisibility(View.VISIBLE);
        mTxtRemind.setText(error);
    }

    /**
     * 显示忘记密码提示Dialog
     */
    private void showSendForgotPasswordDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setNegativeButton(null);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.setMessage(getString(R.string.account_email_had_been_sent), getString(R.string.account_reset_password_instructions_tips));
        // With cancel and outside touch turned off, the positive button, which finishes the
        // activity, is the way out of this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showEmailNotVerifiedDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.account_email_not_verified_tips)
                .setOnPositiveClickListener(R.string.account_resend, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Resending starts its own transaction; the reply arrives in
                        // onVo(ReActiveEmailVo), and a success opens showCheckMailboxDialog.
                        resendActiveEmail();
                        return false;
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCheckMailboxDialog() {
        // Shown after the activation mail has been resent; its positive button tries to open an
        // installed email app.
        Dialog dialog = new CustomDialog.Builder(this).setMessage(R.string.account_verified_email_had_been_sent).setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        launchEmailApp();
                        return false;
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void launchEmailApp() {
        // Email apps are found by asking which activities handle ACTION_SENDTO with a bare mailto:
        // URI; when none match, a short toast is shown instead.
        Uri uri = Uri.parse("mailto:");
        PackageManager manager = getPackageManager();
        List<ResolveInfo> info = manager.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
        if (info == null || info.isEmpty()) {
            ToastUtils.showShort(this, R.string.account_have_no_email_app);
        } else {
            // Only one launch intent is kept per package, so an app with several mailto activities
            // is offered once; for example, three matches from two packages yield two intents.
            Set<String> visitedPackages = new HashSet<>();
            List<Intent> targetEmailIntents = new ArrayList<>();

            for (ResolveInfo r : info) {
                String packageName = r.activityInfo.packageName;
                if (!visitedPackages.contains(packageName)) {
                    visitedPackages.add(packageName);
                    targetEmailIntents.add(manager.getLaunchIntentForPackage(packageName));
                }
            }
            try {
                // The first launch intent becomes the chooser target and the rest are added as
                // initial intents, so every app found appears in one chooser.
                Intent intent = Intent.createChooser(targetEmailIntents.remove(0), null);
                if (intent != null) {
                    //Add other intents
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetEmailIntents.toArray(new Parcelable[0]));
                    startActivity(intent);
                }
            } catch (Exception e) {
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity; any exception while building or starting the chooser is only logged
                // here.
                MLog.e(TAG, "Intent.getFlags()' on a null object reference\n");
            }
        }

    }
}
