/*
 * Butter Knife binding for MountingExampleActivity that only wires clicks: the back view calls
 * onBackClicked and the tv_next view calls onNextClicked. Both listeners are debounced. The
 * one-argument constructor uses the window's decor view as the root, and unbind detaches both
 * listeners and may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class MountingExampleActivity_ViewBinding implements Unbinder {
  private MountingExampleActivity target;

  private View view7f0700d9;

  private View view7f070421;

  @UiThread
  public MountingExampleActivity_ViewBinding(MountingExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MountingExampleActivity_ViewBinding(final MountingExampleActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    view7f0700d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClicked'");
    // Kept so that unbind can detach the listener from tv_next.
    view7f070421 = view;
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
    MountingExampleActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0700d9.setOnClickListener(null);
    view7f0700d9 = null;
    view7f070421.setOnClickListener(null);
    view7f070421 = null;
  }
}
