/*
 * Wires the two clickable views of ConnectivityTest1BootUpView to its package-private handlers.
 * ButterKnife.bind finds this class by the target's name plus the _ViewBinding suffix. The
 * constructor looks up each view in source and gives it a debouncing listener that calls the
 * target. unbind clears those listeners and references and may run only once.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ConnectivityTest1BootUpView_ViewBinding implements Unbinder {
    private ConnectivityTest1BootUpView target;

    private View tvNextView;
    private View tvLedIsRedColorView;

    @UiThread
    public ConnectivityTest1BootUpView_ViewBinding(ConnectivityTest1BootUpView target) {
        // The one-argument form searches the target view itself as the root, which is what
        // ButterKnife.bind(this) relies on.
        this(target, target);
    }

    @UiThread
    public ConnectivityTest1BootUpView_ViewBinding(final ConnectivityTest1BootUpView target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException that includes the description string
        // when tv_next is not found under source.
        tvNextView = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables
        // clicking, so a quick double tap calls onNextClick once.
        tvNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        tvLedIsRedColorView = Utils.findRequiredView(source, R.id.tv_led_is_red_color, "method 'onDoubtClick'");
        tvLedIsRedColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoubtClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the anonymous classes, which hold the captured target.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvLedIsRedColorView.setOnClickListener(null);
        tvLedIsRedColorView = null;
    }
}
