/*
 * Butterknife binding for RepeaterConnectedSuccessActivity: fills the wifi-name label field and
 * routes clicks on the next label to goNext, and unbind clears both.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class RepeaterConnectedSuccessActivity_ViewBinding implements Unbinder {
  private RepeaterConnectedSuccessActivity target;

  private View view2131297222;

  @UiThread
  public RepeaterConnectedSuccessActivity_ViewBinding(RepeaterConnectedSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeaterConnectedSuccessActivity_ViewBinding(final RepeaterConnectedSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from the layout, so binding fails at once instead of
    // leaving mLbl_repeater_wifi_name null.
    target.mLbl_repeater_wifi_name = Utils.findRequiredViewAsType(source, R.id.lbl_repeater_wifi_name, "field 'mLbl_repeater_wifi_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lbl_hb_repeater_success_next, "method 'goNext'");
    view2131297222 = view;
    // Clicks go through DebouncingOnClickListener, so a fast double tap reaches goNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeaterConnectedSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the label field so the activity no longer holds the view after unbind.
    target.mLbl_repeater_wifi_name = null;

    view2131297222.setOnClickListener(null);
    view2131297222 = null;
  }
}
