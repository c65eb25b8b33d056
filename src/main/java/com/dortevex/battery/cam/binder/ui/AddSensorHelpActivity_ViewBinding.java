/*
 * Attaches a debounced click listener to the iv_back view that calls the activity's
 * onBackClicked(), and removes it in unbind(). No field on the activity is set, so mBackClickView
 * is the only link kept for removing the listener later.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddSensorHelpActivity_ViewBinding implements Unbinder {
  private AddSensorHelpActivity target;

  private View mBackClickView;

  @UiThread
  public AddSensorHelpActivity_ViewBinding(AddSensorHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSensorHelpActivity_ViewBinding(final AddSensorHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSensorHelpActivity target = this.target;
    // A second unbind() throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
  }
}
