/*
 * Attaches debounced click listeners on back_layout and tv_next to the success activity's
 * onBackClick and onNextClick. Both views are kept so unbind can detach them, and unbind throws if
 * called a second time.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddFloodlightSuccessActivity_ViewBinding implements Unbinder {
  private AddFloodlightSuccessActivity target;

  private View viewBackLayout;

  private View viewNext;

  @UiThread
  public AddFloodlightSuccessActivity_ViewBinding(AddFloodlightSuccessActivity target) {
    // Roots the lookups at the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFloodlightSuccessActivity_ViewBinding(final AddFloodlightSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // A layout without tv_next throws during binding, before any click can occur.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFloodlightSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases the anonymous classes that capture target.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
