/*
 * Wires a LightScheduleAdapter.ViewHolder to its row. The constructor finds the switch and three
 * text views by ID, stores them in the holder's fields and routes switch clicks to
 * onSwitchBtnClick. unbind reverses this once, clearing the fields and the click listener.
 */
package com.dortevex.battery.cam.floodlight.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class LightScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LightScheduleAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the switch.
   */
  private View view7f0905f7;

  @UiThread
  public LightScheduleAdapter$ViewHolder_ViewBinding(final LightScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the row, and its message names the field
    // and the method.
    target.switchBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onSwitchBtnClick'"), R.id.switchBtn, "field 'switchBtn'", Switch.class);
    view7f0905f7 = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchBtnClick();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.enable = Utils.findRequiredViewAsType(source, R.id.enable, "field 'enable'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightScheduleAdapter.ViewHolder target = this.target;
    // A second call throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
    target.time = null;
    target.enable = null;
    target.week = null;

    view7f0905f7.setOnClickListener(null);
    view7f0905f7 = null;
  }
}
