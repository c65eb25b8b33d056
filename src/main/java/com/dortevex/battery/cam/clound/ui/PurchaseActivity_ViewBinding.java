/*
 * Binds PurchaseActivity's views by id into its fields, and sends subscribe and back taps through
 * debouncing click listeners to onPurchaseClick and onBackClick. The one-argument constructor
 * looks views up in the window's decor view, so the activity's content must already be set. unbind
 * clears the fields and listeners, and a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PurchaseActivity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View viewBackBtn;

  /**
   * Kept so unbind can detach the subscribe button's click listener.
   */
  private View viewSubscribeBtn;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or has the wrong view type, and names the
    // field in the error message.
    target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_btn, "field 'mSubscribe' and method 'onPurchaseClick'");
    target.mSubscribe = Utils.castView(view, R.id.subscribe_btn, "field 'mSubscribe'", TextView.class);
    viewSubscribeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mSubscribeBtnLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_btn_layout, "field 'mSubscribeBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields a second time and touch
    // listeners already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSubscribe = null;
    target.mToptipsView = null;
    target.mSubscribeBtnLayout = null;

    viewSubscribeBtn.setOnClickListener(null);
    viewSubscribeBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
