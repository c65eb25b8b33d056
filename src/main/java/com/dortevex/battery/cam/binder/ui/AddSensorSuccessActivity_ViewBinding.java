/*
 * Wires the sensor success screen: the next view calls onFinishClick() and iv_back calls
 * onBackClick(), each through a debounced listener. Both views are held only so unbind() can
 * remove their listeners. unbind() works once and throws if repeated.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddSensorSuccessActivity_ViewBinding implements Unbinder {
  private AddSensorSuccessActivity target;

  private View mNextClickView;

  private View mBackClickView;

  @UiThread
  public AddSensorSuccessActivity_ViewBinding(AddSensorSuccessActivity target) {
    // Searches the decor view, so it must run after the activity's layout is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSensorSuccessActivity_ViewBinding(final AddSensorSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onFinishClick'");
    mNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSensorSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the inner classes that hold the activity, so the views no
    // longer keep it alive.
    mNextClickView.setOnClickListener(null);
    mNextClickView = null;
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
  }
}
