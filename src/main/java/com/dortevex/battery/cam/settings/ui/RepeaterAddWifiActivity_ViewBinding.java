/*
 * Butterknife binding for RepeaterAddWifiActivity: the constructor looks up the view field and the
 * back button under the given root and routes back clicks to onBackClick, and unbind undoes both.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class RepeaterAddWifiActivity_ViewBinding implements Unbinder {
  private RepeaterAddWifiActivity target;

  private View view2131297066;

  @UiThread
  public RepeaterAddWifiActivity_ViewBinding(RepeaterAddWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeaterAddWifiActivity_ViewBinding(final RepeaterAddWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout, so a
    // renamed id fails here at binding time.
    target.addWifiView = Utils.findRequiredViewAsType(source, R.id.addWifiConnectRouterView, "field 'addWifiView'", RepeaterAddWiffView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131297066 = view;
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
    RepeaterAddWifiActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addWifiView = null;

    view2131297066.setOnClickListener(null);
    view2131297066 = null;
  }
}
