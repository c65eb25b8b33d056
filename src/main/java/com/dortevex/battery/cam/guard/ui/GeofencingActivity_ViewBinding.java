/*
 * Binds GeofencingActivity's views with ButterKnife. The constructor finds the map view and both
 * buttons under the given root view and assigns the map view to the activity field. It wires the
 * buttons to onBackClick and onNextClick. unbind undoes all of this and can run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingActivity_ViewBinding implements Unbinder {
    private GeofencingActivity target;

    private View backBtn;
    private View nextBtn;

    @UiThread
    public GeofencingActivity_ViewBinding(GeofencingActivity target) {
        // With no root given, lookup starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeofencingActivity_ViewBinding(final GeofencingActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a GeofencingMapView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.guard_geofencing_map, "field 'mMapView'", GeofencingMapView.class);

        backBtn = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        // The debouncing listener drops extra clicks that arrive before the previous one has been
        // handled.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        nextBtn = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextClick'");
        nextBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GeofencingActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;


        // Removing the listeners drops the anonymous handlers that hold the activity.
        backBtn.setOnClickListener(null);
        backBtn = null;
        nextBtn.setOnClickListener(null);
        nextBtn = null;

    }
}
