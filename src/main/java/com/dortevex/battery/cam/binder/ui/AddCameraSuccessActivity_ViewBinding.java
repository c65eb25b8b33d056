/*
 * Wires an add-camera success screen to its layout. The constructor looks up the camera icon and
 * serial text views into the activity's fields and attaches debounced click listeners that call
 * the activity's next and back handlers. It keeps both clickable views so unbind can detach them,
 * and unbind may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddCameraSuccessActivity_ViewBinding implements Unbinder {
    private AddCameraSuccessActivity target;

    private View nextView;

    private View backView;

    @UiThread
    public AddCameraSuccessActivity_ViewBinding(AddCameraSuccessActivity target) {
        // The one-argument form searches the whole window's decor view, so the activity's layout
        // must already be in place before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCameraSuccessActivity_ViewBinding(final AddCameraSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the described field or method when the id is
        // absent or the view has another type, instead of leaving a null field.
        target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'mCameraIcon'", ImageView.class);
        target.mDeviceSn = Utils.findRequiredViewAsType(source, R.id.device_sn, "field 'mDeviceSn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_camera_add_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCameraSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call hit the exception above.
        this.target = null;

        target.mCameraIcon = null;
        target.mDeviceSn = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it reachable.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
