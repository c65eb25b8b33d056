/*
 * Binds NewScheduleActivity to its layout. The constructor stores the mode legend, schedule view
 * and tip view in the activity's fields and attaches click listeners that call addSchedule,
 * pressBack and onDoubtClick. It keeps the three clicked views so unbind can remove their
 * listeners and clear every field. The stored target is cleared on the first unbind, so a second
 * call throws.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class NewScheduleActivity_ViewBinding implements Unbinder {
    private NewScheduleActivity target;

    private View view7f0900a7;

    private View view7f0900a8;

    private View view7f0901fd;

    @UiThread
    public NewScheduleActivity_ViewBinding(NewScheduleActivity target) {
        // With no explicit root, views are looked up from the window's decor view, which covers
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewScheduleActivity_ViewBinding(final NewScheduleActivity target, View source) {
        this.target = target;

        View view;
        target.mModeItemsLayout = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mModeItemsLayout'", LinearLayout.class);
        target.mScheduleView = Utils.findRequiredViewAsType(source, R.id.scheduleView, "field 'mScheduleView'", NewScheduleView.class);
        target.toptip = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptip'", ToptipsView.class);
        view = Utils.findRequiredView(source, R.id.activity_schedule_add, "method 'addSchedule'");
        view7f0900a7 = view;
        // The debouncing listener passes clicks to the activity's package-private handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSchedule();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_schedule_back, "method 'pressBack'");
        view7f0900a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'onDoubtClick'");
        view7f0901fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoubtClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewScheduleActivity target = this.target;
        // The first unbind clears the target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModeItemsLayout = null;
        target.mScheduleView = null;
        target.toptip = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
        view7f0900a8.setOnClickListener(null);
        view7f0900a8 = null;
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
    }
}
