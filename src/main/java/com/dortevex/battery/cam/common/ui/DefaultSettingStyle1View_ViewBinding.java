/*
 * Binds the left and right labels of DefaultSettingStyle1View by id, and clears them in unbind.
 * The one-argument constructor uses the target view as the place to search. unbind can run only
 * once; after the first call the target reference is null and a second call throws
 * IllegalStateException.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class DefaultSettingStyle1View_ViewBinding implements Unbinder {
  private DefaultSettingStyle1View target;

  @UiThread
  public DefaultSettingStyle1View_ViewBinding(DefaultSettingStyle1View target) {
    this(target, target);
  }

  @UiThread
  public DefaultSettingStyle1View_ViewBinding(DefaultSettingStyle1View target, View source) {
    this.target = target;

    // ButterKnife throws an exception naming the field if the id is missing from the layout or is
    // not a TextView.
    target.mLbl_default_setting_style1_left = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_left, "field 'mLbl_default_setting_style1_left'", TextView.class);
    target.mLbl_default_setting_style1_right = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_right, "field 'mLbl_default_setting_style1_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSettingStyle1View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLbl_default_setting_style1_left = null;
    target.mLbl_default_setting_style1_right = null;
  }
}
