/*
 * Connects FloodlightNameSetActivity's annotated fields and click handlers to views in its layout,
 * and disconnects them again. The constructors look up each required view by id, cast it to the
 * field's type and store it on the target. They also attach debounced click listeners that call
 * onCustomNameClick, onAddNameClick, onOkClick or onBackClick. The views that received listeners
 * are kept in fields of their own so unbind can detach them, and unbind also nulls every bound
 * field and may be called only once.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class FloodlightNameSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private FloodlightNameSetActivity target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View customNameLayoutListenerView;
    private View customNameBtnListenerView;
    private View okBtnListenerView;
    private View backBtnListenerView;

    @UiThread
    public FloodlightNameSetActivity_ViewBinding(FloodlightNameSetActivity target) {
        // Uses the activity window's decor view as the root for all view lookups, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FloodlightNameSetActivity_ViewBinding(final FloodlightNameSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the description string names the field in that error.
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.mOutFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.outdoor_flowtag_layout, "field 'mOutFlowTagLayout'", FlowTagLayout.class);
        View view;
        // This view is both stored in a field and given a click handler, so it is looked up once
        // and then cast rather than searched for twice.
        view = Utils.findRequiredView(source, R.id.custom_name_layout, "field 'mCustomNameLayout' and method 'onCustomNameClick'");
        target.mCustomNameLayout = Utils.castView(view, R.id.custom_name_layout, "field 'mCustomNameLayout'", RelativeLayout.class);
        customNameLayoutListenerView = view;
        // The debouncing listener drops further clicks that arrive before it re-enables itself,
        // which prevents a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomNameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_name_btn, "field 'mCustomNameBtn' and method 'onAddNameClick'");
        // Kept as a plain View, so no cast is needed.
        target.mCustomNameBtn = view;
        customNameBtnListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNameClick();
            }
        });
        target.mCustomName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'mCustomName'", TextView.class);
        target.mCustomLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mCustomLocation'", TextView.class);
        target.mCustomSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mCustomSelected'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mBtnOk' and method 'onOkClick'");
        target.mBtnOk = Utils.castView(view, R.id.ok_btn, "field 'mBtnOk'", Button.class);
        okBtnListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_camera_name_set_title, "field 'mTxtTitle'", TextView.class);
        // The back button has no field; it is looked up only to attach onBackClick.
        view = Utils.findRequiredView(source, R.id.activity_station_set_back, "method 'onBackClick'");
        backBtnListenerView = view;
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
        FloodlightNameSetActivity target = this.target;
        if (target == null) {
            // A second call finds the target already null and fails at once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToptipsView = null;
        target.mOutFlowTagLayout = null;
        target.mCustomNameLayout = null;
        target.mCustomNameBtn = null;
        target.mCustomName = null;
        target.mCustomLocation = null;
        target.mCustomSelected = null;
        target.mBtnOk = null;
        target.mTxtTitle = null;

        // Removing the listeners releases the anonymous classes that still refer to the activity.
        customNameLayoutListenerView.setOnClickListener(null);
        customNameLayoutListenerView = null;
        customNameBtnListenerView.setOnClickListener(null);
        customNameBtnListenerView = null;
        okBtnListenerView.setOnClickListener(null);
        okBtnListenerView = null;
        backBtnListenerView.setOnClickListener(null);
        backBtnListenerView = null;
    }
}
