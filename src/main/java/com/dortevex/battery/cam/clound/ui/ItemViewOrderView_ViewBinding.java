/*
 * Assigns the three TextView fields of an ItemViewOrderView from a source view by ID, and sets
 * them back to null on unbind.
 */
package com.dortevex.battery.cam.clound.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemViewOrderView_ViewBinding implements Unbinder {
  private ItemViewOrderView target;

  @UiThread
  public ItemViewOrderView_ViewBinding(ItemViewOrderView target) {
    // The view's own hierarchy is searched for the child views.
    this(target, target);
  }

  @UiThread
  public ItemViewOrderView_ViewBinding(ItemViewOrderView target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not a TextView.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mExpirationDatePrice = Utils.findRequiredViewAsType(source, R.id.expiration_date_price, "field 'mExpirationDatePrice'", TextView.class);
    target.mTvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackageType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewOrderView target = this.target;
    // Unbinding twice throws; the target is cleared first, so a later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mExpirationDatePrice = null;
    target.mTvPackageType = null;
  }
}
