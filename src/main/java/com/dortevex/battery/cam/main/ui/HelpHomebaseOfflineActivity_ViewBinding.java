/*
 * Connects HelpHomebaseOfflineActivity's back button to its onBackClick handler and removes that
 * link on unbind. The constructor finds the required view and installs a debouncing click
 * listener, keeping both the activity and the view so unbind can clear them. Binding happens once,
 * before unbind.
 */
package com.dortevex.battery.cam.main.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HelpHomebaseOfflineActivity_ViewBinding implements Unbinder {
  private HelpHomebaseOfflineActivity target;

  private View backBtnView;

  @UiThread
  public HelpHomebaseOfflineActivity_ViewBinding(HelpHomebaseOfflineActivity target) {
    // The one-argument form searches the activity's whole decor view for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpHomebaseOfflineActivity_ViewBinding(final HelpHomebaseOfflineActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnView = view;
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
    HelpHomebaseOfflineActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
