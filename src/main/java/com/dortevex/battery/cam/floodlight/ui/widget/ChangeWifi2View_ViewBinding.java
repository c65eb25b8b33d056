/*
 * Looks up the rv_change_wifi RecyclerView inside ChangeWifi2View and stores it in mRvChangeWifi.
 * The lookup throws when the id is missing or is not a RecyclerView. unbind clears the field, and
 * a second call throws.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ChangeWifi2View_ViewBinding implements Unbinder {
    private ChangeWifi2View target;

    @UiThread
    public ChangeWifi2View_ViewBinding(ChangeWifi2View target) {
        // Passing target twice makes the view its own search root.
        this(target, target);
    }

    @UiThread
    public ChangeWifi2View_ViewBinding(ChangeWifi2View target, View source) {
        this.target = target;

        target.mRvChangeWifi = Utils.findRequiredViewAsType(source, R.id.rv_change_wifi, "field 'mRvChangeWifi'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeWifi2View target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvChangeWifi = null;
    }
}
