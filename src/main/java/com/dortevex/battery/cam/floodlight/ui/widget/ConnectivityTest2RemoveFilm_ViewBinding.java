/*
 * Binds ConnectivityTest2RemoveFilm's single tv_next view to onNextClick with a debouncing
 * listener. unbind then clears that listener and the stored references, and it may be called once
 * only.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ConnectivityTest2RemoveFilm_ViewBinding implements Unbinder {
    private ConnectivityTest2RemoveFilm target;

    private View tvNextView;

    @UiThread
    public ConnectivityTest2RemoveFilm_ViewBinding(ConnectivityTest2RemoveFilm target) {
        this(target, target);
    }

    @UiThread
    public ConnectivityTest2RemoveFilm_ViewBinding(final ConnectivityTest2RemoveFilm target, View source) {
        this.target = target;

        // Throws an IllegalStateException naming the description when tv_next is missing from
        // source, so a layout without it fails at bind time rather than on a tap.
        tvNextView = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
        tvNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws, because target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
