/*
 * Connects an ItemCurrentSubscribeView to its child views by id, and routes taps on the cancel and
 * repay views to the view's handlers; unbind undoes both. Each lookup is required, so a missing or
 * wrongly typed view fails with an exception naming the field. The single-argument constructor
 * searches the view itself for its children.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemCurrentSubscribeView_ViewBinding implements Unbinder {
  private ItemCurrentSubscribeView target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View mCancelSubscriptionView;

  private View mRepayView;

  @UiThread
  public ItemCurrentSubscribeView_ViewBinding(ItemCurrentSubscribeView target) {
    this(target, target);
  }

  @UiThread
  public ItemCurrentSubscribeView_ViewBinding(final ItemCurrentSubscribeView target, View source) {
    this.target = target;

    View view;
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackage'", TextView.class);
    target.mFailToPay = Utils.findRequiredViewAsType(source, R.id.fail_to_pay, "field 'mFailToPay'", TextView.class);
    target.mExpirationDate = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'mExpirationDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_subscription, "field 'mCancelSubscription' and method 'onCancelClick'");
    target.mCancelSubscription = Utils.castView(view, R.id.cancel_subscription, "field 'mCancelSubscription'", TextView.class);
    mCancelSubscriptionView = view;
    // The debouncing listener drops repeat clicks that come in before the first one has been
    // handled, so a quick double tap reaches onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    target.mUnbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'mUnbind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repay, "field 'mRepay' and method 'onRepayClicked'");
    target.mRepay = Utils.castView(view, R.id.repay, "field 'mRepay'", TextView.class);
    mRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCurrentSubscribeView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mPackage = null;
    target.mFailToPay = null;
    target.mExpirationDate = null;
    target.mCancelSubscription = null;
    target.mUnbind = null;
    target.mRepay = null;

    // The listeners are removed so the child views no longer call back into a target whose fields
    // are gone.
    mCancelSubscriptionView.setOnClickListener(null);
    mCancelSubscriptionView = null;
    mRepayView.setOnClickListener(null);
    mRepayView = null;
  }
}
