/*
 * Runs the account sign-up screen. Every edit in the email, password or nickname field rechecks
 * all three: the sign-up button turns on only when none is empty, and badly formed input is
 * coloured red. A tap on sign-up validates the fields in order and, if all pass, sends a
 * RegisterEvent to AccountNetManager while a progress dialog shows. Results arrive through the two
 * EventBus handlers on the main thread. A success returns the registered email as the activity
 * result, while each error leads to a top tip or a dialog. The legal sentence below the form gets
 * blue, underlined, clickable spans that open the three policy pages.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.net.SimplePassportResponse;
import com.dortevex.battery.cam.account.vo.RegisterVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.battery.cam.common.utils.EditTextUtil;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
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
 * 注册
 */
public class RegisteredActivity extends BasicActivity implements TextWatcher {
    /**
     * Result extra key under which setCallbackEmail returns the submitted email to the activity
     * that called start.
     */
    public static final String KEY_REGISETER_EMAIL = "KEY_REGISETER_EMAIL";
    @BindView(R.id.activity_registered)
    TextView mTVRegister;
    @BindView(R.id.activity_registered_email_et)
    EditText mETemail;
    @BindView(R.id.activity_registered_password_et)
    PasswordEditText mETpassword;
    @BindView(R.id.activity_registered_nickname_et)
    EditText mETnickname;
    @BindView(R.id.activity_registered_remind_layout)
    View mRemindLayout;
    @BindView(R.id.checkbox_rcv_news)
    CheckBox mChbSubscribe;
    @BindView(R.id.activity_registered_remind_txt)
    TextView mTxtRemind;
    @BindView(R.id.activity_registered_sign_up)
    TextView mBtnSignUp;
    @BindView(R.id.service_privacy_txt)
    TextView mPrivacy;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Fetched lazily from AccountNetManager.getInstance() on the first valid sign-up tap.
     */
    private AccountNetManager mAccountNetManager;

    /**
     * Created once and reused for every attempt, with its fields overwritten per request;
     * setCallbackEmail reads its email, so it must have been filled by register before any success
     * or duplicate-account path runs.
     */
    private RegisterEvent mRegisterEvent;

    /**
     * Resolved once in onCreate; afterTextChanged applies one of the two to each field to mark it
     * valid or invalid.
     */
    private int mErrorTextColor;
    private int mTextColor;

