/*
 * Attaches StripePayActivity to its layout. Four fields are filled from views found by id. The
 * back button, the payment-notes link and the OK button get click listeners that call onBackClick,
 * onPaymentNotesClick and onPayClick. The three clickable views are kept so that unbind can remove
 * their listeners after nulling the fields and the target. unbind works once and throws on a
 * second call.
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
import com.dortevex.battery.cam.clound.ui.widget.stripe.CustomCardInputWidget;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StripePayActivity_ViewBinding implements Unbinder {
  private StripePayActivity target;

  private View backBtnView;

  private View paymentNotesView;

  private View payBtnView;

  @UiThread
  public StripePayActivity_ViewBinding(StripePayActivity target) {
    // The decor view is the search root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripePayActivity_ViewBinding(final StripePayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTxtOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mTxtOrderPrice'", TextView.class);
    target.mCardInputWidget = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'mCardInputWidget'", CustomCardInputWidget.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTvBilledType = Utils.findRequiredViewAsType(source, R.id.billed_type, "field 'mTvBilledType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_notes, "method 'onPaymentNotesClick'");
    paymentNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentNotesClick();
      }
    });
    // The debouncing listener filters back-to-back taps on OK before onPayClick runs.
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onPayClick'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StripePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mTxtOrderPrice = null;
    target.mCardInputWidget = null;
    target.mToptipsView = null;
    target.mTvBilledType = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    paymentNotesView.setOnClickListener(null);
    paymentNotesView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
