/*
 * Connects a SelectPayDeviceActivity to its layout. The constructors find views by resource id,
 * store them in the activity's fields, and route taps on the next and back buttons to onNextClick
 * and onBackClick. The target and both clickable views are kept so that unbind can later null the
 * fields and detach the listeners. Binding needs the activity's content view to be set, and unbind
 * works only once.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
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

public class SelectPayDeviceActivity_ViewBinding implements Unbinder {
  private SelectPayDeviceActivity target;

  private View nextBtnView;

  private View backBtnView;

  @UiThread
  public SelectPayDeviceActivity_ViewBinding(SelectPayDeviceActivity target) {
    // The window's decor view is the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayDeviceActivity_ViewBinding(final SelectPayDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalPrice'", TextView.class);
    target.mBilledTxt = Utils.findRequiredViewAsType(source, R.id.billed_monthly, "field 'mBilledTxt'", TextView.class);
    // next_btn is found once as a plain View and then cast, because it is both a bound field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayDeviceActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mSwipeRefreshLoadingLayout = null;
    target.mRecyclerView = null;
    target.mTotalPrice = null;
    target.mBilledTxt = null;
    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
