/*
 * Binds the btn_have_set button of a NasSetupGuide3View both to the view's mBtnHaveSet field and
 * to its onHaveSetClick handler, and reverses both on unbind. Unbinding nulls the field and
 * removes the click listener. It works only once; a second call throws.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide3View_ViewBinding implements Unbinder {
    private NasSetupGuide3View target;

    private View viewBtnHaveSet;

    @UiThread
    public NasSetupGuide3View_ViewBinding(NasSetupGuide3View target) {
        this(target, target);
    }

    @UiThread
    public NasSetupGuide3View_ViewBinding(final NasSetupGuide3View target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_have_set, "field 'mBtnHaveSet' and method 'onHaveSetClick'");
        // castView throws if the found view is not a Button, so the layout must declare
        // btn_have_set as a Button or a subclass of it.
        target.mBtnHaveSet = Utils.castView(view, R.id.btn_have_set, "field 'mBtnHaveSet'", Button.class);
        viewBtnHaveSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHaveSetClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first, so the binding's own reference can be nulled while the view's
        // field is still cleared through it.
        NasSetupGuide3View target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnHaveSet = null;

        viewBtnHaveSet.setOnClickListener(null);
        viewBtnHaveSet = null;
    }
}
