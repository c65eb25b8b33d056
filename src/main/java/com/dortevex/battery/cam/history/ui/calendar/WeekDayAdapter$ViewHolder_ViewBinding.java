/*
 * Binds the day number TextView and the data marker ImageView of a WeekDayAdapter.ViewHolder from
 * its item view, and releases both on unbind. Only the two-argument constructor exists, because
 * the holder is not itself a view.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class WeekDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeekDayAdapter.ViewHolder target;

  @UiThread
  public WeekDayAdapter$ViewHolder_ViewBinding(WeekDayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups search the item view passed as source and throw if the id is absent or the view
    // has another type.
    target.dayTxt = Utils.findRequiredViewAsType(source, R.id.item_day, "field 'dayTxt'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekDayAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTxt = null;
    target.mark = null;
  }
}
