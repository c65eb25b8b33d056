/*
 * Butterknife binding for RepeaterAddWifiConnectionStartActivity: looks up the back, FAQ and start
 * views under the given root, attaches a click listener to each that calls the matching activity
 * method, and keeps the views so unbind can detach the listeners. No view is stored in an activity
 * field; the activity only receives clicks.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class RepeaterAddWifiConnectionStartActivity_ViewBinding implements Unbinder {
  private RepeaterAddWifiConnectionStartActivity target;

  private View view2131297066;

  private View view2131296765;

  private View view2131297224;

  @UiThread
  public RepeaterAddWifiConnectionStartActivity_ViewBinding(RepeaterAddWifiConnectionStartActivity target) {
    // The single-argument form binds against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeaterAddWifiConnectionStartActivity_ViewBinding(final RepeaterAddWifiConnectionStartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131297066 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'goDoubt'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDoubt();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_hb_setting_repeater_start, "method 'onStartConnect'");
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartConnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeaterAddWifiConnectionStartActivity target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
  }
}
