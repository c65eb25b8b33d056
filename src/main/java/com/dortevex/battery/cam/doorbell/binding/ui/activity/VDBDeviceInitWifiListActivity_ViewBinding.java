/*
 * Connects VDBDeviceInitWifiListActivity to its layout: it looks up the back button, title, Wi-Fi
 * list, empty-state container and retry text, assigns them to the activity's fields, and routes
 * back and retry clicks to onBack and onRetry. Construct it only after the activity's content view
 * is set. unbind clears every field and listener so the views stop referencing the activity, and
 * it may run only once.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBDeviceInitWifiListActivity_ViewBinding implements Unbinder {
  private VDBDeviceInitWifiListActivity target;

  private View viewImgBack;

  private View viewTvRetry;

  @UiThread
  public VDBDeviceInitWifiListActivity_ViewBinding(VDBDeviceInitWifiListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceInitWifiListActivity_ViewBinding(final VDBDeviceInitWifiListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing img_back id makes findRequiredView throw with a message naming both the field and
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
    target.llNoWifi = Utils.findRequiredViewAsType(source, R.id.ll_no_wifi, "field 'llNoWifi'", LinearLayout.class);
    // tv_retry is both a field and a click target, so it is found once, cast for the field and
    // kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onRetry'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    viewTvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceInitWifiListActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rvWifi = null;
    target.llNoWifi = null;
    target.tvRetry = null;

    // Only the back and retry views carry listeners, so only they need detaching here.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
  }
}
