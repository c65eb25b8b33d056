/*
 * Routes clicks on ChooseLocationActivity's back and next views to its onBackClicked and
 * onNextClick handlers through debouncing listeners, and detaches both on unbind. No fields of the
 * activity are assigned, so the binding keeps the two views only for later cleanup.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public final class ChooseLocationActivity_ViewBinding implements Unbinder {
  private ChooseLocationActivity target;

  private View backView;

  private View nextView;

  @UiThread
  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
    // Looks up both views under the window's decor view; a missing id throws when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLocationActivity_ViewBinding(final ChooseLocationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A cleared target marks an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
