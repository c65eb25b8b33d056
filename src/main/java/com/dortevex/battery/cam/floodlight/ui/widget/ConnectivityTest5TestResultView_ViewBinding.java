/*
 * Binds ConnectivityTest5TestResultView. The constructor fills the view's viewFlipper,
 * weakSignalView and mTvDone fields from source, and sends debounced taps on tv_done to
 * onDoneClick. unbind may be called once; it nulls those fields and the listener so that neither
 * object keeps the other alive.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ConnectivityTest5TestResultView_ViewBinding implements Unbinder {
    private ConnectivityTest5TestResultView target;

    private View tvDoneView;

    @UiThread
    public ConnectivityTest5TestResultView_ViewBinding(ConnectivityTest5TestResultView target) {
        this(target, target);
    }

    @UiThread
    public ConnectivityTest5TestResultView_ViewBinding(final ConnectivityTest5TestResultView target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the view, and it throws if the view is missing or is
        // not of the expected type.
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.weakSignalView = Utils.findRequiredViewAsType(source, R.id.weakSignalView, "field 'weakSignalView'", TestResultWeakSignalView.class);
        // tv_done is looked up once and serves both as the mTvDone field and as the click source,
        // which is why the description names both.
        View view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onDoneClick'");
        target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", TextView.class);
        this.tvDoneView = view;
        tvDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after this.target has
        // been set to null.
        ConnectivityTest5TestResultView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewFlipper = null;
        target.weakSignalView = null;
        target.mTvDone = null;

        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
    }
}
