/*
 * Butter Knife binding for InstallBatteryActivity that injects no fields. It only attaches
 * debounced click listeners to the back and next views, which call onBackClicked and
 * onNextClicked. The one-argument constructor uses the window's decor view as the lookup root, and
 * unbind detaches both listeners and may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class InstallBatteryActivity_ViewBinding implements Unbinder {
  private InstallBatteryActivity target;

  private View view7f0700d9;

  private View view7f0702c3;

  @UiThread
  public InstallBatteryActivity_ViewBinding(InstallBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallBatteryActivity_ViewBinding(final InstallBatteryActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_back is not in the layout, naming the handler that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    // Kept so that unbind can remove the listener from this view.
    view7f0700d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextClicked'");
    view7f0702c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallBatteryActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0700d9.setOnClickListener(null);
    view7f0700d9 = null;
    view7f0702c3.setOnClickListener(null);
    view7f0702c3 = null;
  }
}
