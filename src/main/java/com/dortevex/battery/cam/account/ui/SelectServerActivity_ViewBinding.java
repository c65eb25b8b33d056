/*
 * Connects SelectServerActivity's annotated fields to views from its layout, wires the back
 * button's click to onBackClick, and reverses both in unbind. The one-argument constructor
 * searches the activity's decor view, so it must run after the content view is set.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class SelectServerActivity_ViewBinding implements Unbinder {
  private SelectServerActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View view2131296426;

  @UiThread
  public SelectServerActivity_ViewBinding(SelectServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServerActivity_ViewBinding(final SelectServerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioUs = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_us, "field 'mRadioUs'", RadioButton.class);
    target.mRadioEu = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_eu, "field 'mRadioEu'", RadioButton.class);
    target.mRadioQa = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_qa, "field 'mRadioQa'", RadioButton.class);
    target.mRadioSqa = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_sqa, "field 'mRadioSqa'", RadioButton.class);
    target.mRadioCi = Utils.findRequiredViewAsType(source, R.id.activity_select_server_radio_ci, "field 'mRadioCi'", RadioButton.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTelnetSwitch = Utils.findRequiredViewAsType(source, R.id.activity_select_server_switch, "field 'mTelnetSwitch'", Switch.class);
    target.mFactorySwitch = Utils.findRequiredViewAsType(source, R.id.activity_select_factory, "field 'mFactorySwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.activity_select_server_back, "method 'onBackClick'");
    view2131296426 = view;
    // The debouncing listener drops repeated clicks that land before the first one has been
    // handled.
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
    SelectServerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released; any later use of these fields in
    // the activity hits null.
    target.mRadioGroup = null;
    target.mRadioUs = null;
    target.mRadioEu = null;
    target.mRadioQa = null;
    target.mRadioSqa = null;
    target.mRadioCi = null;
    target.mToptipsView = null;
    target.mTelnetSwitch = null;
    target.mFactorySwitch = null;

    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
