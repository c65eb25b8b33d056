/*
 * Attaches a debounced click listener to the tv_re_test child that calls the target's
 * onReTestClick, and unbind() detaches it; unbind() throws if it runs twice.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class TestResultWeakSignalView_ViewBinding implements Unbinder {
  private TestResultWeakSignalView target;

  /**
   * Only reference to the clickable view, since the target has no field for it; unbind() needs it
   * to remove the listener.
   */
  private View reTestView;

  @UiThread
  public TestResultWeakSignalView_ViewBinding(TestResultWeakSignalView target) {
    this(target, target);
  }

  @UiThread
  public TestResultWeakSignalView_ViewBinding(final TestResultWeakSignalView target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if source has no tv_re_test view.
    view = Utils.findRequiredView(source, R.id.tv_re_test, "method 'onReTestClick'");
    reTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReTestClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultWeakSignalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    reTestView.setOnClickListener(null);
    reTestView = null;
  }
}
