/*
 * Binds ChangeWifiActivity's view fields by resource id and routes taps on the scan and back icons
 * to onScanWifi and onBackClick through debouncing click listeners. The constructors fill the
 * fields in; unbind nulls them and detaches both listeners. A missing required view fails the
 * bind, and a second unbind throws.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi1View;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi2View;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi3View;

public class ChangeWifiActivity_ViewBinding implements Unbinder {
  private ChangeWifiActivity target;

  private View ivScanWifiView;
  private View ivBackView;

  @UiThread
  public ChangeWifiActivity_ViewBinding(ChangeWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWifiActivity_ViewBinding(final ChangeWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the scan-icon field and its click handler, so the view is kept in
    // ivScanWifiView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.iv_scan_wifi, "field 'mIvScanWifi' and method 'onScanWifi'");
    target.mIvScanWifi = Utils.castView(view, R.id.iv_scan_wifi, "field 'mIvScanWifi'", ImageView.class);
    ivScanWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanWifi();
      }
    });
    target.mVfChangeWifi = Utils.findRequiredViewAsType(source, R.id.vf_change_wifi, "field 'mVfChangeWifi'", ViewFlipper.class);
    target.mChangeWifi1View = Utils.findRequiredViewAsType(source, R.id.view_change_wifi_1, "field 'mChangeWifi1View'", ChangeWifi1View.class);
    target.mChangeWifi2View = Utils.findRequiredViewAsType(source, R.id.view_change_wifi_2, "field 'mChangeWifi2View'", ChangeWifi2View.class);
    target.mChangeWifi3View = Utils.findRequiredViewAsType(source, R.id.view_change_wifi_3, "field 'mChangeWifi3View'", ChangeWifi3View.class);
    // The back icon has only a click handler and no field, so only ivBackView keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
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
    // The target is cleared before anything else, so a repeated unbind reaches the
    // IllegalStateException rather than touching views that are already cleared.
    ChangeWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mTvTitle = null;
    target.mIvScanWifi = null;
    target.mVfChangeWifi = null;
    target.mChangeWifi1View = null;
    target.mChangeWifi2View = null;
    target.mChangeWifi3View = null;

    ivScanWifiView.setOnClickListener(null);
    ivScanWifiView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
