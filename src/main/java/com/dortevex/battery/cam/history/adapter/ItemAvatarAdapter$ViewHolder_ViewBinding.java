/*
 * Looks up the avatar image and familiar-mark views inside the source view and stores them in the
 * holder's fields; a missing view makes the lookup fail. unbind nulls both fields and throws
 * IllegalStateException if it is called again after the first clear.
 */
package com.dortevex.battery.cam.history.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemAvatarAdapter$ViewHolder_ViewBinding implements Unbinder {

  private ItemAvatarAdapter.ViewHolder target;

  @UiThread
  public ItemAvatarAdapter$ViewHolder_ViewBinding(ItemAvatarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSimpleDraweeView = Utils
        .findRequiredViewAsType(source, R.id.item_avater_image_view, "field 'mSimpleDraweeView'",
            SimpleDraweeView.class);
    target.familiarMark = Utils.findRequiredViewAsType(source, R.id.familiarMark, "field 'familiarMark'",
        SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAvatarAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.familiarMark = null;
  }
}
