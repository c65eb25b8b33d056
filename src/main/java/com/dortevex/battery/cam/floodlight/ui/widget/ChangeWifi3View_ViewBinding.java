/*
 * Looks up ChangeWifi3View's progress bar, success image, tip text and Wi-Fi image by id within
 * the given source view and assigns them to its fields. A missing id or a wrong type makes the
 * constructor throw. There are no click bindings, so unbind only nulls the four fields, and
 * calling it again throws IllegalStateException.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ChangeWifi3View_ViewBinding implements Unbinder {
    private ChangeWifi3View target;

    @UiThread
    public ChangeWifi3View_ViewBinding(ChangeWifi3View target) {
        // The single-argument form searches the view's own children, so it must run after the
        // layout is inflated, as ChangeWifi3View's init does before ButterKnife.bind.
        this(target, target);
    }

    @UiThread
    public ChangeWifi3View_ViewBinding(ChangeWifi3View target, View source) {
        this.target = target;

        target.mPbChangeWif = Utils.findRequiredViewAsType(source, R.id.pb_change_wifi, "field 'mPbChangeWif'", ProgressBar.class);
        target.mIvSuccessfully = Utils.findRequiredViewAsType(source, R.id.iv_successfully, "field 'mIvSuccessfully'", ImageView.class);
        target.mTvConnectWifiTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi_tips, "field 'mTvConnectWifiTips'", TextView.class);
        target.mImvChangeWifi = Utils.findRequiredViewAsType(source, R.id.imv_change_wifi, "field 'mImvChangeWifi'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeWifi3View target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPbChangeWif = null;
        target.mIvSuccessfully = null;
        target.mTvConnectWifiTips = null;
        target.mImvChangeWifi = null;
    }
}
