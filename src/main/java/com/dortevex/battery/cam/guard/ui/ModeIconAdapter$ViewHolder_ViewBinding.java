/*
 * Wires a ModeIconAdapter item holder to its views. The constructor finds the icon image and its
 * surrounding layout in the item view and stores them in the holder's fields. unbind sets both
 * fields to null again.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ModeIconAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ModeIconAdapter.ViewHolder target;

    @UiThread
    public ModeIconAdapter$ViewHolder_ViewBinding(ModeIconAdapter.ViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.iconLayout, "field 'iconLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModeIconAdapter.ViewHolder target = this.target;
        // The target is dropped on the first unbind, so a second call always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.iconLayout = null;
    }
}
