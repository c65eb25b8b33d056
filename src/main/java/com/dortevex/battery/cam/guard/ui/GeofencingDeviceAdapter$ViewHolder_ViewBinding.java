/*
 * Fills the three view fields of a GeofencingDeviceAdapter row from the row's view with
 * ButterKnife. There are no click listeners, so unbind only nulls the fields, and it can run only
 * once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GeofencingDeviceAdapter.ViewHolder target;

    @UiThread
    public GeofencingDeviceAdapter$ViewHolder_ViewBinding(GeofencingDeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view type.
        target.select_icon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'select_icon'", ImageView.class);
        target.device_status = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'device_status'", TextView.class);
        target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GeofencingDeviceAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select_icon = null;
        target.device_status = null;
        target.device_name = null;

    }
}
