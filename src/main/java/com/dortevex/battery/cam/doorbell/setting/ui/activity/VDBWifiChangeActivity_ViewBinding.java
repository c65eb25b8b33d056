/*
 * Wires VDBWifiChangeActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by id, assigns the seven view fields, and attaches debounced click listeners
 * for back, both retry buttons and both help links. It keeps the views that only take clicks in
 * fields so that unbind can detach their listeners later. unbind nulls every field it set and can
 * run only once, because a second call finds target already cleared and throws
 * IllegalStateException.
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

public class VDBWifiChangeActivity_ViewBinding implements Unbinder {
  private VDBWifiChangeActivity target;

  private View imgBackView;

  private View connectBleRetryView;

  private View connectWifiRetryView;

  private View connectWifiIssueView;

  private View connectBleIssueView;

  @UiThread
  public VDBWifiChangeActivity_ViewBinding(VDBWifiChangeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBWifiChangeActivity_ViewBinding(final VDBWifiChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with the field and method named in the
    // message, so a layout lacking any of these ids fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.tvConnectWifiFail = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi_fail, "field 'tvConnectWifiFail'", TextView.class);
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif, "field 'ivConnectGif'", ImageView.class);
    target.llConnectFailed = Utils.findRequiredViewAsType(source, R.id.ll_connect_failed, "field 'llConnectFailed'", LinearLayout.class);
    target.llConnectWifiFailed = Utils.findRequiredViewAsType(source, R.id.ll_connect_wifi_failed, "field 'llConnectWifiFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_ble_retry, "method 'onReconnect'");
    connectBleRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi_retry, "method 'onConnectWifi'");
    connectWifiRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_wifi_issue, "method 'onConnectWifiIssue'");
    connectWifiIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectWifiIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_ble_issue, "method 'onConnectBleIssue'");
    connectBleIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectBleIssue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBWifiChangeActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvConnectState = null;
    target.tvConnectWifiFail = null;
    target.ivConnectGif = null;
    target.llConnectFailed = null;
    target.llConnectWifiFailed = null;

    // Detaching the listeners releases the anonymous classes that hold a reference to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    connectBleRetryView.setOnClickListener(null);
    connectBleRetryView = null;
    connectWifiRetryView.setOnClickListener(null);
    connectWifiRetryView = null;
    connectWifiIssueView.setOnClickListener(null);
    connectWifiIssueView = null;
    connectBleIssueView.setOnClickListener(null);
    connectBleIssueView = null;
  }
}
