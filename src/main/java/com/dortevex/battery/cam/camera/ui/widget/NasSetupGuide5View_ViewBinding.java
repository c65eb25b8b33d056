/*
 * Routes presses on btn_enable inside a NasSetupGuide5View to its onEnableClick method, and clears
 * that listener on unbind. The view itself is the lookup root unless a separate source view is
 * passed in.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide5View_ViewBinding implements Unbinder {
    private NasSetupGuide5View target;

    private View viewBtnEnable;

    @UiThread
    public NasSetupGuide5View_ViewBinding(NasSetupGuide5View target) {
        this(target, target);
    }

    @UiThread
    public NasSetupGuide5View_ViewBinding(final NasSetupGuide5View target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks btn_enable; the quoted text names the handler in that error.
        view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onEnableClick'");
        viewBtnEnable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnableClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind throws instead of clearing the listener twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBtnEnable.setOnClickListener(null);
        viewBtnEnable = null;
    }
}
