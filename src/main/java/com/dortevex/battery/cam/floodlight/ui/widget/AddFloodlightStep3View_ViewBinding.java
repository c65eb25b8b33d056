/*
 * Binds AddFloodlightStep3View to its layout. It fills tvStep3Content and attaches debouncing
 * listeners that call onSolidRedClick and onNextClick. unbind clears the field and detaches both
 * listeners.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddFloodlightStep3View_ViewBinding implements Unbinder {
    private AddFloodlightStep3View target;

    private View solidRedView;

    private View nextView;

    @UiThread
    public AddFloodlightStep3View_ViewBinding(AddFloodlightStep3View target) {
        this(target, target);
    }

    @UiThread
    public AddFloodlightStep3View_ViewBinding(final AddFloodlightStep3View target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if tvStep3Content is absent or is not a TextView. That
        // guarantees the target's constructor never calls setText on null.
        target.tvStep3Content = Utils.findRequiredViewAsType(source, R.id.tvStep3Content, "field 'tvStep3Content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_step_3_solid_red, "method 'onSolidRedClick'");
        solidRedView = view;
        // A debouncing listener filters rapid repeat taps, so a quick double tap on the solid-red
        // link does not stack explanation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSolidRedClick();
            }
        });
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
        // The target is kept in a local before the field is cleared. That lets the view field on
        // the same target still be nulled below.
        AddFloodlightStep3View target = this.target;
        // A second call to unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep3Content = null;

        solidRedView.setOnClickListener(null);
        solidRedView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
