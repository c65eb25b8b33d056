/*
 * Assigns ItemPayDeviceView's three text fields from a source view hierarchy and nulls them again
 * in unbind. No click handlers are attached because the row listens to its own clicks. Clearing
 * the target on the first unbind makes a second call throw.
 */
package com.dortevex.battery.cam.clound.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemPayDeviceView_ViewBinding implements Unbinder {
  private ItemPayDeviceView target;

  @UiThread
  public ItemPayDeviceView_ViewBinding(ItemPayDeviceView target) {
    // The view itself is the search root for its inflated children.
    this(target, target);
  }

  @UiThread
  public ItemPayDeviceView_ViewBinding(ItemPayDeviceView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not a TextView.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mPayPrice'", TextView.class);
    target.mExpirationData = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'mExpirationData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPayDeviceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mPayPrice = null;
    target.mExpirationData = null;
  }
}
