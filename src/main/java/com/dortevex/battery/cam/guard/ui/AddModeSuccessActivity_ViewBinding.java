/*
 * Binds AddModeSuccessActivity's done button in the ButterKnife style. The constructor looks up
 * the button in the given root view and attaches a debouncing listener, which forwards clicks to
 * onDoneBtnClick and suppresses rapid repeat clicks. unbind detaches that listener and drops both
 * references. Bind once and unbind once, because a second unbind throws.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddModeSuccessActivity_ViewBinding implements Unbinder {

    private AddModeSuccessActivity target;

    private View doneBtn;

    @UiThread
    public AddModeSuccessActivity_ViewBinding(AddModeSuccessActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddModeSuccessActivity_ViewBinding(final AddModeSuccessActivity activity, View source) {
        this.target = activity;

        // Throws if the layout has no doneBtn; the text names the bound method for that error
        // message.
        doneBtn = Utils.findRequiredView(source, R.id.doneBtn, "method 'onDoneBtnClick'");
        doneBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onDoneBtnClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddModeSuccessActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        doneBtn.setOnClickListener(null);
        doneBtn = null;
    }
}
