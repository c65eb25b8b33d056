/*
 * Connects ItemMyDeviceView's five @BindView fields to views found by id, and clears them again on
 * unbind. The constructor looks up each id under source and fails if a view is missing or has the
 * wrong type. unbind nulls the fields and may be called only once.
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

public class ItemMyDeviceView_ViewBinding implements Unbinder {
  private ItemMyDeviceView target;

  @UiThread
  public ItemMyDeviceView_ViewBinding(ItemMyDeviceView target) {
    // The single-argument form searches the target view's own hierarchy for the ids.
    this(target, target);
  }

  @UiThread
  public ItemMyDeviceView_ViewBinding(ItemMyDeviceView target, View source) {
    this.target = target;

    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_select_device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_select_device_name, "field 'mDeviceName'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.item_select_device_line, "field 'mLineView'");
    target.mLineViewMatchParent = Utils.findRequiredView(source, R.id.item_select_device_match_parent, "field 'mLineViewMatchParent'");
    target.mHeaderDesc = Utils.findRequiredViewAsType(source, R.id.item_select_device_header_desc, "field 'mHeaderDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyDeviceView target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row's references to its child views.
    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mLineView = null;
    target.mLineViewMatchParent = null;
    target.mHeaderDesc = null;
  }
}
