/*
 * Wires AddFloodlightStep2View's tvNext to its onNextClick through a debouncing listener that
 * filters rapid repeat taps. unbind removes the listener and drops the stored view.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddFloodlightStep2View_ViewBinding implements Unbinder {
    private AddFloodlightStep2View target;

    private View nextView;

    @UiThread
    public AddFloodlightStep2View_ViewBinding(AddFloodlightStep2View target) {
        this(target, target);
    }

    @UiThread
    public AddFloodlightStep2View_ViewBinding(final AddFloodlightStep2View target, View source) {
        this.target = target;

        View view;
        // If tvNext is missing from the layout, findRequiredView throws, and the quoted text names
        // onNextClick as the method that required it.
        view = Utils.findRequiredView(source, R.id.tvNext, "method 'onNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first unbind clears target, so a second call fails with this exception instead of
        // touching the already-detached view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
