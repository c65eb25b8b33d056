/*
 * Binds the activity's top bar, bottom bar, pager, donate and delete views, and routes taps on
 * donate, delete, back, download and share to the activity's handlers, using ButterKnife. The
 * one-argument constructor uses the window's decor view as the root, so the required views must
 * already be in the content view when it runs. unbind nulls the five fields and detaches all five
 * listeners, and a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.ui.TrickViewPager;

public class HistoryVideoActivity_ViewBinding implements Unbinder {
  private HistoryVideoActivity target;

  /**
   * The back, download and share views have no field in the activity; they are kept here only so
   * unbind can remove their listeners.
   */
  private View backView;

  private View deleteView;

  private View downloadView;

  private View donateView;

  private View shareView;

  @UiThread
  public HistoryVideoActivity_ViewBinding(HistoryVideoActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVideoActivity_ViewBinding(final HistoryVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_video_top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.history_video_bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.history_video_viewpager, "field 'mViewPager'", TrickViewPager.class);
    // Found as a plain View first, so the same object fills mLlDonate and gets the donate
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_history_video_layout_donate, "field 'mLlDonate' and method 'onDonateClick'");
    target.mLlDonate = Utils.castView(view, R.id.activity_history_video_layout_donate, "field 'mLlDonate'", LinearLayout.class);
    donateView = view;
    // The debouncing listener drops rapid repeat taps, so one tap calls onDonateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_history_video_layout_delete, "field 'mActivityHistoryVideoLayoutDelete' and method 'onDeleteClick'");
    // Assigned with no cast because the field's type is View.
    target.mActivityHistoryVideoLayoutDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // Only a listener is attached here; the description names the handler method, with no field.
    view = Utils.findRequiredView(source, R.id.activity_history_video_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_history_video_layout_download, "method 'onDownloadClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_history_video_layout_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeat call throws at
    // the null check.
    HistoryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mBottomBar = null;
    target.mViewPager = null;
    target.mLlDonate = null;
    target.mActivityHistoryVideoLayoutDelete = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    donateView.setOnClickListener(null);
    donateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
