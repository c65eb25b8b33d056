/*
 * Connects AddFloodlightStep1View's tvNext to its onNextClick through a debouncing click listener,
 * and unbind detaches that listener again. The one-argument constructor searches the view itself
 * for tvNext.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddFloodlightStep1View_ViewBinding implements Unbinder {
    private AddFloodlightStep1View target;

    private View nextView;

    @UiThread
    public AddFloodlightStep1View_ViewBinding(AddFloodlightStep1View target) {
        this(target, target);
    }

    @UiThread
    public AddFloodlightStep1View_ViewBinding(final AddFloodlightStep1View target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout has no tvNext, and its message uses the quoted
        // text to name the method that needed the view.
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
        // Unbinding works only once, because the first call clears target and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
