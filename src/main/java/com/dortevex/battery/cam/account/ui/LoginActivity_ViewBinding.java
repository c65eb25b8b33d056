/*
 * Wires LoginActivity's fields to the views of its window, and attaches click handlers for the
 * more-accounts icon, the login button, the forgot link and the sign-up button. The constructor
 * looks up each view by id, failing with an error that names the field if a view is absent or of
 * the wrong type. It keeps the four clickable views so that unbind can remove their listeners.
 * unbind clears every field and listener, and it throws if called a second time.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View userMoreView;

  private View loginView;

  private View forgotView;

  private View signUpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mETemail = Utils.findRequiredViewAsType(source, R.id.activity_login_email_et, "field 'mETemail'", EditText.class);
    // One lookup serves both the typed field and the click handler. The view is kept in
    // userMoreView for unbind.
    view = Utils.findRequiredView(source, R.id.user_more, "field 'mUserMore' and method 'onMoreClick'");
    target.mUserMore = Utils.castView(view, R.id.user_more, "field 'mUserMore'", ImageView.class);
    userMoreView = view;
    // Debouncing ignores a repeated tap until the listener re-enables itself, so one quick double
    // tap triggers onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.mETpassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password_et, "field 'mETpassword'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_btn_li, "field 'mBtnLogin' and method 'onLogInClick'");
    // mBtnLogin is stored as a plain View without a cast, so any view type under this id is
    // accepted.
    target.mBtnLogin = view;
    loginView = view;
    // Login taps are debounced the same way, which keeps a double tap from starting onLogInClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_txt_forgot, "field 'mBtnForgot' and method 'onForgotClick'");
    target.mBtnForgot = Utils.castView(view, R.id.activity_login_txt_forgot, "field 'mBtnForgot'", TextView.class);
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick();
      }
    });
    target.mRemindLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_remind_layout, "field 'mRemindLayout'", LinearLayout.class);
    target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.activity_login_remind_txt, "field 'mTxtRemind'", TextView.class);
    // The id recyclerview must name a ListView in this layout, since the type check is against
    // ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", ListView.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // mActivityLayout is also left uncast, so only its presence is checked.
    target.mActivityLayout = Utils.findRequiredView(source, R.id.activity_login_layout, "field 'mActivityLayout'");
    view = Utils.findRequiredView(source, R.id.activity_login_sign_up, "field 'mActivityLoginSignUp' and method 'onSignUpClick'");
    // Like the login button, the sign-up view is kept as a plain View, and is also saved in
    // signUpView so unbind can detach its handler.
    target.mActivityLoginSignUp = view;
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the check above instead
    // of clearing the fields again.
    this.target = null;

    target.mETemail = null;
    target.mUserMore = null;
    target.mETpassword = null;
    target.mBtnLogin = null;
    target.mBtnForgot = null;
    target.mRemindLayout = null;
    target.mTxtRemind = null;
    target.mListView = null;
    target.mLoginLayout = null;
    target.mProgressBar = null;
    target.mToptipsView = null;
    target.mActivityLayout = null;
    target.mActivityLoginSignUp = null;

    // Each anonymous listener captures the activity, so the listeners are removed here to keep the
    // activity from staying reachable through its views.
    userMoreView.setOnClickListener(null);
    userMoreView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
