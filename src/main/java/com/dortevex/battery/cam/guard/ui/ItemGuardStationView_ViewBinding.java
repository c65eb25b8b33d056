/*
 * Assigns ItemGuardStationView's four view fields from views looked up by id in a source view, and
 * nulls them again on unbind.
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

public class ItemGuardStationView_ViewBinding implements Unbinder {
    private ItemGuardStationView target;

    @UiThread
    public ItemGuardStationView_ViewBinding(ItemGuardStationView target) {
        // Uses the row itself as the source, because the row inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public ItemGuardStationView_ViewBinding(ItemGuardStationView target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the source, so the layout must contain
        // all four ids.
        target.mHomeBaseName = Utils.findRequiredViewAsType(source, R.id.homebase_name, "field 'mHomeBaseName'", TextView.class);
        target.mHomeBaseState = Utils.findRequiredViewAsType(source, R.id.homebase_state, "field 'mHomeBaseState'", TextView.class);
        target.mImvItemSecurity = Utils.findRequiredView(source, R.id.imv_item_security, "field 'mImvItemSecurity'");
        target.mImvItemSecurityDevice = Utils.findRequiredViewAsType(source, R.id.imv_item_security_device, "field 'mImvItemSecurityDevice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemGuardStationView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeBaseName = null;
        target.mHomeBaseState = null;
        target.mImvItemSecurity = null;
        target.mImvItemSecurityDevice = null;
    }
}
