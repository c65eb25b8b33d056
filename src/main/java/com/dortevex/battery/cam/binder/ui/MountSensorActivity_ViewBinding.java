/*
 * Butter Knife binding for MountSensorActivity that injects no fields. It attaches debounced click
 * listeners to the back view and the tvFinish view, which call onBackClicked and onNextClick. The
 * one-argument constructor binds against the window's decor view, and unbind clears the listeners
 * and may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public final class MountSensorActivity_ViewBinding implements Unbinder {
  private MountSensorActivity target;

  private View view7f0700d9;

  private View view7f0702de;

  @UiThread
  public MountSensorActivity_ViewBinding(MountSensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MountSensorActivity_ViewBinding(final MountSensorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    view7f0700d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // Clicks on the tvFinish view are routed to onNextClick.
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'onNextClick'");
    view7f0702de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    MountSensorActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0700d9.setOnClickListener(null);
    view7f0700d9 = null;
    view7f0702de.setOnClickListener(null);
    view7f0702de = null;
  }
}
