/*
 * Connects PasswordChangeActivity to its layout. The constructor looks up each required view,
 * stores it in the activity's fields and attaches click listeners that call onSureClick,
 * onBackClick and onForgetClick. unbind reverses this by nulling those fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
    private PasswordChangeActivity target;

    private View viewSure;
    private View viewBack;
    private View viewForget;

    @UiThread
    public PasswordChangeActivity_ViewBinding(PasswordChangeActivity target) {
        // When only the activity is given, the search starts from the window's decor view, so the
        // content must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
        this.target = target;

        View view;
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.mETold = Utils.findRequiredViewAsType(source, R.id.password_change_old_et, "field 'mETold'", PasswordEditText.class);
        target.mETnew = Utils.findRequiredViewAsType(source, R.id.password_change_new_et, "field 'mETnew'", PasswordEditText.class);
        target.mETagain = Utils.findRequiredViewAsType(source, R.id.password_change_again_et, "field 'mETagain'", PasswordEditText.class);
        // The confirm view is looked up once and serves both the mTxtSure field and the click
        // listener. It is also kept in viewSure so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.password_change_sure, "field 'mTxtSure' and method 'onSureClick'");
        target.mTxtSure = Utils.castView(view, R.id.password_change_sure, "field 'mTxtSure'", TextView.class);
        viewSure = view;
        // The debouncing listener ignores further clicks that arrive before the previous one has
        // been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClick();
            }
        });
        target.mRemindLayout = Utils.findRequiredViewAsType(source, R.id.password_change_remind_layout, "field 'mRemindLayout'", LinearLayout.class);
        target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.password_change_remind_txt, "field 'mTxtRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.password_change_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_change_txt_forget, "method 'onForgetClick'");
        viewForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgetClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordChangeActivity target = this.target;
        // A second unbind throws because target was already cleared, so the views are never
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToptipsView = null;
        target.mETold = null;
        target.mETnew = null;
        target.mETagain = null;
        target.mTxtSure = null;
        target.mRemindLayout = null;
        target.mTxtRemind = null;

        // Removing the listeners lets the views drop their reference to the activity after
        // unbinding.
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
    }
}
