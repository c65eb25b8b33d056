/*
 * Attaches AddFloodlightStep4View to its layout. It assigns tvStep3Content and tvNext, routes
 * tvNext taps to onNextClick and tvStep3WhyDifferentCase taps to onDoubtClick through debouncing
 * listeners, and reverses all of this in unbind.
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

public class AddFloodlightStep4View_ViewBinding implements Unbinder {
    private AddFloodlightStep4View target;

    private View nextView;

    private View doubtView;

    @UiThread
    public AddFloodlightStep4View_ViewBinding(AddFloodlightStep4View target) {
        this(target, target);
    }

    @UiThread
    public AddFloodlightStep4View_ViewBinding(final AddFloodlightStep4View target, View source) {
        this.target = target;

        View view;
        target.tvStep3Content = Utils.findRequiredViewAsType(source, R.id.tvStep3Content, "field 'tvStep3Content'", TextView.class);
        // tvNext serves as both a field and a click target, so it is looked up once and the same
        // view is reused for both.
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
        // castView throws if the view found for tvNext is not a TextView, so the countdown's
        // setText and setEnabled calls never receive a different view type.
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStep3WhyDifferentCase, "method 'onDoubtClick'");
        doubtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoubtClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeping a local copy lets both target fields be nulled after this.target is cleared.
        AddFloodlightStep4View target = this.target;
        // After the first unbind, target is null, so a repeated unbind stops here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep3Content = null;
        target.tvNext = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the unbound target.
        nextView.setOnClickListener(null);
        nextView = null;
        doubtView.setOnClickListener(null);
        doubtView = null;
    }
}
