/*
 * Connects AddCameraHelpActivity's back control to its onBackClick method, and later disconnects
 * it. The constructor looks up the control, keeps it in view7f0900bb and installs a debouncing
 * click listener. unbind must be called exactly once to drop both the activity reference and that
 * listener.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddCameraHelpActivity_ViewBinding implements Unbinder {
  private AddCameraHelpActivity target;

  private View view7f0900bb;

  @UiThread
  public AddCameraHelpActivity_ViewBinding(AddCameraHelpActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCameraHelpActivity_ViewBinding(final AddCameraHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.activity_settings_back, "method 'onBackClick'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
