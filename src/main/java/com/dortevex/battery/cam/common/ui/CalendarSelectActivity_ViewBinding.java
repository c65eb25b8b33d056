/*
 * Binds CalendarSelectActivity's date wheel field and its confirm and cancel controls. The
 * constructor assigns mWheelTimeView by id, with a type check. It then stores each control in its
 * own field and attaches a debouncing listener that forwards to onOkClick or onCloseClick. unbind
 * reverses all of this exactly once, clearing the activity's field so the wheel view is no longer
 * held.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class CalendarSelectActivity_ViewBinding implements Unbinder {
  private CalendarSelectActivity target;

  private View view7f0906a2;

  private View view7f090698;

  @UiThread
  public CalendarSelectActivity_ViewBinding(CalendarSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarSelectActivity_ViewBinding(final CalendarSelectActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted member name if the id is missing or the view is not a WheelTimeView.
    target.mWheelTimeView = Utils.findRequiredViewAsType(source, R.id.activity_calendar_timepicker, "field 'mWheelTimeView'", WheelTimeView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onOkClick'");
    view7f0906a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCloseClick'");
    view7f090698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarSelectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelTimeView = null;

    view7f0906a2.setOnClickListener(null);
    view7f0906a2 = null;
    view7f090698.setOnClickListener(null);
    view7f090698 = null;
  }
}
