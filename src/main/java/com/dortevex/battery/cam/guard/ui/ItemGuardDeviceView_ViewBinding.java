/*
 * Fills the four @BindView fields of ItemGuardDeviceView by looking up each id inside the view
 * itself, and clears them on unbind. Every lookup is required, so a layout missing any of these
 * ids fails at binding time.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemGuardDeviceView_ViewBinding implements Unbinder {
  private ItemGuardDeviceView target;

  @UiThread
  public ItemGuardDeviceView_ViewBinding(ItemGuardDeviceView target) {
    // The item view is both the target and the search root, so it must already contain its
    // inflated layout.
    this(target, target);
  }

  @UiThread
  public ItemGuardDeviceView_ViewBinding(ItemGuardDeviceView target, View source) {
    this.target = target;

    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceState = Utils.findRequiredViewAsType(source, R.id.device_station, "field 'mDeviceState'", TextView.class);
    target.mMotionDetection = Utils.findRequiredViewAsType(source, R.id.device_motion_detection, "field 'mMotionDetection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGuardDeviceView target = this.target;
    // Unbinding twice throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mDeviceState = null;
    target.mMotionDetection = null;
  }
}
