/*
 * Connects ItemAvatarView to its image child: the constructor finds the view with id
 * item_avater_image_view under source and stores it in the target's field, and unbind() clears
 * that field and the stored target.
 */
package com.dortevex.battery.cam.history.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemAvatarView_ViewBinding implements Unbinder {
  private ItemAvatarView target;

  @UiThread
  public ItemAvatarView_ViewBinding(ItemAvatarView target) {
    this(target, target);
  }

  @UiThread
  public ItemAvatarView_ViewBinding(ItemAvatarView target, View source) {
    this.target = target;

    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_avater_image_view, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAvatarView target = this.target;
    // Because the target reference is nulled on the first call, any second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
  }
}
