/*
 * Attaches StripePayResultActivity to its layout. It fills mTxtPayPrice from pay_price and makes
 * both btn_ok and back_btn call onBackClick. Both button views are kept so that unbind can remove
 * their listeners; unbind nulls the target and the field first and throws if called twice.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class StripePayResultActivity_ViewBinding implements Unbinder {
  private StripePayResultActivity target;

  private View backBtnView;

  private View okBtnView;

  @UiThread
  public StripePayResultActivity_ViewBinding(StripePayResultActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripePayResultActivity_ViewBinding(final StripePayResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if pay_price is missing or is not a TextView.
    target.mTxtPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mTxtPayPrice'", TextView.class);
    // Two separate lookups share one handler, so the two buttons behave the same.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onBackClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StripePayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtPayPrice = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
