/*
 * Hooks the btn_have_installed button of a NasSetupGuide4View to the view's onHaveInstalledClick
 * handler, and detaches it on unbind. No field of the view is set; only the button's click
 * listener changes.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide4View_ViewBinding implements Unbinder {
    private NasSetupGuide4View target;

    private View viewBtnHaveInstalled;

    @UiThread
    public NasSetupGuide4View_ViewBinding(NasSetupGuide4View target) {
        this(target, target);
    }

    @UiThread
    public NasSetupGuide4View_ViewBinding(final NasSetupGuide4View target, View source) {
        this.target = target;

        View view;
        // Throws if source lacks btn_have_installed, quoting the handler name in the message.
        view = Utils.findRequiredView(source, R.id.btn_have_installed, "method 'onHaveInstalledClick'");
        viewBtnHaveInstalled = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHaveInstalledClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the first unbind succeeds; later calls throw because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBtnHaveInstalled.setOnClickListener(null);
        viewBtnHaveInstalled = null;
    }
}
