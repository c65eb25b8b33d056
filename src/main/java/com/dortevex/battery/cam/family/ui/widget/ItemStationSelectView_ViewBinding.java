/*
 * Attaches ItemStationSelectView's layout, icon, name and selection-mark fields to the views
 * inside the row, and clears them on unbind. Each lookup fails if its view is absent, so the
 * inflated item_select_station_view must contain all four ids.
 */
package com.dortevex.battery.cam.family.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemStationSelectView_ViewBinding implements Unbinder {
  private ItemStationSelectView target;

  @UiThread
  public ItemStationSelectView_ViewBinding(ItemStationSelectView target) {
    // The row is both the target and the root that is searched, because its layout is inflated
    // into itself.
    this(target, target);
  }

  @UiThread
  public ItemStationSelectView_ViewBinding(ItemStationSelectView target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredView(source, R.id.item_select_device_layout, "field 'mLayout'");
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_select_device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_select_device_name, "field 'mDeviceName'", TextView.class);
    target.mSelectedImg = Utils.findRequiredViewAsType(source, R.id.item_select_device_selected_icon, "field 'mSelectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStationSelectView target = this.target;
    // unbind() may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mSelectedImg = null;
  }
}
