/*
 * Connects RepeaterAddWiffView's annotated fields to the views inside its layout and routes taps
 * on tvNext to onNextClick. ButterKnife.bind(this) in the view's constructor creates it with the
 * view as both target and source, so the layout must already be inflated by then. unbind undoes
 * each assignment and may run only once.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinner;

public class RepeaterAddWiffView_ViewBinding implements Unbinder {
  private RepeaterAddWiffView target;

  private View tvNextView;

  @UiThread
  public RepeaterAddWiffView_ViewBinding(RepeaterAddWiffView target) {
    this(target, target);
  }

  @UiThread
  public RepeaterAddWiffView_ViewBinding(final RepeaterAddWiffView repeaterView, View source) {
    this.target = repeaterView;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // surfaces as soon as the view is built.
    repeaterView.tvSelectSsidType = Utils.findRequiredViewAsType(source, R.id.tvSelectSsidType, "field 'tvSelectSsidType'", TextView.class);
    repeaterView.spnWifi = Utils.findRequiredViewAsType(source, R.id.spnWifi, "field 'spnWifi'", NiceSpinner.class);
    repeaterView.etSsid = Utils.findRequiredViewAsType(source, R.id.etSsid, "field 'etSsid'", EditText.class);
    repeaterView.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", PasswordEditText.class);
    repeaterView.tvNotSupport5GTips = Utils.findRequiredViewAsType(source, R.id.tvNotSupport5GTips, "field 'tvNotSupport5GTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
    repeaterView.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of rapid taps
    // reaches onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        repeaterView.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeaterAddWiffView target = this.target;
    // A second call throws rather than doing nothing. The target reference is cleared before the
    // fields so this object no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSsidType = null;
    target.spnWifi = null;
    target.etSsid = null;
    target.etPassword = null;
    target.tvNotSupport5GTips = null;
    target.tvNext = null;

    // The listener is detached so the button no longer calls back into the unbound view.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
