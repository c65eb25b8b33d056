/*
 * Binds HelpCameraOfflineBatteryActivity's back button with ButterKnife. The one-argument
 * constructor searches the activity's decor view. The two-argument one finds the required backBtn
 * under the given view and attaches a debounced listener that calls onBackClick. unbind may run
 * once: it clears the target and removes that listener.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HelpCameraOfflineBatteryActivity_ViewBinding implements Unbinder {
  private HelpCameraOfflineBatteryActivity target;

  private View backButton;

  @UiThread
  public HelpCameraOfflineBatteryActivity_ViewBinding(HelpCameraOfflineBatteryActivity target) {
    // The decor view is the root of the whole window, so backBtn is found wherever it sits in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCameraOfflineBatteryActivity_ViewBinding(final HelpCameraOfflineBatteryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backButton = view;
    // Debouncing means a quick double tap calls onBackClick only once, instead of closing two
    // screens.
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
    HelpCameraOfflineBatteryActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener frees the anonymous class's reference to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
