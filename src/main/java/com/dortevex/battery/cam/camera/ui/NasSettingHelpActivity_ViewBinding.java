/*
 * Wires the help screen's back button to onBackClick() through a debouncing listener and removes
 * that listener again in unbind(). unbind() may run only once and throws IllegalStateException on
 * a second call.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSettingHelpActivity_ViewBinding implements Unbinder {
    private NasSettingHelpActivity target;

    private View viewIvBack;

    @UiThread
    public NasSettingHelpActivity_ViewBinding(NasSettingHelpActivity target) {
        // An activity is not a View, so the decor view of its window serves as the root searched
        // for ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NasSettingHelpActivity_ViewBinding(final NasSettingHelpActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // Kept so unbind() can detach the listener after target has been cleared.
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NasSettingHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
