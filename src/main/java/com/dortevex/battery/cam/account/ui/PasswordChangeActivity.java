/*
 * Runs the change-password screen. Three PasswordEditText fields feed a confirm button that stays
 * disabled until all three hold text. A tap checks the new password, checks that both copies
 * match, then sends a ChangePasswordEvent through AccountNetManager while a progress dialog shows.
 * Replies arrive later on the main thread as ChangePasswordVo or ErrorVo, and each is acted on
 * only if it carries a transaction this activity created. Success opens a dialog that closes the
 * screen, failures show in the inline remind area or the top tip, and typing in any field clears
 * the inline error.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.ChangePasswordEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.vo.ChangePasswordVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.Validator;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describle: 修改密码
 */

public class PasswordChangeActivity extends BasicActivity implements TextWatcher {
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.password_change_old_et)
    PasswordEditText mETold;
    @BindView(R.id.password_change_new_et)
    PasswordEditText mETnew;
    @BindView(R.id.password_change_again_et)
    PasswordEditText mETagain;
    @BindView(R.id.password_change_sure)
    TextView mTxtSure;

    @BindView(R.id.password_change_remind_layout)
    LinearLayout mRemindLayout;
    @BindView(R.id.password_change_remind_txt)
    TextView mTxtRemind;

    private AccountNetManager mAccountNetManager;

    /**
     * Reused for every submission: each call to change overwrites its transaction and both
     * passwords, so only the latest request's values remain.
     */
    private ChangePasswordEvent mChangePasswordEvent;

    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_password_change_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity watches all three fields, so afterTextChanged recomputes the button state
        // whichever field changes.
        mETold.addTextChangedListener(this);
        mETnew.addTextChangedListener(this);
        mETagain.addTextChangedListener(this);
    }

    @OnClick(R.id.password_change_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.password_change_sure)
    void onSureClick() {
        String old = mETold.getText().toString();
        String pw = mETnew.getText().toString();
        String again = mETagain.getText().toString();
        // Empty fields fall through with no message, and afterTextChanged keeps the confirm button
        // disabled in that state. Otherwise the checks run in the order new, repeat, match, and
        // the first failure focuses its field and shows its message; for example, a valid new
        // password with a different repeat stops at the match check.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pw) || TextUtils.isEmpty(again)) {

        } else if (!Validator.isPassword(pw)) {
            mETnew.setFocusable(true);
            mETnew.requestFocus();
            setError(getString(R.string.account_password_8_to_20_characters_hint));
        } else if (!Validator.isPassword(again)) {
            mETagain.setFocusable(true);
            mETagain.requestFocus();
            setError(getString(R.string.account_password_8_to_20_characters_hint));
        } else if (!TextUtils.equals(pw, again)) {
            mETagain.setFocusable(true);
            mETagain.requestFocus();
            setError(getString(R.string.account_password_input_different));
        } else {
            change(old, pw);
        }
    }

    @OnClick(R.id.password_change_txt_forget)
    void onForgetClick() {
        // Starts empty, so the forgot-password screen opens with no email when no passport data is
        // available.
        String forget = "";
        if (AnkerAccountManager.getInstance().getSimplePassportData() != null) {
            forget = AnkerAccountManager.getInstance().getSimplePassportData().email;
        }
        ForgotPasswordActivity.start(this, forget);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String old = mETold.getText().toString();
        String pw = mETnew.getText().toString();
        String again = mETagain.getText().toString();
        // Enabled only when all three fields hold text; for example, old and new filled but repeat
        // empty leaves it disabled.
        mTxtSure.setEnabled(!TextUtils.isEmpty(old) && !TextUtils.isEmpty(pw) && !TextUtils.isEmpty(again));
        mRemindLayout.setVisibility(View.GONE);
    }

    private void setError(String message) {
        // Empty or null messages are ignored, so the remind area never appears blank.
        if (TextUtils.isEmpty(message))
            return;
        mRemindLayout.setVisibility(View.VISIBLE);
        mTxtRemind.setText(message);
    }


    private void change(String old, String pw) {
        // Stays up until a matching ChangePasswordVo or ErrorVo reply hides it.
        showProgressDialog();

        if (this.mAccountNetManager == null) {
            this.mAccountNetManager = AccountNetManager.getInstance();
        }

        if (this.mChangePasswordEvent == null) {
            this.mChangePasswordEvent = new ChangePasswordEvent();
        }
        // A fresh transaction for each submit lets the reply handlers tell this request's replies
        // apart from others on the bus.
        mChangePasswordEvent.transaction = mTransactions.createTransaction();
        mChangePasswordEvent.original_password = old;
        mChangePasswordEvent.password = pw;
        mAccountNetManager.onEvent(mChangePasswordEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ChangePasswordVo vo) {
        // Replies from other transactions return before the progress dialog is touched.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        // A null or unsuccessful response only hides the progress dialog and shows no message.
        if (response != null && response.isSuccess()) {

            Dialog dialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.account_changed_password_successfully)
                    .setOnNegativeClickListener(null, null)
                    .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            finish();
                            return false;
                        }
                    })
                    .create();
            // Back presses and outside taps cannot dismiss the dialog, so the positive button,
            // which finishes the activity, is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();

        // Any error tagged with the ChangePasswordVo class name is shown as an incorrect current
        // password.
        if (ChangePasswordVo.class.getName().equals(vo.vo_class)) {
            // 当前密码不正确
            MLog.e(TAG, vo.message);
            setError(getString(R.string.account_current_password_incorrect));
        }

        // Network-coded errors also raise the top tip, so one reply can show both messages.
        if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo),
                    getResources().getDrawable(R.drawable.warning_icon));
        }

    }
}
