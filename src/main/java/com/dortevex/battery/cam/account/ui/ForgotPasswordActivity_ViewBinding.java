/*
 * Connects ForgotPasswordActivity's annotated fields and click methods to the views of its layout,
 * and undoes that in unbind. The constructor looks up each view by id, so a layout missing one of
 * them fails here with the field name in the message. unbind nulls those fields, removes both
 * click listeners and may run only once.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ForgotPasswordActivity target;

    /**
     * Kept so that unbind can detach the listeners from the send and back views.
     */
    private View viewSend;

    private View viewBack;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Without an explicit source, views are searched in the window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTVFForgot = Utils.findRequiredViewAsType(source, R.id.activity_forgot, "field 'mTVFForgot'", TextView.class);
        target.mETEmail = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_email_et, "field 'mETEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_forgot_password_btn_send, "field 'mBtnSend' and method 'onSendClick'");
        // The send view is bound both to the field and to onSendClick; castView checks that it is
        // a TextView.
        target.mBtnSend = Utils.castView(view, R.id.activity_forgot_password_btn_send, "field 'mBtnSend'", TextView.class);
        viewSend = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendClick();
            }
        });
        target.mRemindLayout = Utils.findRequiredView(source, R.id.activity_forgot_password_remind_layout, "field 'mRemindLayout'");
        target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_remind_txt, "field 'mTxtRemind'", TextView.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        view = Utils.findRequiredView(source, R.id.activity_forgot_password_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVFForgot = null;
        target.mETEmail = null;
        target.mBtnSend = null;
        target.mRemindLayout = null;
        target.mTxtRemind = null;
        target.mToptipsView = null;

        viewSend.setOnClickListener(null);
        viewSend = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
