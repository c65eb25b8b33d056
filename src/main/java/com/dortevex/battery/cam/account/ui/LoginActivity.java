/*
 * Runs the sign-in screen: it checks the typed email and password, posts a login event to the
 * account network manager, and takes replies back as event-bus callbacks on the main thread, each
 * ignored unless its transaction was created here. A successful reply may still lack the account's
 * server domain or country code; the screen then gets a country code, asks for a domain estimate,
 * and, if the domain differs from the running one, switches the whole network stack to it and logs
 * in again. Only when the account domain matches the current domain does it save the email to the
 * login history, store the passport data, register the push token and open the main screen. A
 * delayed handler message bounds each attempt to 30 seconds, and touches are swallowed while a
 * login request is pending. The email field also offers a dropdown of past logins, and wrong
 * passwords step through escalating dialogs.
 */
package com.dortevex.battery.cam.account.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemUserAdapter;
import com.dortevex.battery.cam.account.event.ActiveEmailEvent;
import com.dortevex.battery.cam.account.event.EstimateDomainEvent;
import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.net.EstimateDomainResponse;
import com.dortevex.battery.cam.account.net.SimplePassportResponse;
import com.dortevex.battery.cam.account.net.ValidateResponse;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.account.utils.PasswordErrorUtilsKt;
import com.dortevex.battery.cam.account.vo.EstimateDomainVo;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.account.vo.ReActiveEmailVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.util.CountryCodeHelper;
import com.dortevex.battery.cam.common.Config;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.model.UserConfigBean;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.battery.cam.doorbell.push.net.RegisterTokenRequest;
import com.dortevex.battery.cam.doorbell.push.net.VDBPusnNetManager;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.EufyPolicyActivity;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.SoftKeyboardUtil;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.util.Validator;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.cambase.network.NetErrorCodeUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions annotation makes the permissions library generate the
 * LoginActivityPermissionsDispatcher called in onCreate, which asks for the permissions listed on
 * getPermissions before running it.
 */
