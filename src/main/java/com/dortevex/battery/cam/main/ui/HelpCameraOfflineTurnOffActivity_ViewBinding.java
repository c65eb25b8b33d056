/*
 * Binds HelpCameraOfflineTurnOffActivity's back button with ButterKnife. The one-argument
 * constructor searches the activity's decor view. The two-argument one finds the required backBtn
 * and attaches a debounced listener that calls onBackClick. unbind may run only once and clears
 * the target and the listener.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HelpCameraOfflineTurnOffActivity_ViewBinding implements Unbinder {
  private HelpCameraOfflineTurnOffActivity target;

  private View backButton;

  @UiThread
  public HelpCameraOfflineTurnOffActivity_ViewBinding(HelpCameraOfflineTurnOffActivity target) {
    // The decor view is the window's root, so the lookup reaches backBtn anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCameraOfflineTurnOffActivity_ViewBinding(final HelpCameraOfflineTurnOffActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backButton = view;
    // A quick double tap is debounced into a single onBackClick call.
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
    HelpCameraOfflineTurnOffActivity target = this.target;
    // The target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener frees the anonymous class's reference to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
