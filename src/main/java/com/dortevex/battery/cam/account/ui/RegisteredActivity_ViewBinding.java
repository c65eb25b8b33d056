/*
 * Binds RegisteredActivity's annotated view fields and click handlers to views found under a root
 * view, which defaults to the window's decor view. Each lookup fails if its view is missing or has
 * the wrong type. The sign-up and back views get debouncing click listeners that call
 * onSignUpClick and onBackClick. unbind nulls every field and removes both listeners, and it may
 * run only once per binding.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class RegisteredActivity_ViewBinding implements Unbinder {
    private RegisteredActivity target;

    /**
     * Kept so that unbind can detach the click listeners set on them.
     */
    private View viewBack;

    private View viewSignUp;

    @UiThread
    public RegisteredActivity_ViewBinding(RegisteredActivity target) {
        // Searches the whole window, so it must run after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
        this.target = target;

        View view;
        target.mTVRegister = Utils.findRequiredViewAsType(source, R.id.activity_registered, "field 'mTVRegister'", TextView.class);
        target.mETemail = Utils.findRequiredViewAsType(source, R.id.activity_registered_email_et, "field 'mETemail'", EditText.class);
        target.mETpassword = Utils.findRequiredViewAsType(source, R.id.activity_registered_password_et, "field 'mETpassword'", PasswordEditText.class);
        target.mETnickname = Utils.findRequiredViewAsType(source, R.id.activity_registered_nickname_et, "field 'mETnickname'", EditText.class);
        target.mRemindLayout = Utils.findRequiredView(source, R.id.activity_registered_remind_layout, "field 'mRemindLayout'");
        target.mChbSubscribe = Utils.findRequiredViewAsType(source, R.id.checkbox_rcv_news, "field 'mChbSubscribe'", CheckBox.class);
        target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.activity_registered_remind_txt, "field 'mTxtRemind'", TextView.class);
        // The sign-up view is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field and reused for the listener; the description names both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.activity_registered_sign_up, "field 'mBtnSignUp' and method 'onSignUpClick'");
        target.mBtnSignUp = Utils.castView(view, R.id.activity_registered_sign_up, "field 'mBtnSignUp'", TextView.class);
        viewSignUp = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls onSignUpClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSignUpClick();
            }
        });
        target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.service_privacy_txt, "field 'mPrivacy'", TextView.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        // The back view has no field and is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.activity_registered_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw instead of nulling everything again.
        RegisteredActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVRegister = null;
        target.mETemail = null;
        target.mETpassword = null;
        target.mETnickname = null;
        target.mRemindLayout = null;
        target.mChbSubscribe = null;
        target.mTxtRemind = null;
        target.mBtnSignUp = null;
        target.mPrivacy = null;
        target.mToptipsView = null;

        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
