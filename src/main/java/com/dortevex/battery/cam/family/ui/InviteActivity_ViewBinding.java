/*
 * Connects InviteActivity's bound fields and click handlers to its layout. The constructor looks
 * up each required view under the given root, casts it where a typed field needs it, and attaches
 * debounced click listeners that call onAddClick, onBackClick and onInviteClick. unbind undoes all
 * of this.
 */
package com.dortevex.battery.cam.family.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.LoadingView;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View addBtnView;
  private View backView;
  private View inviteView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // The add button both fills mAddBtn and forwards clicks, so the view is kept in addBtnView for
    // unbind. The description string names the field and method in the failure raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.activity_authorized_add, "field 'mAddBtn' and method 'onAddClick'");
    target.mAddBtn = Utils.castView(view, R.id.activity_authorized_add, "field 'mAddBtn'", ImageButton.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.activity_authorized_swipeRefreshLayout, "field 'mSwipeRefreshLoadLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_authorized_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_layout, "field 'mEmptyLayout'", ScrollView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    // The back and empty-state invite views only carry click handlers, so they are kept in their
    // own fields and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.activity_authorized_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_empty_add, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddBtn = null;
    target.mTvTitle = null;
    target.mSwipeRefreshLoadLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mToptipsView = null;
    target.mLoadingView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click callbacks.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
