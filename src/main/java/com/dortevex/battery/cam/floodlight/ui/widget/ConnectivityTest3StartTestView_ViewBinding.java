/*
 * Links ConnectivityTest3StartTestView's tv_start_test to onStartTestClick through a debounced
 * click listener. unbind, allowed once, removes that listener and drops its references to the view
 * and target.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ConnectivityTest3StartTestView_ViewBinding implements Unbinder {
    private ConnectivityTest3StartTestView target;

    private View tvStartTestView;

    @UiThread
    public ConnectivityTest3StartTestView_ViewBinding(ConnectivityTest3StartTestView target) {
        // Uses the view itself as the search root, which matches ButterKnife.bind(this) in the
        // view's constructor.
        this(target, target);
    }

    @UiThread
    public ConnectivityTest3StartTestView_ViewBinding(final ConnectivityTest3StartTestView target, View source) {
        this.target = target;

        tvStartTestView = Utils.findRequiredView(source, R.id.tv_start_test, "method 'onStartTestClick'");
        // Debouncing means rapid repeated taps start the test once rather than several times.
        tvStartTestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTestClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvStartTestView.setOnClickListener(null);
        tvStartTestView = null;
    }
}
