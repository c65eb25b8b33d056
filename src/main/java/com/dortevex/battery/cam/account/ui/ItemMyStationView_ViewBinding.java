/*
 * Sets ItemMyStationView's name and icon fields from views found by id under source, failing if
 * either view is absent or has the wrong type. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemMyStationView_ViewBinding implements Unbinder {
  private ItemMyStationView target;

  @UiThread
  public ItemMyStationView_ViewBinding(ItemMyStationView target) {
    // Uses the target itself as the view hierarchy to search.
    this(target, target);
  }

  @UiThread
  public ItemMyStationView_ViewBinding(ItemMyStationView target, View source) {
    this.target = target;

    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_select_device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_select_device_icon, "field 'mDeviceIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyStationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mDeviceIcon = null;
  }
}