@RuntimePermissions
public class LoginActivity extends BasicActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Intent extra that, when true, makes onResume show the expiry dialog.
     */
    public static final String KEY_IS_EXPIRE = "KEY_IS_EXPIRE";
    /**
     * Read with getIntExtra into expireTime, so callers pass an int here; a value above zero is a
     * number of seconds shown in the logout notice.
     */
    public static final String KEY_IS_BANNED = "KEY_IS_BANNED";
    /**
     * Cleared in onResume before the dialog is shown, so the dialog appears once per activity
     * instance.
     */
    private  boolean isExpire = false;
    /**
     * Seconds, scaled to milliseconds in showExpireDialog; zero or less means the expiry dialog is
     * not shown.
     */
    private  int expireTime = 0;
    /**
     * Request code for the sign-up screen; it shares the value 100 with LOGIN_TIME_OUT, but one is
     * matched in onActivityResult and the other is a handler message code, so they never meet.
     */
    public static final int REQUEST_CODE_FOR_REGISTER = 100;
    @BindView(R.id.activity_login_layout)
    View mActivityLayout;
    @BindView(R.id.activity_login_email_et)
    EditText mETemail;
    @BindView(R.id.activity_login_password_et)
    PasswordEditText mETpassword;
    @BindView(R.id.activity_login_txt_forgot)
    TextView mBtnForgot;
    @BindView(R.id.activity_login_btn_li)
    View mBtnLogin;
    @BindView(R.id.activity_login_sign_up)
    View mActivityLoginSignUp;
    @BindView(R.id.activity_login_remind_layout)
    LinearLayout mRemindLayout;
    @BindView(R.id.activity_login_remind_txt)
    TextView mTxtRemind;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.recyclerview)
    ListView mListView;
    @BindView(R.id.login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.user_more)
    ImageView mUserMore;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Past logins in the store's SORT_DESC order; positions here match adapter positions, which
     * the delete listener relies on when it removes by index.
     */
    private List<UserConfigBean> mLoginHistory;
    private ItemUserAdapter mItemUserAdapter;

    private AnkerAccountManager mAnkerAccountManager;
    private AccountNetManager mAccountNetManager;

    /**
     * Reused across attempts; login() gives it a fresh transaction, email and password each time.
     */
    private LoginEvent mLoginEvent;
    /**
     * Created on the first domain lookup and kept, so its ab field (the country code set in
     * getDomain) is copied into every later login event.
     */
    private EstimateDomainEvent mEstimateDomainEvent;
    /**
     * Set from a successful login reply outside test mode; null means no reply has arrived yet,
     * which makes the estimate handler start a login instead of finishing one.
     */
    private SimplePassportData mSimplePassportData;

    private int mTextColor;
    private int mErrorTextColor;

    /**
     * Set by the timeout message so a late country-code callback is dropped; reset at the start of
     * every login().
     */
    private boolean isLoginTimeout = false;
    public static final int LOGIN_TIME_OUT = 100;
    /**
     * 30 000 ms, restarted on every call to onLogInClick, including the automatic retries after a
     * domain switch.
     */
    public static final int LOGIN_TIME_OUT_DURATION = 30 * 1000;

    /**
     * True from login() until a login reply, an error or the timeout; while true
     * dispatchTouchEvent consumes every touch.
     */
    private boolean mIsLoadingLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The policy screen comes first until it is accepted, and an account kept signed in goes
        // straight to the main screen.
        if (!EufyPolicyActivity.isEufyPolicyAccept(this) || AnkerAccountManager.getInstance().isAutoLogin()) {
            // Reaching here with the policy already accepted means auto-login is on, so the main
            // screen opens; otherwise the policy screen opens.
            startActivity(new Intent(this, EufyPolicyActivity.isEufyPolicyAccept(this) ? CamMainActivity.class : EufyPolicyActivity.class));
            finish();
            return;
        }
        isExpire = getIntent().getBooleanExtra(KEY_IS_EXPIRE, false);
        // The banned extra is read as a count of seconds, used only by showExpireDialog.
        expireTime = getIntent().getIntExtra(KEY_IS_BANNED, 0);

        mAnkerAccountManager = AnkerAccountManager.getInstance();
        mErrorTextColor = getResources().getColor(R.color.red);
        mTextColor = getResources().getColor(R.color.page_item_text_color_black);

        // initView creates the adapter that initEvent and getLoginHistories both use, so it must
        // run first.
        initView();
        initEvent();
        getLoginHistories();
        // The generated dispatcher requests the location and storage permissions, then calls
        // getPermissions.
        LoginActivityPermissionsDispatcher.checkPermissionsThenRun(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isExpire) {
            isExpire = false;
            // Shown from onResume rather than onCreate so the dialog is created once the window is
            // in the foreground.
            showExpireDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only if a country code was requested during a login, so it may still
        // be null here.
        if (mCountryCodeHelper != null) {
            mCountryCodeHelper.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with no data closes this screen; with data, the email returned by sign-up
        // is filled in and any old password cleared.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_REGISTER) {
            if (null == data) {
                finish();
            } else {
                String email = data.getStringExtra("KEY_REGISETER_EMAIL");
                mETemail.setText(email);
                mETpassword.setText("");
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsLoadingLogin) {
            // Swallows the event so nothing on the screen, including the login button, reacts
            // while a login request is in flight.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initView() {
        mItemUserAdapter = new ItemUserAdapter(this);
        mListView.setAdapter(mItemUserAdapter);
    }

    private MyOnGlobalLayoutListener myOnGlobalLayoutListener = new MyOnGlobalLayoutListener();

    /**
     * Detects the soft keyboard from window geometry: the keyboard height is the root view height
     * minus the bottom of the visible frame. If the sign-up view would be covered, the whole
     * layout is slid up by the overlap. Example: root 2000 px, visible bottom 1200 gives 800;
     * sign-up at y 1500 on a 2000 px screen gives h = 500, so the layout moves up 300 px.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts at 0, so the first layout pass with a keyboard counts as the keyboard opening.
         */
        int previousKeyboardHeight;

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int currentKeyboardHeight = screenHeight - rect.bottom;
            MLog.d("Keyboard Size", "Size: " + currentKeyboardHeight);

            // Animates only on the open and close transitions, not on every layout pass while the
            // keyboard stays up.
            if (currentKeyboardHeight > 0 && previousKeyboardHeight == 0) {
                int[] location = new int[2];
                mActivityLoginSignUp.getLocationOnScreen(location);
                int h = ScreenUtils.getScreenHeight(LoginActivity.this) - location[1];
                MLog.d("Keyboard Size", "distanceH: " + h + " " + location[1] + " " + ScreenUtils.getScreenHeight(LoginActivity.this));
                if (h < currentKeyboardHeight) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mActivityLayout, "translationY", -(currentKeyboardHeight - h));
                    animator.setDuration(300);
                    animator.start();
                }
            } else if (previousKeyboardHeight > 0 && currentKeyboardHeight == 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mActivityLayout, "translationY", 0);
                animator.setDuration(300);
                animator.start();
            }
            // Stored after comparing so the next pass can tell a transition from a steady state.
            previousKeyboardHeight = currentKeyboardHeight;
        }
    }

    private void initEvent() {
        // Attached through the email field's tree observer, but it measures the whole window, so
        // it tracks the keyboard for any field.
        mETemail.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
        mETemail.setOnFocusChangeListener(this);
        mETpassword.setOnFocusChangeListener(this);
        mETemail.addTextChangedListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String email = ((UserConfigBean) mItemUserAdapter.getItem(position)).email;
                mETemail.setText(email);
                mETemail.setSelection(email.length());
                // The password is cleared because the chosen account may differ from the one the
                // password was typed for.
                mETpassword.setText("");
                hideLoginHistory();
            }
        });
        mItemUserAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // When history exists, padding on the end side makes room for the dropdown arrow;
                // in right-to-left layouts the end is the left edge, so left and right swap.
                boolean isRTL = AndroidUtil.isRTL();
                if (mItemUserAdapter.getCount() > 0) {
                    mUserMore.setVisibility(View.VISIBLE);
                    mETemail.setPadding(isRTL ? ScreenUtils.dip2px(LoginActivity.this,30) : 0, mETemail.getPaddingTop(),
                            !isRTL ? ScreenUtils.dip2px(LoginActivity.this,30) : 0, ScreenUtils.dip2px(LoginActivity.this,9) );
                } else {
                    mUserMore.setVisibility(View.GONE);
                    mETemail.setPadding(isRTL ? ScreenUtils.dip2px(LoginActivity.this,5) : 0, mETemail.getPaddingTop(),
                            !isRTL ? ScreenUtils.dip2px(LoginActivity.this,5) : 0, ScreenUtils.dip2px(LoginActivity.this,9) );
                    // With no history the list is forced closed and the form shown, since the
                    // arrow that toggles them is now gone.
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        mItemUserAdapter.setOnItemDeleteListener(new ItemUserAdapter.OnItemDeleteInterface() {
            @Override
            public void onDelete(int number) {
                // The entry is dropped from the in-memory list only when the store delete
                // succeeds, keeping list and adapter positions in step with the store.
                if (Config.User.delete((UserConfigBean) mItemUserAdapter.getItem(number))) {
                    mLoginHistory.remove(number);
                    mItemUserAdapter.setList(mLoginHistory);
                }
            }
        });
    }

    @OnClick(R.id.user_more)
    void onMoreClick() {
        // The form being visible means the list is hidden, so the arrow toggles between the two.
        if (mLoginLayout.getVisibility() == View.VISIBLE) {
            showLoginHistory();
        } else {
            hideLoginHistory();
        }
    }

    /**
     * Guarded on the list's visibility so repeated calls do nothing; focus leaves the email field
     * and the keyboard is hidden so the list is not covered.
     */
    private void showLoginHistory() {
        if (mListView.getVisibility() != View.VISIBLE) {
            mETemail.clearFocus();
            // INVISIBLE rather than GONE keeps the form's space in the layout while the list is
            // shown.
            mLoginLayout.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mUserMore.setImageResource(R.drawable.arrow_up);
            SoftKeyboardUtil.hideSoftInputFromWindow(this);
        }
    }

    private void hideLoginHistory() {
        if (mListView.getVisibility() == View.VISIBLE) {
            // Giving focus back to the email field also fires onFocusChange, which calls this
            // method again; the visibility check keeps that call harmless.
            mETemail.requestFocus();
            mLoginLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mUserMore.setImageResource(R.drawable.arrow_down);
        }
    }

    @OnClick(R.id.activity_login_btn_li)
    void onLogInClick() {
        MLog.i(TAG, "LoginProcess onLogInClick()");
        mETemail.clearFocus();
        mETpassword.clearFocus();
        String email = mETemail.getText().toString();
        String pwd = mETpassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mETemail.requestFocus();
            showLoginFail(getString(R.string.account_empty_email_tips));
            return;
        } else if (!Validator.isEmail(email)) {
            mETemail.requestFocus();
            showLoginFail(getString(R.string.account_incorrect_email_tips));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            mETpassword.requestFocus();
            showLoginFail(getString(R.string.account_empty_password_tips));
            return;
        }

        // The message is obtained before removeMessages, but it is not queued yet, so only the
        // older pending timeout is removed and each attempt gets a fresh 30 seconds.
        Message message = handler.obtainMessage(LOGIN_TIME_OUT);
        handler.removeMessages(LOGIN_TIME_OUT);
        handler.sendMessageDelayed(message, LOGIN_TIME_OUT_DURATION);
        String domain = DomainUtil.getDomain(this, email);
        String curDomain = NetWorkManager.getCurrentDomain(CamApplication.getContext());
        // With no domain stored for this email, and the app not already on the default domain nor
        // in test mode, the login is sent to the default domain instead of the current one.
        if (TextUtils.isEmpty(domain) && !TextUtils.equals(curDomain, "https://security-app.example/v1/") && !DomainUtil.isTestMode(this)) {
            MLog.i(TAG, "transServerDomain account has no domain");
            transServerDomain("https://security-app.example/v1/");
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("result", LoginReportEvent.LOGIN_SWITCH_DOMAIN);
            params.put("error_code", LoginReportEvent.SWITCH_DOMAIN_NOT_DEFAULT_US);
            LogReport.report(LoginReportEvent.LOGIN, params);
        }
        login(email, pwd);
    }

    @OnClick(R.id.activity_login_txt_forgot)
    void onForgotClick() {
        // Passes whatever is typed, possibly empty, for the reset screen to prefill.
        ForgotPasswordActivity.start(this, mETemail.getText().toString());
    }

    @OnClick(R.id.activity_login_sign_up)
    void onSignUpClick() {
        RegisteredActivity.start(this, REQUEST_CODE_FOR_REGISTER);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the email field is handled; focus changes on the password field have no effect.
        switch (view.getId()) {
            case R.id.activity_login_email_et:
                if (hasFocus) {
                    hideLoginHistory();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //hide remind
        mRemindLayout.setVisibility(View.GONE);
        mToptipsView.hide();

        //change color
        boolean isValidEmail = Validator.isEmail(editable.toString());
        // The email turns red while it does not pass Validator.isEmail and returns to the normal
        // color once it does.
        mETemail.setTextColor(isValidEmail ? mTextColor : mErrorTextColor);
    }

    @Override
    public void onBackPressed() {
        // Drops passport data that the login handler may have stored before the domain was
        // settled, so leaving the screen does not keep a half-finished login.
        mAnkerAccountManager.removePassportData();
        super.onBackPressed();
    }

    private void login(String email, String pwd) {
        // At five or more recorded errors the login is blocked only while the lockout time is
        // still running; if getEscapeTime returns zero, show5TimesErrorPasswordDialog returns
        // false and the attempt goes ahead.
        if (PasswordErrorUtilsKt.getErrorCount(email) >= 5) {
            if (show5TimesErrorPasswordDialog(email)) {
                return;
            }
        }
        if (null == mAccountNetManager) {
            mAccountNetManager = AccountNetManager.getInstance();
        }
        if (null == mLoginEvent) {
            mLoginEvent = new LoginEvent();
        }

        mIsLoadingLogin = true;
        // A fresh transaction per attempt is what the onVo handlers test with isMyTransaction
        // before acting on a reply.
        mLoginEvent.transaction = mTransactions.createTransaction();
        mLoginEvent.email = email;
        mLoginEvent.password = pwd;
        // Carries the country code from the last domain estimate, so a retry after a domain switch
        // sends it along.
        if (null != mEstimateDomainEvent) {
            mLoginEvent.ab = mEstimateDomainEvent.ab;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // Stays unclickable until a reply, an error or the timeout turns it back on.
        mBtnLogin.setClickable(false);
        isLoginTimeout = false;
        MLog.i(TAG, "LoginProcess login start");
        mAccountNetManager.onEvent(mLoginEvent);

    }

    /**
     * Relies on mAccountNetManager having been created by login(); that holds because this is
     * reached only from the unverified-email dialog shown after a login error.
     */
    private void resendActiveEmail() {
        showProgressDialog();
        ActiveEmailEvent activeEmailEvent = new ActiveEmailEvent();
        activeEmailEvent.transaction = mTransactions.createTransaction();
        activeEmailEvent.email = mETemail.getText().toString();
        mAccountNetManager.onEvent(activeEmailEvent);
    }

    /**
     * The final step of a login. The timeout is cancelled first so it cannot fire while the screen
     * closes; the password error count for the email is reset, the email is saved to history, and
     * the passport data is stored with true, unlike the false used while the domain was still
     * unsettled. The push token is then registered and the main screen replaces this one.
     */
    private void loginSuccess(SimplePassportData simplePassportData) {
        MLog.i(TAG, "LoginProcess loginSuccess()");
        handler.removeMessages(LOGIN_TIME_OUT);
        PasswordErrorUtilsKt.clearErrorCount(simplePassportData.email);
        saveUserEmailTodb(simplePassportData);
        mAnkerAccountManager.setPassportData(simplePassportData, true);
        VDBPusnNetManager.getInstance().registerPushToken(new RegisterTokenRequest(new Transactions().createTransaction(), FirebaseInstanceId.getInstance().getToken()));
        startActivity(new Intent(this, CamMainActivity.class));
        MLog.d("TestTime", "start CamMainAcitivity");
        finish();
    }

    /**
     * Moves every network client to the given domain: the passport data for the old domain is
     * dropped, the domain is saved, statistics are tagged with it, the Retrofit URL manager
     * rewrites all later requests to it, and MQTT is reinitialised and reconnected.
     */
    private void transServerDomain(String domain) {
        mAnkerAccountManager.removePassportData();
        NetWorkManager.setCurrentDomain(this, domain);
        Statistics.setEnvProperty(domain);
        RetrofitUrlManager.getInstance().startAdvancedModel(domain);
        RetrofitUrlManager.getInstance().setGlobalDomain(domain);
        MQTTManager.getInstance().reInitAndConnect();
    }

    private CountryCodeHelper mCountryCodeHelper;
    private String mCountryCode;
    /**
     * Country codes that arrive after the timeout are dropped; otherwise the code is cached in
     * mCountryCode for later attempts and the domain lookup starts.
     */
    private CountryCodeHelper.OnCountryCodeCallback mOnCountryCodeCallback = new CountryCodeHelper.OnCountryCodeCallback() {
        @Override
        public void onSuccess(String countryCode) {
            MLog.i(TAG, "LoginProcess getCountryCode success " + "countryCode:" + countryCode);
            if (isLoginTimeout) {
                MLog.e(TAG, "login time out ignore country code !");
            } else {
                mCountryCode = countryCode;
                getDomain(countryCode);
            }
        }
    };

    private void getCountryCode(String geoKey) {
        // The helper is built once with the first geo key; later calls reuse it and ignore any new
        // key.
        if (mCountryCodeHelper == null) {
            mCountryCodeHelper = new CountryCodeHelper(geoKey);
        }

        try {
            mCountryCodeHelper.getCountryCode(this, mOnCountryCodeCallback);
        } catch (SecurityException e) {
            MLog.i(TAG, "LoginProcess getCountryCode exception:" + e.toString());
            mProgressBar.setVisibility(View.GONE);
            mBtnLogin.setClickable(true);
            e.printStackTrace();
            Locale locale = Locale.getDefault();
            mOnCountryCodeCallback.onSuccess(locale.getCountry());
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("error_code", LocationEvent.LOCATE_EXCEPTION_FAIL);
            params.put("country_code", locale.getCountry());
            LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, params);
        }
    }

    /**
     * When a login reply is already held, the country code is written onto it and saved per email,
     * so the next login for that email can skip this lookup. The estimate request carries the code
     * in its ab field.
     */
    private void getDomain(String countryCode) {
        if (null == mEstimateDomainEvent) {
            mEstimateDomainEvent = new EstimateDomainEvent();
        }

        if (mSimplePassportData != null) {
            mSimplePassportData.ab_code = countryCode;
            DomainUtil.setCountryCode(this, countryCode, mSimplePassportData.email);
        }

        mEstimateDomainEvent.ab = countryCode;
        mEstimateDomainEvent.transaction = mTransactions.createTransaction();
        mAccountNetManager.onEvent(mEstimateDomainEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(EstimateDomainVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        final EstimateDomainResponse response = vo.getResponse();
        MLog.i(TAG, "LoginProcess EstimateDomain success");
        if (mSimplePassportData != null) {
            // Saving the domain per email lets onLogInClick find it next time, so the switch to
            // the default domain is skipped.
            mSimplePassportData.domain = response.data.Domain;
            DomainUtil.setDomain(this, mSimplePassportData.domain, mSimplePassportData.email);
        }
        if (DomainUtil.isServerLocalDomainEqual(response.data.Domain, NetWorkManager.getCurrentDomain(this))) {
            if (mSimplePassportData != null) {
                MLog.i(TAG, "LoginProcess EstimateDomain loginSuccess");
                loginSuccess(mSimplePassportData);
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("result", LoginReportEvent.LOGIN_SUCCESS);
                LogReport.report(LoginReportEvent.LOGIN, params);
            } else {
                MLog.i(TAG, "LoginProcess EstimateDomain  onLogInClick()");
                onLogInClick();
            }
        } else {
            MLog.i(TAG, "LoginProcess EstimateDomain  transServerDomain()");
            transServerDomain(DomainUtil.getServerDomainType(response.data.Domain));
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("result", LoginReportEvent.LOGIN_SWITCH_DOMAIN);
            params.put("error_code", LoginReportEvent.SWITCH_DOMAIN_ESTIMATE);
            LogReport.report(LoginReportEvent.LOGIN, params);
            onLogInClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ReActiveEmailVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        ValidateResponse response = vo.getResponse();

        if (null != response) {
            MLog.i(TAG, response.toString());
            if (response.isSuccess()) {
                showCheckMailboxDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(LoginVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Cleared as soon as a reply arrives, so touches work again even while the domain lookup
        // continues.
        mIsLoadingLogin = false;
        final SimplePassportResponse response = vo.getResponse();
        MLog.i(TAG, "LoginProcess login success");
        if (null != response) {
            MLog.i(TAG, response.toString());
            if (response.isSuccess() && null != response.data) {
                boolean isTestMode = DomainUtil.isTestMode(this);
                // Test mode skips every domain and country-code check and completes the login at
                // once.
                if (isTestMode) {
                    MLog.i(TAG, "isTestMode:" + isTestMode + " privilege: " + response.data.privilege);
                    loginSuccess(response.data);
                    return;
                }
                mSimplePassportData = response.data;
                if (null != mSimplePassportData) {
                    String userId = mSimplePassportData.user_id;
                    MLog.i(TAG, "userId:" + userId);
                    if (!TextUtils.isEmpty(userId)) {
                        CrashReport.setUserId(userId);
                        LogReport.setUserProperty("user_id", userId);
                    }
                }

                if (TextUtils.isEmpty(mSimplePassportData.domain)) {
                    mSimplePassportData.domain = DomainUtil.getDomain(this, mSimplePassportData.email);
                } else {
                    DomainUtil.setDomain(this, mSimplePassportData.domain, mSimplePassportData.email);
                }
                if (TextUtils.isEmpty(mSimplePassportData.ab_code)) {
                    mSimplePassportData.ab_code = DomainUtil.getCountryCode(this, mSimplePassportData.email);
                } else {
                    DomainUtil.setCountryCode(this, mSimplePassportData.ab_code, mSimplePassportData.email);
                }
                // Stored with false because the domain may still change; it is removed on back
                // press, an estimate failure or a domain switch.
                mAnkerAccountManager.setPassportData(mSimplePassportData, false);

                if (TextUtils.isEmpty(mSimplePassportData.domain) || TextUtils.isEmpty(mSimplePassportData.ab_code)) {
                    // mCountryCode survives across attempts in this activity, so only the first
                    // lookup needs the helper; later ones go straight to the domain estimate.
                    if (TextUtils.isEmpty(mCountryCode)) { // no country code , get it
                        MLog.i(TAG, "LoginProcess mCountryCode is empty, getCountryCode()");
                        getCountryCode(mSimplePassportData.geo_key);
                    } else {  // has country code , get domain directly
                        MLog.i(TAG, "LoginProcess mCountryCode:" + mCountryCode + "getDomain()");
                        getDomain(mCountryCode);
                    }
                    return;
                } else {
                    // On a mismatch onLogInClick runs again against the new domain, where this
                    // handler repeats the comparison.
                    if (!DomainUtil.isServerLocalDomainEqual(mSimplePassportData.domain, NetWorkManager.getCurrentDomain(this))) { // if account domain is not equal to running server domain
                        MLog.i(TAG, "LoginProcess transServerDomain()");
                        transServerDomain(DomainUtil.getServerDomainType(mSimplePassportData.domain));
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("result", LoginReportEvent.LOGIN_SWITCH_DOMAIN);
                        params.put("error_code", LoginReportEvent.SWITCH_DOMAIN_HAS_DOMAIN);
                        LogReport.report(LoginReportEvent.LOGIN, params);

                        onLogInClick();
                        return;
                    } else {
                        loginSuccess(mSimplePassportData);
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("result", LoginReportEvent.LOGIN_SUCCESS);
                        LogReport.report(LoginReportEvent.LOGIN, params);
                    }
                }
            }
        }
        // Reached after a failed or empty reply and after the success branch; the paths that
        // return early leave the progress bar up because the flow is still running.
        mProgressBar.setVisibility(View.GONE);
        mBtnLogin.setClickable(true);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // The timeout ends the wait on screen: it unlocks touches, the button and the progress
        // views, and reports the timeout.
        if (msg.what == LOGIN_TIME_OUT) {
            MLog.e(TAG, "LoginProcess login time out!");
            isLoginTimeout = true;
            // With no country code yet, the locale's country is stored so a later attempt goes
            // straight to the domain estimate instead of the helper.
            if (TextUtils.isEmpty(mCountryCode)) {
                mCountryCode = Locale.getDefault().getCountry();
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("error_code", LocationEvent.LOCATE_TIME_OUT_FAIL);
                params.put("country_code", mCountryCode);
                LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, params);
            }
            mIsLoadingLogin = false;
            hideProgressDialog();
            mProgressBar.setVisibility(View.GONE);
            mBtnLogin.setClickable(true);

            ArrayMap<String, Object> paramsLogin = new ArrayMap<>();
            paramsLogin.put("result", LoginReportEvent.LOGIN_TIMEOUT);
            LogReport.report(LoginReportEvent.LOGIN, paramsLogin);
        }
        // Other message codes, and this one after handling, go on to the base activity.
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        mIsLoadingLogin = false;
        hideProgressDialog();
        mProgressBar.setVisibility(View.GONE);
        mBtnLogin.setClickable(true);
        handler.removeMessages(LOGIN_TIME_OUT);
        if (LoginVo.class.getName().equals(vo.vo_class)) {
            MLog.i(TAG, "LoginProcess login fail");
            MLog.e(TAG, vo.message);
            // Network errors show in the top tip bar rather than a dialog.
            if (vo.code == ErrorVo.CODE_NETWORK_ERROR) {
                mToptipsView.show(MediaErrorCode.getServerErrorInfo(this,vo), getResources().getDrawable(R.drawable.warning_icon));

            } else if (vo.code == NetErrorCodeUtil.MULTIPLE_INACTIVATED_ERROR) {
                showInactivated();
            }else if (vo.code == NetErrorCodeUtil.MULTIPLE_EMAIL_PASSWORD_ERROR) {
                showLoginNameOrPasswordErrorDialog();
            } else {
                showLoginFail(MediaErrorCode.getServerErrorInfo(this,vo));
            }
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("result", LoginReportEvent.LOGIN_FAIL);
            params.put("error_code", vo.code);
            LogReport.report(LoginReportEvent.LOGIN, params);
        } else if (ReActiveEmailVo.class.getName().equals(vo.vo_class)) {
            showLoginFail(MediaErrorCode.getServerErrorInfo(this,vo));
        } else if (EstimateDomainVo.class.getName().equals(vo.vo_class)) {
            MLog.i(TAG, "LoginProcess EstimateDomain  fail");
            mAnkerAccountManager.removePassportData();
            showLoginFail(MediaErrorCode.getServerErrorInfo(this,vo));
        }
    }

    private void showLoginFail(String message) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(message);
        dialog.setNegativeButton(null);
        dialog.show();
    }

    private void showLoginNameOrPasswordErrorDialog() {
        // incCount returns the new count for this email: 1 or 2 shows a plain message, 3 or 4 adds
        // a reset button, 5 and above shows the lockout dialog. Example: the fifth wrong password
        // gives 5 and the lockout dialog, which shows nothing if the lockout time is already zero.
        String email = mETemail.getText().toString();
        int errorCount = PasswordErrorUtilsKt.incCount(email);
        if (errorCount <= 2) {
            new CustomDialog.Builder(this)
                    .setMessage(R.string.account_email_or_password_incorrect)
                    .setOnNegativeClickListener(null, null)
                    .show();
        } else if (errorCount <= 4) {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.account_password_enterd_incorrectly)
                    .setMessage(R.string.account_password_enterd_incorrectly_tips)
                    .setOnNegativeClickListener(R.string.account_not_now, null)
                    .setOnPositiveClickListener(R.string.account_reset, new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            ForgotPasswordActivity.start(LoginActivity.this, email);
                            return false;
                        }
                    })
                    .show();
        } else {
            show5TimesErrorPasswordDialog(email);
        }
    }

    private boolean show5TimesErrorPasswordDialog(String email) {
        // Returns true only when a dialog was shown, which is what login() uses to block the
        // attempt; the remaining time is formatted into the message.
        int errorTime = PasswordErrorUtilsKt.getEscapeTime(email);
        if (errorTime > 0) {
            new CustomDialog.Builder(this)
                    .setMessage(getString(R.string.account_password_error_5_times, errorTime))
                    .setOnNegativeClickListener(null, null)
                    .show();
            return true;
        }
        return false;
    }

    // emails history
    private void getLoginHistories() {
        // When history exists, the first entry's email is filled in and focus goes to the
        // password; setting the text also runs afterTextChanged, which colors the email.
        mLoginHistory = Config.User.queryAllBySort("SORT_DESC");
        mItemUserAdapter.setList(mLoginHistory);

        if (null == mLoginHistory || mLoginHistory.isEmpty()) {
            mETemail.requestFocus();
        } else {
            mETemail.setText(mLoginHistory.get(0).email);
            mETpassword.requestFocus();
            mItemUserAdapter.setList(mLoginHistory);
        }
    }

    /**
     * Looks up the email in the in-memory history: a new email is inserted with its avatar and the
     * current time, an existing one only gets its login time updated. Store failures are only
     * logged and do not stop the login.
     */
    private void saveUserEmailTodb(SimplePassportData simplePassportData) {
        if (simplePassportData == null) {
            return;
        }
        UserConfigBean loginUser = getLoginUserFromHistory(simplePassportData.email);
        if (loginUser == null) {
            loginUser = new UserConfigBean();
            loginUser.email = simplePassportData.email;
            loginUser.avatar = simplePassportData.avatar;
            loginUser.loginTime = System.currentTimeMillis();
            boolean insertSucc = Config.User.insert(loginUser);
            if (!insertSucc) {
                Log.d("LoginActivity", "insert login history to db fail!");
            }
        } else {
            loginUser.loginTime = System.currentTimeMillis();
            boolean updateSucc = Config.User.update(loginUser);
            if (!updateSucc) {
                Log.d("LoginActivity", "update login history to db fail!");
            }
        }
    }

    private UserConfigBean getLoginUserFromHistory(String email) {
        if (mLoginHistory != null) {
            for (UserConfigBean configBean : mLoginHistory) {
                // Compared with equals, so the same address typed in a different case is treated
                // as a new history entry.
                if (configBean.email.equals(email)) {
                    return configBean;
                }
            }
        }
        return null;
    }

    private void showInactivated() {
        // Both buttons of the unverified-email dialog lead back here: one opens a mail app, the
        // other resends the verification mail.
        EmailNotVerifiedDialog inactiveDialog = new EmailNotVerifiedDialog(this);
        inactiveDialog.setOnButtonClickListener(new EmailNotVerifiedDialog.OnButtonClickListener() {
            @Override
            public void openEmail() {
                launchEmailApp();
            }

            @Override
            public void resendVerifyMail() {
                resendActiveEmail();
            }
        });
        inactiveDialog.show();
    }

    private void showCheckMailboxDialog() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.account_verified_email_had_been_sent)
                .setOnNegativeClickListener(null, null)
                .show();
    }

    private void showExpireDialog() {
        // The dialog is shown only when expireTime is above zero. expireTime is in seconds and is
        // multiplied by 1000L for TimeUtil, so 90 becomes 90 000 ms; the long literal keeps large
        // counts from overflowing int.
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(null);
        String message = getString(R.string.account_login_expired);
        if (null != message) {
            if(expireTime > 0) {
                builder.setTitle(R.string.account_login_log_out_notice_title);
                builder.setMessage(getString(R.string.account_login_log_out_notice, TimeUtil.getTimeString(expireTime * 1000L))).show();
            }
        }
    }

    private void launchEmailApp() {
        // Finds every activity that handles a mailto: link, keeps one launch intent per package,
        // and offers them in a chooser. The first intent is the chooser's target and the rest are
        // extra choices. Example: three matching activities from two packages give two intents,
        // one target plus one extra. Launch intents open each app's main screen, not a compose
        // screen.
        final Uri uri = Uri.parse("mailto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        final List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(it, 0);
        if (null == resolveInfos || resolveInfos.isEmpty()) {
            ToastUtils.showShort(this, R.string.account_have_no_email_app);
        } else {
            final Set<String> pkgNames = new HashSet<>();
            final List<Intent> intentList = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                String pkgName = resolveInfo.activityInfo.packageName;
                // The set prevents a package from appearing twice when it has several mailto:
                // activities.
                if (!pkgNames.contains(pkgName)) {
                    pkgNames.add(pkgName);
                    intentList.add(getPackageManager().getLaunchIntentForPackage(pkgName));
                }
            }
            if (resolveInfos.size() > 0) {
                Intent chooserIntent = Intent.createChooser(intentList.remove(0), null);
                if (null != chooserIntent) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                }
            }
        }

    }

    /**
     * The body only logs; the annotation is what makes the generated dispatcher request location
     * and storage permissions before calling it.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getPermissions() {
        MLog.d(TAG, "--getPermissions--");
    }
}
