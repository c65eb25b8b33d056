/*
 * Wires ItemMemberListView's fields to its child views by id and routes debounced taps on the
 * content layout to onItemClick. Every view is required, so a layout missing one fails at bind
 * time. unbind nulls the fields, removes the click listener and throws if it is called twice.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemMemberListView_ViewBinding implements Unbinder {
  private ItemMemberListView target;

  private View contentLayoutView;

  @UiThread
  public ItemMemberListView_ViewBinding(ItemMemberListView target) {
    this(target, target);
  }

  @UiThread
  public ItemMemberListView_ViewBinding(final ItemMemberListView target, View source) {
    this.target = target;

    View view;
    // The content layout is looked up once and serves both as the mContentLayout field and as the
    // tap target.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout' and method 'onItemClick'");
    target.mContentLayout = Utils.castView(view, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    contentLayoutView = view;
    // The debouncing listener drops taps repeated in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.item_member_list_select_icon, "field 'mSelectedIcon'", ImageView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_member_list_user_icon, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mMemberName = Utils.findRequiredViewAsType(source, R.id.item_member_list_name, "field 'mMemberName'", TextView.class);
    target.mArrowCon = Utils.findRequiredViewAsType(source, R.id.item_member_list_arrow, "field 'mArrowCon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMemberListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mSelectedIcon = null;
    target.mSimpleDraweeView = null;
    target.mMemberName = null;
    target.mArrowCon = null;

    // Removing the listener drops the view's link back to the row.
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
  }
}
