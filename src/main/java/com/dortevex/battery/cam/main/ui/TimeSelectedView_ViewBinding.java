/*
 * ButterKnife binding that assigns the three wheel fields of a TimeSelectedView from its view tree
 * and clears them again on unbind. When no separate source is given, the target view itself is the
 * search root.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.MWheelView;

public class TimeSelectedView_ViewBinding implements Unbinder {
    private TimeSelectedView target;

    @UiThread
    public TimeSelectedView_ViewBinding(TimeSelectedView target) {
        this(target, target);
    }

    @UiThread
    public TimeSelectedView_ViewBinding(TimeSelectedView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an MWheelView, and the error
        // message names the field.
        target.mTimeAmPm = Utils.findRequiredViewAsType(source, R.id.time_am_pm, "field 'mTimeAmPm'", MWheelView.class);
        target.mTimeHours = Utils.findRequiredViewAsType(source, R.id.time_hours, "field 'mTimeHours'", MWheelView.class);
        target.mTimeMinis = Utils.findRequiredViewAsType(source, R.id.time_mins, "field 'mTimeMinis'", MWheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSelectedView target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeAmPm = null;
        target.mTimeHours = null;
        target.mTimeMinis = null;
    }
}
