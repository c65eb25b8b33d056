/*
 * Binds HelpCameraOfflineManualActivity's back button with ButterKnife. The one-argument
 * constructor uses the window's decor view as the search root. The other finds the required
 * backBtn and attaches a debounced listener that calls onBackClick. unbind, allowed once, clears
 * the target and detaches that listener.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HelpCameraOfflineManualActivity_ViewBinding implements Unbinder {
  private HelpCameraOfflineManualActivity target;

  private View backButton;

  @UiThread
  public HelpCameraOfflineManualActivity_ViewBinding(HelpCameraOfflineManualActivity target) {
    // Searching from the decor view covers the whole window, so backBtn is found at any depth of
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCameraOfflineManualActivity_ViewBinding(final HelpCameraOfflineManualActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backButton = view;
    // Debouncing collapses a rapid double tap into one onBackClick call.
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
    HelpCameraOfflineManualActivity target = this.target;
    // Because target is cleared on the first call, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener frees the anonymous class's reference to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
