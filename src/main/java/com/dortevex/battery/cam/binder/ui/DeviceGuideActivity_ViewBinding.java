/*
 * Wires DeviceGuideActivity's four buttons (back, mounting guide, continue adding and start
 * experience) to its handler methods, without storing any view into the activity's fields. Each
 * clicked view is kept in its own field so unbind can remove its listener and release it.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class DeviceGuideActivity_ViewBinding implements Unbinder {
    private DeviceGuideActivity target;

    private View view2131297080;
    private View view2131298039;
    private View view2131297969;
    private View view2131298105;

    @UiThread
    public DeviceGuideActivity_ViewBinding(DeviceGuideActivity target) {
        // Looks up the buttons under the window's decor view, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceGuideActivity_ViewBinding(final DeviceGuideActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView fails with the quoted description if the id is missing, so all
        // four buttons must exist in the layout. The debouncing listener ignores a second tap that
        // arrives in quick succession.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mounting_guide, "method 'onMountingGuideClicked'");
        view2131298039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMountingGuideClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue_add_device, "method 'onContinueAddDeviceClicked'");
        view2131297969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueAddDeviceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_experience, "method 'onStartExperience'");
        view2131298105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartExperience();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceGuideActivity target = this.target;
        // Throws on a repeated call, because target is nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131298039.setOnClickListener(null);
        view2131298039 = null;
        view2131297969.setOnClickListener(null);
        view2131297969 = null;
        view2131298105.setOnClickListener(null);
        view2131298105 = null;
    }
}
