/*
 * Binds the label and the image of DefaultSelectedItemView by id, and clears them again. The
 * one-argument constructor searches the target view itself for both children. unbind nulls both
 * fields and can run only once; a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class DefaultSelectedItemView_ViewBinding implements Unbinder {
  private DefaultSelectedItemView target;

  @UiThread
  public DefaultSelectedItemView_ViewBinding(DefaultSelectedItemView target) {
    this(target, target);
  }

  @UiThread
  public DefaultSelectedItemView_ViewBinding(DefaultSelectedItemView target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, ButterKnife throws an exception that
    // names this field.
    target.mLblSelectedContent = Utils.findRequiredViewAsType(source, R.id.lbl_selected_content, "field 'mLblSelectedContent'", TextView.class);
    target.mImvSelected = Utils.findRequiredViewAsType(source, R.id.imv_selected, "field 'mImvSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSelectedItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLblSelectedContent = null;
    target.mImvSelected = null;
  }
}
