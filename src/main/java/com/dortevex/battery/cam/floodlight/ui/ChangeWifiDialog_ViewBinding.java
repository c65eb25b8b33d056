/*
 * Binds ChangeWifiDialog's SSID label and password field by resource id, and routes taps on
 * connect and cancel to onConnectClick and onCancelClick through debouncing listeners. unbind
 * clears all of them and throws if it is called a second time.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;

public class ChangeWifiDialog_ViewBinding implements Unbinder {
  private ChangeWifiDialog target;

  private View tvConnectView;
  private View tvCancelView;

  @UiThread
  public ChangeWifiDialog_ViewBinding(ChangeWifiDialog target) {
    // Takes the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWifiDialog_ViewBinding(final ChangeWifiDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'mTvSsid'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mEtPassword'", PasswordEditText.class);
    // Connect and cancel are bound only as click targets, so their views are kept just so unbind
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onConnectClick'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWifiDialog target = this.target;
    // A second call finds the target already nulled and throws instead of clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSsid = null;
    target.mEtPassword = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
