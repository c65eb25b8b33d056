/*
 * Binds the step-7 router-connection view's fields to its layout children and routes taps on
 * tvNext to onNextClick, and unbind undoes both. The constructor must run once the view's layout
 * is in place, because each lookup throws when an id is missing or has the wrong type. After
 * unbind the target's fields are null, and a second unbind throws.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddFloodlightStep7ConnectRouterView_ViewBinding implements Unbinder {
    private AddFloodlightStep7ConnectRouterView target;

    private View viewTvNext;

    @UiThread
    public AddFloodlightStep7ConnectRouterView_ViewBinding(AddFloodlightStep7ConnectRouterView target) {
        // Uses the view itself as the search root, so every id is looked up among its own
        // children.
        this(target, target);
    }

    @UiThread
    public AddFloodlightStep7ConnectRouterView_ViewBinding(final AddFloodlightStep7ConnectRouterView target, View source) {
        this.target = target;

        View view;
        target.ivConnectedSuccessfully = Utils.findRequiredViewAsType(source, R.id.ivConnectedSuccessfully, "field 'ivConnectedSuccessfully'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        // The debouncing listener drops a tap that comes too soon after an earlier one, so a
        // double tap does not run onNextClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFloodlightStep7ConnectRouterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivConnectedSuccessfully = null;
        target.tvContent = null;
        target.tvContent2 = null;
        target.progressBar = null;
        target.tvNext = null;

        // Clearing the listener means the tvNext view no longer holds the anonymous class that
        // references the target.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
