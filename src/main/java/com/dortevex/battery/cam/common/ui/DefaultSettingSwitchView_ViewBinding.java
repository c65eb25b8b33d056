/*
 * Binds the two labels and the Switch of DefaultSettingSwitchView by id, and clears them in
 * unbind. The one-argument constructor searches the target view itself. No click or change
 * listener is attached here; the row attaches its own. unbind nulls all three fields and can run
 * only once; a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class DefaultSettingSwitchView_ViewBinding implements Unbinder {
  private DefaultSettingSwitchView target;

  @UiThread
  public DefaultSettingSwitchView_ViewBinding(DefaultSettingSwitchView target) {
    this(target, target);
  }

  @UiThread
  public DefaultSettingSwitchView_ViewBinding(DefaultSettingSwitchView target, View source) {
    this.target = target;

    // If the id is missing or the view type differs, ButterKnife throws an exception quoting the
    // field name given in the string.
    target.mLbl_default_setting_style1_left = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_switch_left, "field 'mLbl_default_setting_style1_left'", TextView.class);
    target.mLbl_default_setting_style1_right = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_switch_right, "field 'mLbl_default_setting_style1_right'", TextView.class);
    target.mSwitch_default_setting = Utils.findRequiredViewAsType(source, R.id.switch_default_setting, "field 'mSwitch_default_setting'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSettingSwitchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mLbl_default_setting_style1_left = null;
    target.mLbl_default_setting_style1_right = null;
    target.mSwitch_default_setting = null;
  }
}
