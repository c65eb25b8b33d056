/*
 * Wires VDBWiFiConnectionActivity's four view fields and two click handlers to its layout and
 * releases them in unbind. The back button calls onBack and the change row calls the no-argument
 * onViewClicked, each through a debouncing listener. Both clickable views are kept here so that
 * unbind can detach them after it nulls the activity's fields.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBWiFiConnectionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private VDBWiFiConnectionActivity target;

  private View imgBackView;

  private View rlChangeView;

  @UiThread
  public VDBWiFiConnectionActivity_ViewBinding(VDBWiFiConnectionActivity target) {
    // Searches the decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBWiFiConnectionActivity_ViewBinding(final VDBWiFiConnectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the layout lacks
    // the id; castView does the same if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onViewClicked'");
    target.rlChange = Utils.castView(view, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    rlChangeView = view;
    // A click that comes before the main thread re-enables the debouncing listeners is dropped, so
    // a fast double tap starts only one reset screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBWiFiConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvWifiName = null;
    target.rlChange = null;

    // Clearing the listeners stops them from holding the activity once the bindings are released.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlChangeView.setOnClickListener(null);
    rlChangeView = null;
  }
}
