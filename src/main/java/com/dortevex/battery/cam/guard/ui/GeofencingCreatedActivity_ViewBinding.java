/*
 * Wires the finish button of GeofencingCreatedActivity to onFinishClick with ButterKnife. No view
 * fields are assigned, so unbind only removes the listener and clears the references, and it can
 * run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingCreatedActivity_ViewBinding implements Unbinder {
    private GeofencingCreatedActivity target;

    private View finishBtn;

    @UiThread
    public GeofencingCreatedActivity_ViewBinding(GeofencingCreatedActivity target) {
        // With no root given, lookup starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeofencingCreatedActivity_ViewBinding(final GeofencingCreatedActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id.
        finishBtn = Utils.findRequiredView(source, R.id.mode_geofencing_finish, "method 'onFinishClick'");
        finishBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GeofencingCreatedActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        finishBtn.setOnClickListener(null);
        finishBtn = null;
    }
}