    /**
     * The caller receives RESULT_OK with the email under KEY_REGISETER_EMAIL once registration
     * succeeds or the account already exists.
     */
    public static void start(final Activity activity,int request) {
        Intent intent = new Intent(activity, RegisteredActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setListener so the colours are ready when afterTextChanged first runs.
        mErrorTextColor= getResources().getColor(R.color.red);
        mTextColor= getResources().getColor(R.color.page_item_text_color_black);

        initView();
        setListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_registered_layout;
    }

    /**
     * A policy title that does not occur in the sentence gets an indexOf of -1 and is skipped, so
     * no span is set at a negative index.
     */
    private void initView() {
        String  all = getString(R.string.account_privacy_policy_before_register);
        SpannableStringBuilder ab = new SpannableStringBuilder(all);
        final String[] policy = {getString(R.string.drawer_about_terms_of_service),
                getString(R.string.drawer_about_privacy_policy),
                getString(R.string.drawer_about_data_policy)};

        int colorBlue = getResources().getColor(R.color.txt_FF2B92F9);
        int[] colorsBlue = {colorBlue, colorBlue, colorBlue};
        for (int i = 0; i < policy.length; i++) {
            // Only the first occurrence is styled; a title that appears twice is spanned at its
            // first match alone.
            int startIndex = all.indexOf(policy[i]);
            if (startIndex < 0) {
                continue;
            }
            ab.setSpan(new ForegroundColorSpan(colorsBlue[i]), startIndex, startIndex + policy[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ab.setSpan(new UnderlineSpan(), startIndex, startIndex + policy[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Clickable spans are added per title because each opens a different type query; they
        // reuse the same indexOf bounds as the colour spans, so both stay aligned.
        if (all.contains(policy[0])) ab.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The domain from getCurrentDomain is joined directly to the path, so it has to
                // end with the path separator for the URL to be valid.
                String url = NetWorkManager.getCurrentDomain(RegisteredActivity.this) + "overall/termsof?type=termsofservice";
                WebActivity.start(RegisteredActivity.this, policy[0], url);
            }
        }, all.indexOf(policy[0]), all.indexOf(policy[0]) + policy[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (all.contains(policy[1])) ab.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = NetWorkManager.getCurrentDomain(RegisteredActivity.this) + "overall/termsof?type=privacypolicy";
                WebActivity.start(RegisteredActivity.this, policy[1], url);
            }
        }, all.indexOf(policy[1]), all.indexOf(policy[1]) + policy[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (all.contains(policy[2])) ab.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = NetWorkManager.getCurrentDomain(RegisteredActivity.this) + "overall/termsof?type=datapolicy";
                WebActivity.start(RegisteredActivity.this, policy[2], url);
            }
        }, all.indexOf(policy[2]), all.indexOf(policy[2]) + policy[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPrivacy.setText(ab);
        // Without LinkMovementMethod the clickable spans would be drawn but would never receive
        // taps.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * All three fields share this activity as their watcher, so an edit in any of them reruns the
     * same full check.
     */
    private void setListener() {
        mETemail.addTextChangedListener(this);
        mETpassword.addTextChangedListener(this);
        mETnickname.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Re-reads all three fields whichever one changed. Emptiness decides the button, while the
     * colours show format validity separately, so a filled but malformed email still enables the
     * button and is caught later by onSignUpClick. Any edit also clears a shown error and the top
     * tip.
     */
    @Override
    public void afterTextChanged(Editable s) {
        final String email = mETemail.getText().toString();
        final String password = mETpassword.getText().toString();
        final String nickname = mETnickname.getText().toString();
        mRemindLayout.setVisibility(View.INVISIBLE);
        final boolean isEnable = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(nickname);
        mBtnSignUp.setEnabled(isEnable);
        mETemail.setTextColor(Validator.isEmail(email) ? mTextColor : mErrorTextColor);
        mETpassword.setTextColor(Validator.isPassword(password) ? mTextColor : mErrorTextColor);
        // The order of the colours is reversed from the two lines above because
        // containInvalidCharacter reports a failure rather than validity.
        mETnickname.setTextColor(EditTextUtil.containInvalidCharacter(nickname) ? mErrorTextColor : mTextColor);

        hideError();
        mToptipsView.hide();
    }

    @OnClick(R.id.activity_registered_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_registered_sign_up)
    void onSignUpClick() {

        // Clears any RESULT_OK from an earlier attempt, so the caller gets the email only once a
        // later response sets it again.
        setResult(RESULT_CANCELED);

        final String email = mETemail.getText().toString();
        final String password = mETpassword.getText().toString();
        final String nickname = mETnickname.getText().toString();

        // Checks run in a fixed order and stop at the first failure, focusing that field and
        // showing one message; for example, an empty email with a bad password reports only the
        // email.
        if (TextUtils.isEmpty(email)) {
            mETemail.requestFocus();
            showError(getResources().getString(R.string.account_empty_email_tips));
            return;
        }

        if (!Validator.isEmail(email)) {
            mETemail.requestFocus();
            showError(getResources().getString(R.string.account_incorrect_email_tips));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mETpassword.requestFocus();
            showError(getResources().getString(R.string.account_empty_password_tips));
            return;
        }

        if (!Validator.isPassword(password)) {
            mETpassword.requestFocus();
            showError(getString(R.string.account_password_8_to_20_characters_hint));
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            mETnickname.requestFocus();
            showError(getResources().getString(R.string.account_empty_nickname_tips));
            return;
        }

        if (EditTextUtil.containInvalidCharacter(nickname)) {
            mETnickname.requestFocus();
            showError(getResources().getString(R.string.account_nickname_contain_strange_characters_tips));
            return;
        }

        // Reached only when all six checks have passed.
        register(email, password, nickname);
    }

    /**
     * An empty message returns early, so the remind area is never shown blank.
     */
    private void showError(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        mRemindLayout.setVisibility(View.VISIBLE);
        mTxtRemind.setVisibility(View.VISIBLE);
        mTxtRemind.setText(content);


    }

    /**
     * The layout stays INVISIBLE and keeps its space, while the text is set to GONE.
     */
    private void hideError(){
        mRemindLayout.setVisibility(View.INVISIBLE);
        mTxtRemind.setVisibility(View.GONE);
    }

    /**
     * Each call takes a new transaction from mTransactions so that onVo can drop responses to
     * other requests; the subscribe flag is read from the checkbox at the moment of submission.
     */
    private void register(String email, String password, String nick_name) {

        if (mAccountNetManager == null) {
            mAccountNetManager = AccountNetManager.getInstance();
        }

        if (mRegisterEvent == null) {
            mRegisterEvent = new RegisterEvent();
        }

        showProgressDialog();

        mRegisterEvent.transaction = mTransactions.createTransaction();
        mRegisterEvent.email = email;
        mRegisterEvent.password = password;
        mRegisterEvent.nick_name = nick_name;
        mRegisterEvent.is_subscribe = mChbSubscribe.isChecked();
        mAccountNetManager.onEvent(mRegisterEvent);
    }


    /**
     * Responses not tied to one of this activity's transactions are ignored and leave the progress
     * dialog showing. On success the email is set as the result first; a non-empty auth_token then
     * closes the screen at once, otherwise the user is asked to activate the account by email. A
     * response that is not a success only hides the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(RegisterVo vo) {

        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        SimplePassportResponse response = vo.getResponse();
        if (null != response && response.isSuccess()) {

            MLog.i(TAG, response.toString());

            setCallbackEmail();

            if (response.data != null && !TextUtils.isEmpty(response.data.auth_token)) {
                this.finish();
            } else {
                showSignUpSuccessDialog();
            }
        }
    }


    /**
     * Hides the progress dialog for every ErrorVo but reacts only when vo_class names RegisterVo:
     * a network error shows the top tip, a duplicate registration shows a dialog that can return
     * the email, and any other code shows a failure dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {

        hideProgressDialog();

        String voClass = vo.vo_class;
        if (RegisterVo.class.getName().equals(voClass)) {

            MLog.e(TAG, vo.message);
            if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this,vo),getResources().getDrawable(R.drawable.warning_icon));
            } else if (vo.code == NetErrorCodeUtil.MULTIPLE_REGISTRATION_ERROR) {
                showAccountHasBeenRegisteredDialog();
            } else {
                showLoginFail(MediaErrorCode.getServerErrorInfo(this,vo));
            }
        }
    }


    /**
     * Neither the back key nor a tap outside can dismiss this dialog, so it is left only through
     * the positive button, which opens a mail app, sets the result and finishes.
     */
    private void showSignUpSuccessDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.account_active_account_through_mailbox_tip)
                .setOnPositiveClickListener(R.string.account_open_email, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        launchEmailApp();
                        setCallbackEmail();
                        RegisteredActivity.this.finish();
                        return false;
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Depends on mRegisterEvent having been filled by register; each caller runs only after a
     * response to that request.
     */
    public void setCallbackEmail() {
        Intent i = new Intent();
        i.putExtra(KEY_REGISETER_EMAIL, mRegisterEvent.email);
        RegisteredActivity.this.setResult(RESULT_OK, i);
    }

    /**
     * Only the positive button returns the email as the result and finishes the screen.
     */
    private void showAccountHasBeenRegisteredDialog() {

        new CustomDialog.Builder(this)
                .setMessage(R.string.account_sign_up_has_been_registered)
                .setOnNegativeClickListener(null,null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        setCallbackEmail();
                        RegisteredActivity.this.finish();
                        return false;
                    }
                })
                .show();

    }

    /**
     * Shows the server message with only a negative button set up, and the screen stays open for
     * another attempt.
     */
    private void showLoginFail(String msg) {
        new CustomDialog.Builder(this)
            .setMessage(msg)
            .setOnNegativeClickListener(null,null)
            .show();

    }

    /**
     * Finds the activities that handle a mailto: SENDTO and keeps one launch intent per package,
     * so an app with several matching activities appears once. The first intent becomes the
     * chooser's main target and the rest go in EXTRA_INITIAL_INTENTS.
     */
    private void launchEmailApp() {

        Uri uri = Uri.parse("mailto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> infoList = pm.queryIntentActivities(it, 0);

        if (infoList == null || infoList.isEmpty()) {
            ToastUtils.showShort(RegisteredActivity.this, R.string.account_have_no_email_app);
            return;
        }

        Set<String> packageNameSet = new HashSet<>();
        List<Intent> targetEmailAppIntents = new ArrayList<>();

        for (ResolveInfo info : infoList) {
            final String packageName = info.activityInfo.packageName;
            if (!packageNameSet.contains(packageName)) {
                packageNameSet.add(packageName);
                // Opens the app's launch activity, not the mailto: handler that matched.
                targetEmailAppIntents.add(getPackageManager().getLaunchIntentForPackage(packageName));
            }
        }

        // infoList was non-empty, so this list holds at least one entry here.
        final Intent pick = targetEmailAppIntents.remove(0);
        // Null when the first package has no launch activity.
        if (pick == null) {
            ToastUtils.showShort(RegisteredActivity.this, R.string.account_have_no_email_app);
            return;
        }

        Intent chooserIntent = Intent.createChooser(pick, null);
        if (chooserIntent != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetEmailAppIntents.toArray(new Parcelable[0]));
            startActivity(chooserIntent);
        }
    }
}
