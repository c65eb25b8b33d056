/*
 * Assigns ItemSchedulePopView's text field from the view with its id, and clears that field on
 * unbind.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemSchedulePopView_ViewBinding implements Unbinder {
    private ItemSchedulePopView target;

    @UiThread
    public ItemSchedulePopView_ViewBinding(ItemSchedulePopView target) {
        // The view is its own source, so the lookup searches its inflated children.
        this(target, target);
    }

    @UiThread
    public ItemSchedulePopView_ViewBinding(ItemSchedulePopView target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_schedule, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSchedulePopView target = this.target;
        // Unbinding clears target, so only the first call succeeds and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
