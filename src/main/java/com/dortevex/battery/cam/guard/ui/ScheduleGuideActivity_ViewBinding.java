/*
 * Ties ScheduleGuideActivity to its layout. It fills the content text field, wires the back and
 * add buttons to onBackClick and onAddClick, and clears all of these again in unbind.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ScheduleGuideActivity_ViewBinding implements Unbinder {
  private ScheduleGuideActivity target;

  private View backBtnView;

  private View addView;

  @UiThread
  public ScheduleGuideActivity_ViewBinding(ScheduleGuideActivity target) {
    // With no root given, the search runs on the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleGuideActivity_ViewBinding(final ScheduleGuideActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent; the quoted text names the field or method in
    // that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onAddClick'");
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
    ScheduleGuideActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
