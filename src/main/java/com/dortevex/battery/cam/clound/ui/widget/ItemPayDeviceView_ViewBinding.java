/*
 * Looks up the five child views of an ItemPayDeviceView by id and assigns them to its fields, then
 * nulls them again in unbind. Each lookup is required and type-checked, so a missing or wrongly
 * typed view fails with an exception that names the field. No click listener is attached here,
 * since the view handles its own clicks.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemPayDeviceView_ViewBinding implements Unbinder {
  private ItemPayDeviceView target;

  @UiThread
  public ItemPayDeviceView_ViewBinding(ItemPayDeviceView target) {
    this(target, target);
  }

  @UiThread
  public ItemPayDeviceView_ViewBinding(ItemPayDeviceView target, View source) {
    this.target = target;

    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mPayPrice'", TextView.class);
    target.mExpirationData = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'mExpirationData'", TextView.class);
    target.mImvItemPayDeviceSelect = Utils.findRequiredViewAsType(source, R.id.imv_item_pay_device_select, "field 'mImvItemPayDeviceSelect'", ImageView.class);
    target.mLblPaySelectedError = Utils.findRequiredView(source, R.id.lbl_pay_selected_error, "field 'mLblPaySelectedError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPayDeviceView target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mPayPrice = null;
    target.mExpirationData = null;
    target.mImvItemPayDeviceSelect = null;
    target.mLblPaySelectedError = null;
  }
}
