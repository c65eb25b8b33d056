/*
 * Binds the guard fragment's fourteen view fields to views found under a supplied root, and routes
 * clicks on add_device_btn through a debounced listener to onAddDeviceClick. Only one view gets a
 * listener, so only one click-view field is kept. unbind nulls the fourteen fields and detaches
 * that listener; a second call throws.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class GuardFragment_ViewBinding implements Unbinder {
  private GuardFragment target;

  /**
   * Held only so unbind can remove the listener; add_device_btn is not stored in any fragment
   * field.
   */
  private View addDeviceBtnClickView;

  @UiThread
  public GuardFragment_ViewBinding(final GuardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view is not the requested class,
    // so the layout must contain all fourteen views; the description string names the field in
    // that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'swipeLayout'", SwipeRefreshLoadingLayout.class);
    target.toptip = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptip'", ToptipsView.class);
    target.my_devices = Utils.findRequiredViewAsType(source, R.id.my_devices, "field 'my_devices'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mVfModeTop = Utils.findRequiredViewAsType(source, R.id.vFModeTop, "field 'mVfModeTop'", ViewFlipper.class);
    target.mode_desc = Utils.findRequiredViewAsType(source, R.id.mode_desc, "field 'mode_desc'", TextView.class);
    target.modeStatus = Utils.findRequiredViewAsType(source, R.id.modeStatus, "field 'modeStatus'", TextView.class);
    target.mode_desc1 = Utils.findRequiredViewAsType(source, R.id.mode_desc1, "field 'mode_desc1'", TextView.class);
    target.modeStatus1 = Utils.findRequiredViewAsType(source, R.id.modeStatus1, "field 'modeStatus1'", TextView.class);
    target.modeRecyclerView = Utils.findRequiredViewAsType(source, R.id.modeRecyclerView, "field 'modeRecyclerView'", RecyclerView.class);
    target.mIvNoDevices = Utils.findRequiredViewAsType(source, R.id.iv_no_devices, "field 'mIvNoDevices'", ImageView.class);
    target.homeBaseWasAdded = Utils.findRequiredViewAsType(source, R.id.tv_home_base_was_added, "field 'homeBaseWasAdded'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.offlineDeviceIcon = Utils.findRequiredViewAsType(source, R.id.offlineDeviceIcon, "field 'offlineDeviceIcon'", TextView.class);
    // Looked up without a cast because only its click is used.
    view = Utils.findRequiredView(source, R.id.add_device_btn, "method 'onAddDeviceClick'");
    addDeviceBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddDeviceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardFragment target = this.target;
    // A second call finds target null and throws here, before it would reach
    // addDeviceBtnClickView, which is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.toptip = null;
    target.my_devices = null;
    target.recyclerView = null;
    target.mVfModeTop = null;
    target.mode_desc = null;
    target.modeStatus = null;
    target.mode_desc1 = null;
    target.modeStatus1 = null;
    target.modeRecyclerView = null;
    target.mIvNoDevices = null;
    target.homeBaseWasAdded = null;
    target.viewFlipper = null;
    target.offlineDeviceIcon = null;

    addDeviceBtnClickView.setOnClickListener(null);
    addDeviceBtnClickView = null;
  }
}
