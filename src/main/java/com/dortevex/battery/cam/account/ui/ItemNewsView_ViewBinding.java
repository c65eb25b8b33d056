/*
 * Assigns ItemNewsView's six bound fields (time, content, title, icon, top line and select icon)
 * from views found by id under source. It fails on the first id that is missing or has the wrong
 * type. unbind nulls every field and throws if the bindings were already cleared.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemNewsView_ViewBinding implements Unbinder {
  private ItemNewsView target;

  @UiThread
  public ItemNewsView_ViewBinding(ItemNewsView target) {
    // Uses the target view itself as the hierarchy in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public ItemNewsView_ViewBinding(ItemNewsView target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.message_select_icon, "field 'mSelectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemNewsView target = this.target;
    // Only the first unbind passes this check, because it clears target immediately afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the row's references to its child views.
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mIvIcon = null;
    target.topLine = null;
    target.mSelectIcon = null;
  }
}
