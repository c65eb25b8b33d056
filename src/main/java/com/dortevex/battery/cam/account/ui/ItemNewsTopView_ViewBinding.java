/*
 * Assigns ItemNewsTopView's time, content, title and select-icon fields from views looked up by id
 * under source. Each lookup fails if the id is missing or the view has the wrong type. unbind
 * nulls all four fields and can succeed only once.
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

public class ItemNewsTopView_ViewBinding implements Unbinder {
  private ItemNewsTopView target;

  @UiThread
  public ItemNewsTopView_ViewBinding(ItemNewsTopView target) {
    // With one argument, the target view is also the hierarchy searched for the ids.
    this(target, target);
  }

  @UiThread
  public ItemNewsTopView_ViewBinding(ItemNewsTopView target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.message_select_icon, "field 'mSelectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemNewsTopView target = this.target;
    // Setting target to null before clearing the fields makes any later unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.title = null;
    target.mSelectIcon = null;
  }
}
