/*
 * Connects the add-device menu's layout to its activity. It finds the station and first-camera
 * entries, which are both fields and click targets, and the footer text field. It also finds five
 * click-only entries and gives every clickable view a debounced listener that forwards to the
 * activity's handler. Each clickable view is kept in its own field so unbind can remove the
 * listeners, clear the activity's view fields and drop the target. A second unbind call is
 * rejected.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    private AddDeviceActivity target;

    private View stationAddView;

    private View cameraOneView;

    private View backView;

    private View cameraTwoView;

    private View entrySensorView;

    private View doorbellView;

    private View floodlightView;

    @UiThread
    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is fetched once and then cast to the
        // field's type. A missing id or a wrong type fails with an exception naming both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.add_select_station_add_layout, "field 'mAddStation' and method 'onStationAdd'");
        target.mAddStation = Utils.castView(view, R.id.add_select_station_add_layout, "field 'mAddStation'", TextView.class);
        stationAddView = view;
        // The debouncing listener drops repeat taps that arrive before the main thread re-enables
        // it after the previous click, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStationAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_select_camera_one, "field 'mAddCamera' and method 'onCameraAdd'");
        target.mAddCamera = Utils.castView(view, R.id.add_select_camera_one, "field 'mAddCamera'", TextView.class);
        cameraOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraAdd();
            }
        });
        // The footer text is a field only; its taps are handled by the spans set on it, not by a
        // listener here.
        target.mTvNewApp = Utils.findRequiredViewAsType(source, R.id.newApp, "field 'mTvNewApp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_add_select_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The remaining entries are click-only, so only the found view is stored for later
        // detaching.
        view = Utils.findRequiredView(source, R.id.add_select_camera_two, "method 'onCameraTwoAdd'");
        cameraTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraTwoAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_select_entry_sensor, "method 'onSensorClick'");
        entrySensorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSensorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_select_entry_doorbell, "method 'onDoorBellClick'");
        doorbellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoorBellClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_select_floodlight, "method 'onFloodlightClick'");
        floodlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloodlightClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before the clean-up means any later unbind throws rather than
        // touching cleared fields.
        this.target = null;

        target.mAddStation = null;
        target.mAddCamera = null;
        target.mTvNewApp = null;

        // Each stored view loses its listener; otherwise the anonymous listeners would keep the
        // activity reachable through the view tree after unbind.
        stationAddView.setOnClickListener(null);
        stationAddView = null;
        cameraOneView.setOnClickListener(null);
        cameraOneView = null;
        backView.setOnClickListener(null);
        backView = null;
        cameraTwoView.setOnClickListener(null);
        cameraTwoView = null;
        entrySensorView.setOnClickListener(null);
        entrySensorView = null;
        doorbellView.setOnClickListener(null);
        doorbellView = null;
        floodlightView.setOnClickListener(null);
        floodlightView = null;
    }
}
