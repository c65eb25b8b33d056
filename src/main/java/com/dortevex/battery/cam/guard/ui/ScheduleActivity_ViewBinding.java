/*
 * Connects ScheduleActivity to its layout through ButterKnife's Unbinder contract. It fills
 * mScheduleView and sends debounced back and add clicks to onBackClick and onAddClick. The
 * one-argument constructor uses the window's decor view as the root for lookups. unbind releases
 * the field and the listeners, and it can run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  /**
   * Clicked views are kept here so that unbind can detach their listeners later.
   */
  private View backView;

  private View addView;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout has no view with this id or if the view is of
    // the wrong type.
    target.mScheduleView = Utils.findRequiredViewAsType(source, R.id.schedule_view, "field 'mScheduleView'", ScheduleView.class);
    view = Utils.findRequiredView(source, R.id.activity_schedule_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_schedule_add, "method 'onAddClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScheduleView = null;

    // Removing the listeners stops these views from calling into an activity that has already been
    // released.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
