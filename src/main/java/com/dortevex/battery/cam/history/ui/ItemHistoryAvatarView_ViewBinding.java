/*
 * Connects ItemHistoryAvatarView to its image child with id item_history_avater_image_view. The
 * one-argument constructor searches the target view itself, and unbind() can run only once before
 * it throws.
 */
package com.dortevex.battery.cam.history.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemHistoryAvatarView_ViewBinding implements Unbinder {
  private ItemHistoryAvatarView target;

  @UiThread
  public ItemHistoryAvatarView_ViewBinding(ItemHistoryAvatarView target) {
    this(target, target);
  }

  @UiThread
  public ItemHistoryAvatarView_ViewBinding(ItemHistoryAvatarView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // SimpleDraweeView, so the layout must contain that view.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_history_avater_image_view, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHistoryAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
  }
}
