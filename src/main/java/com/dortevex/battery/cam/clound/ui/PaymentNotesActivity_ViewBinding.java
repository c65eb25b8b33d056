/*
 * Binds PaymentNotesActivity's text field and its back-button click to a layout's views, and
 * releases them in unbind.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class PaymentNotesActivity_ViewBinding implements Unbinder {
    private PaymentNotesActivity target;

    /**
     * Held only so unbind can clear the back button's click listener.
     */
    private View view7f090109;

    @UiThread
    public PaymentNotesActivity_ViewBinding(PaymentNotesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both the text view and the back button are required; a missing id or a wrong view type makes
     * the lookup throw.
     */
    @UiThread
    public PaymentNotesActivity_ViewBinding(final PaymentNotesActivity target, View source) {
        this.target = target;

        View view;
        target.mTvPaymentPlatformContent = Utils.findRequiredViewAsType(source, R.id.tvPaymentPlatformContent, "field 'mTvPaymentPlatformContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        view7f090109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    /**
     * Works once. It nulls the bound field and listener so the activity stops holding its views,
     * and a repeat call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        PaymentNotesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPaymentPlatformContent = null;

        view7f090109.setOnClickListener(null);
        view7f090109 = null;
    }
}
