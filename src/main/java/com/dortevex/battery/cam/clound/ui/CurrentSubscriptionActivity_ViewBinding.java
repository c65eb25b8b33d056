/*
 * Connects CurrentSubscriptionActivity to its layout with ButterKnife. The constructor looks up
 * each annotated view by id, assigns it to the activity's fields, and attaches debounced click
 * listeners that call onBackClick and onHistoryClicked. A required view missing from the layout
 * makes the lookup fail. The clicked views are kept so unbind can detach their listeners.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CurrentSubscriptionActivity_ViewBinding implements Unbinder {
  private CurrentSubscriptionActivity target;

  private View backBtnView;

  private View historyView;

  @UiThread
  public CurrentSubscriptionActivity_ViewBinding(CurrentSubscriptionActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentSubscriptionActivity_ViewBinding(final CurrentSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNoCurrentTip = Utils.findRequiredView(source, R.id.no_current_tip, "field 'mNoCurrentTip'");
    target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    // Debounced, so rapid repeat taps reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHistory, "method 'onHistoryClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentSubscriptionActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws, and the first
    // call clears every bound field and listener so the activity's views are not kept alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoCurrentTip = null;
    target.mSwipeRefreshLoadingLayout = null;
    target.mRecyclerView = null;
    target.mToptipsView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
