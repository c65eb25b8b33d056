/*
 * ButterKnife binding for MenuItemView. It finds the text and icon children of source by id and
 * assigns them into the target's fields. unbind() nulls them again.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class MenuItemView_ViewBinding implements Unbinder {
  private MenuItemView target;

  @UiThread
  public MenuItemView_ViewBinding(MenuItemView target) {
    this(target, target);
  }

  @UiThread
  public MenuItemView_ViewBinding(MenuItemView target, View source) {
    this.target = target;

    target.mTxt = Utils.findRequiredViewAsType(source, R.id.item_menu_txt, "field 'mTxt'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_menu_icon, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemView target = this.target;
    // A second unbind() throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxt = null;
    target.mImage = null;
  }
}
