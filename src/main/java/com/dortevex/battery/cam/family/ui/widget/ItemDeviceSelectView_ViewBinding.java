/*
 * Attaches ItemDeviceSelectView's icon, name and selection-mark fields to the views inside the
 * row, and clears them on unbind. Each lookup fails if its required view is absent, and unbind()
 * may run only once.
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

public class ItemDeviceSelectView_ViewBinding implements Unbinder {
  private ItemDeviceSelectView target;

  @UiThread
  public ItemDeviceSelectView_ViewBinding(ItemDeviceSelectView target) {
    // The row is both the target and the root that is searched, because its layout is inflated
    // into itself.
    this(target, target);
  }

  @UiThread
  public ItemDeviceSelectView_ViewBinding(ItemDeviceSelectView target, View source) {
    this.target = target;

    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_select_device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_select_device_name, "field 'mDeviceName'", TextView.class);
    target.mSelectedImg = Utils.findRequiredViewAsType(source, R.id.item_select_device_selected_icon, "field 'mSelectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDeviceSelectView target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mSelectedImg = null;
  }
}
