/*
 * Connects ChangeWifi1View's fields to the layout's wifi-strength image and current-wifi text, and
 * sends taps on tv_change_wifi to onChangeWifiClick. unbind drops those references and the click
 * listener, and it may be called only once.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ChangeWifi1View_ViewBinding implements Unbinder {
    private ChangeWifi1View target;

    private View viewTvChangeWifi;

    @UiThread
    public ChangeWifi1View_ViewBinding(ChangeWifi1View target) {
        this(target, target);
    }

    @UiThread
    public ChangeWifi1View_ViewBinding(final ChangeWifi1View target, View source) {
        this.target = target;

        View view;
        target.mIvWifiStrength = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strength, "field 'mIvWifiStrength'", ImageView.class);
        target.mTvCurrentView = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'mTvCurrentView'", TextView.class);
        // tv_change_wifi is stored only here, not on the target, because the target needs it
        // solely for the click. Keeping the reference lets unbind remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_change_wifi, "method 'onChangeWifiClick'");
        viewTvChangeWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeWifiClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeWifi1View target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before the views are reset marks the binding as cleared, so a repeat
        // call hits the check above.
        this.target = null;

        target.mIvWifiStrength = null;
        target.mTvCurrentView = null;

        viewTvChangeWifi.setOnClickListener(null);
        viewTvChangeWifi = null;
    }
}
