/*
 * Connects VDBRestartDeviceConnectActivity's annotated fields and click handlers to the views in
 * its layout. The constructor looks up each view by id, stores it in the activity's field, and
 * attaches click listeners to the back and retry buttons. It keeps those two views so unbind can
 * detach the listeners later. unbind nulls the activity's view fields and listeners, and a second
 * call throws.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBRestartDeviceConnectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private VDBRestartDeviceConnectActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The retry button has no activity field of
   * its own.
   */
  private View imgBackView;

  private View retryView;

  @UiThread
  public VDBRestartDeviceConnectActivity_ViewBinding(VDBRestartDeviceConnectActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBRestartDeviceConnectActivity_ViewBinding(final VDBRestartDeviceConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the description names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeated taps, so one tap triggers a single onBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif, "field 'ivConnectGif'", ImageView.class);
    target.llConnectFailed = Utils.findRequiredViewAsType(source, R.id.ll_connect_failed, "field 'llConnectFailed'", LinearLayout.class);
    // The retry button is looked up only to attach onReconnect. No field receives it.
    view = Utils.findRequiredView(source, R.id.btn_connect_ble_retry, "method 'onReconnect'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReconnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBRestartDeviceConnectActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvConnectState = null;
    target.ivConnectGif = null;
    target.llConnectFailed = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
