/*
 * Connects an ItemCurrentSubscribeView's annotated fields and click handlers to views in a source
 * hierarchy, and undoes that in unbind. The constructor looks up each id as a required view of the
 * expected type. It attaches debouncing click listeners that call onCancelClick and
 * onRepayClicked, and keeps the two clicked views so unbind can detach them. unbind clears the
 * target reference first, so a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.clound.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemCurrentSubscribeView_ViewBinding implements Unbinder {
  private ItemCurrentSubscribeView target;

  private View view7f090152;

  private View view7f090364;

  @UiThread
  public ItemCurrentSubscribeView_ViewBinding(ItemCurrentSubscribeView target) {
    // The single-argument form searches the view's own children, which suits
    // ItemCurrentSubscribeView binding itself in onFinishInflate.
    this(target, target);
  }

  @UiThread
  public ItemCurrentSubscribeView_ViewBinding(final ItemCurrentSubscribeView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text only names the field in that error.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackage'", TextView.class);
    target.mFailToPay = Utils.findRequiredViewAsType(source, R.id.fail_to_pay, "field 'mFailToPay'", TextView.class);
    target.mExpirationDate = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'mExpirationDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_subscription, "field 'mCancelSubscription' and method 'onCancelClick'");
    target.mCancelSubscription = Utils.castView(view, R.id.cancel_subscription, "field 'mCancelSubscription'", TextView.class);
    // Kept so unbind can remove this listener.
    view7f090152 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.mUnbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'mUnbind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repay, "field 'mRepay' and method 'onRepayClicked'");
    target.mRepay = Utils.castView(view, R.id.repay, "field 'mRepay'", TextView.class);
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCurrentSubscribeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which makes a repeat call fail at the check above.
    this.target = null;

    target.mDeviceName = null;
    target.mPackage = null;
    target.mFailToPay = null;
    target.mExpirationDate = null;
    target.mCancelSubscription = null;
    target.mUnbind = null;
    target.mRepay = null;

    // Removing the listeners stops these views from holding a reference to the target through the
    // anonymous classes.
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
  }
}
