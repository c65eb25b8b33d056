/*
 * Looks up ItemHeadView's icon and nickname views by id inside the view itself and assigns them to
 * its fields; unbind clears them and may run only once.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemHeadView_ViewBinding implements Unbinder {
  private ItemHeadView target;

  @UiThread
  public ItemHeadView_ViewBinding(ItemHeadView target) {
    // The view is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public ItemHeadView_ViewBinding(ItemHeadView target, View source) {
    this.target = target;

    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.fragment_ai_user_icon, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.fragment_ai_user_nickname, "field 'mTxtNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHeadView target = this.target;
    // Calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mTxtNickname = null;
  }
}
