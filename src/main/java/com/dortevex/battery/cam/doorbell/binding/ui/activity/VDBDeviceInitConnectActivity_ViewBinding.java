/*
 * Connects a VDBDeviceInitConnectActivity to its layout. The constructor looks up each required
 * view under a source view and stores eight of them in the activity's fields. It also attaches
 * debouncing click listeners to six views, which forward to onBack, onReconnect, onConnectWifi,
 * onConnectWifiIssue, onConnectBleIssue and voltageHelp. unbind reverses this by nulling the
 * activity's fields and removing each listener, and it may run only once per binding. The
 * constructor must run on the UI thread once the activity's content view exists, because a
 * required lookup that finds nothing throws.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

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

public class VDBDeviceInitConnectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private VDBDeviceInitConnectActivity target;

  /**
   * Each of these six fields keeps a view that received a click listener, so unbind can detach it
   * later. The retry, issue and help views have no field in the activity, so these are their only
   * references.
   */
  private View view7f090299;

  private View view7f09011b;

  private View view7f09011c;

  private View view7f0906a9;

  private View view7f0906a5;

  private View view7f090133;

  @UiThread
  public VDBDeviceInitConnectActivity_ViewBinding(VDBDeviceInitConnectActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity hierarchy is
    // searched. The activity must already have set its content view, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceInitConnectActivity_ViewBinding(final VDBDeviceInitConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing, and it names
    // both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    // One lookup serves both the field and the click binding. castView fails if the view is not an
    // ImageButton.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // These views are only assigned to fields and have no handler, so no extra view reference is
    // kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif, "field 'ivConnectGif'", ImageView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.tvConnectWifiFail = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi_fail, "field 'tvConnectWifiFail'", TextView.class);
    target.llConnectFailed = Utils.findRequiredViewAsType(source, R.id.ll_connect_failed, "field 'llConnectFailed'", LinearLayout.class);
    target.llConnectWifiFailed = Utils.findRequiredViewAsType(source, R.id.ll_connect_wifi_failed, "field 'llConnectWifiFailed'", LinearLayout.class);
    target.llVoltageAlert = Utils.findRequiredViewAsType(source, R.id.ll_voltage_alert, "field 'llVoltageAlert'", LinearLayout.class);
    // Views bound only to methods are looked up as plain View with no type check, because no typed
    // field receives them.
    view = Utils.findRequiredView(source, R.id.btn_connect_ble_retry, "method 'onReconnect'");
    view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi_retry, "method 'onConnectWifi'");
    view7f09011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_wifi_issue, "method 'onConnectWifiIssue'");
    view7f0906a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectWifiIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_ble_issue, "method 'onConnectBleIssue'");
    view7f0906a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectBleIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voltage_alert_help, "method 'voltageHelp'");
    view7f090133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltageHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceInitConnectActivity target = this.target;
    // A second call finds target already null and throws instead of touching the view fields it
    // cleared before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked as spent before any field is released.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.ivConnectGif = null;
    target.tvConnectState = null;
    target.tvConnectWifiFail = null;
    target.llConnectFailed = null;
    target.llConnectWifiFailed = null;
    target.llVoltageAlert = null;

    // Removing each listener drops the activity reference that the listener holds from the view.
    // The stored view reference is released only after that, since without it the listener could
    // no longer be reached.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f09011c.setOnClickListener(null);
    view7f09011c = null;
    view7f0906a9.setOnClickListener(null);
    view7f0906a9 = null;
    view7f0906a5.setOnClickListener(null);
    view7f0906a5 = null;
    view7f090133.setOnClickListener(null);
    view7f090133 = null;
  }
}
