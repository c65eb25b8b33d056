/*
 * Connects the day grid RecyclerView of a CalendarWeekView to its layout child, and clears it on
 * unbind.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class CalendarWeekView_ViewBinding implements Unbinder {
  private CalendarWeekView target;

  @UiThread
  public CalendarWeekView_ViewBinding(CalendarWeekView target) {
    // This one-argument form searches the view itself for the child.
    this(target, target);
  }

  @UiThread
  public CalendarWeekView_ViewBinding(CalendarWeekView target, View source) {
    this.target = target;

    // Throws if the layout has no day_grid_view or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.day_grid_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
