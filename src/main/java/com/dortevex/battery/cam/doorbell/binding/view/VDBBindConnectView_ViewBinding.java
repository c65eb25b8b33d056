/*
 * Connects VDBBindConnectView's seven ImageView fields to views in a source hierarchy and clears
 * them again on unbind. The one-argument constructor uses the target as its own source, which fits
 * a custom view that inflates its children into itself. unbind works once: it drops the target
 * reference before nulling the fields, so a second call throws.
 */
package com.dortevex.battery.cam.doorbell.binding.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBBindConnectView_ViewBinding implements Unbinder {
    private VDBBindConnectView target;

    @UiThread
    public VDBBindConnectView_ViewBinding(VDBBindConnectView target) {
        this(target, target);
    }

    @UiThread
    public VDBBindConnectView_ViewBinding(VDBBindConnectView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the source or the view is not an
        // ImageView, so binding fails fast instead of leaving a field null.
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivPointOne = Utils.findRequiredViewAsType(source, R.id.iv_point_one, "field 'ivPointOne'", ImageView.class);
        target.ivPointTwo = Utils.findRequiredViewAsType(source, R.id.iv_point_two, "field 'ivPointTwo'", ImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.ivPointThird = Utils.findRequiredViewAsType(source, R.id.iv_point_third, "field 'ivPointThird'", ImageView.class);
        target.ivPointFour = Utils.findRequiredViewAsType(source, R.id.iv_point_four, "field 'ivPointFour'", ImageView.class);
        target.ivDoorbell = Utils.findRequiredViewAsType(source, R.id.iv_doorbell, "field 'ivDoorbell'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VDBBindConnectView target = this.target;
        // A null target means unbind already ran, and the exception reports the repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhone = null;
        target.ivPointOne = null;
        target.ivPointTwo = null;
        target.ivType = null;
        target.ivPointThird = null;
        target.ivPointFour = null;
        target.ivDoorbell = null;
    }
}
