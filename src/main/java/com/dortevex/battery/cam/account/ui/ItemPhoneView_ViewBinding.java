/*
 * Connects ItemPhoneView's three text fields to the child views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the view itself. unbind may run only
 * once; a second call finds target already cleared and throws.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemPhoneView_ViewBinding implements Unbinder {
  private ItemPhoneView target;

  @UiThread
  public ItemPhoneView_ViewBinding(ItemPhoneView target) {
    this(target, target);
  }

  @UiThread
  public ItemPhoneView_ViewBinding(ItemPhoneView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is not a
    // TextView.
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", TextView.class);
    target.mPhoneRegion = Utils.findRequiredViewAsType(source, R.id.phone_region, "field 'mPhoneRegion'", TextView.class);
    target.mPhoneTime = Utils.findRequiredViewAsType(source, R.id.phone_time, "field 'mPhoneTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPhoneView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mPhoneNum = null;
    target.mPhoneRegion = null;
    target.mPhoneTime = null;
  }
}
