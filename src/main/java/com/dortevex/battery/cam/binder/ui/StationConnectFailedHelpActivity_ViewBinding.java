/*
 * Binds only the back view of StationConnectFailedHelpActivity, sending its clicks through a
 * debouncing listener to onBackClick. unbind detaches that listener and clears the target, and a
 * second call throws.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class StationConnectFailedHelpActivity_ViewBinding implements Unbinder {
  private StationConnectFailedHelpActivity target;

  private View backView;

  @UiThread
  public StationConnectFailedHelpActivity_ViewBinding(StationConnectFailedHelpActivity target) {
    // Uses the window's decor view as the root, so iv_back may be anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationConnectFailedHelpActivity_ViewBinding(final StationConnectFailedHelpActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing iv_back stops binding at once with an error naming onBackClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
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
    // Only the target is cleared here, since the activity has no bound fields to reset.
    target = null;

    // Removing the listener drops the captured activity from the view before backView itself is
    // released.
    backView.setOnClickListener(null);
    backView = null;
  }
}
