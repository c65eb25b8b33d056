/*
 * Binds the week-title row's TextView into a WeekTitleAdapter.ViewHolder when constructed and
 * clears that field again on unbind.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class WeekTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeekTitleAdapter.ViewHolder target;

  @UiThread
  public WeekTitleAdapter$ViewHolder_ViewBinding(WeekTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no itemWeek view or it is not a TextView, so a row layout change
    // fails at bind time rather than later.
    target.itemWeek = Utils.findRequiredViewAsType(source, R.id.itemWeek, "field 'itemWeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekTitleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWeek = null;
  }
}
