/*
 * Connects a HistoryFragment's view fields to views found by id under a given root view, using
 * ButterKnife. It also routes taps on the calendar title, delete and select-all views to the
 * fragment's handlers. The constructor does every lookup at once, and each quoted description
 * names the field in the error if a required view is missing or has the wrong type. unbind undoes
 * this exactly once: it nulls the fragment's fields and detaches the three listeners.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.RelativeLayout;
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
import com.dortevex.battery.cam.history.ui.calendar.Calendar;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Kept only so unbind can remove the click listener from the calendar title; the fragment's own
   * field is cleared separately.
   */
  private View calendarTitleView;

  private View deleteView;

  private View selectAllView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment fragment, View source) {
    this.target = fragment;

    // Reused for each view that needs both a field and a click handler.
    View view;
    fragment.toptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptipsView'", ToptipsView.class);
    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_history_swipe_layout, "field 'swipeLayout'", SwipeRefreshLoadingLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler_View, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View first, so the same object can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.fragment_history_txt_calendar, "field 'calendarTitle' and method 'onCalendarClick'");
    fragment.calendarTitle = Utils.castView(view, R.id.fragment_history_txt_calendar, "field 'calendarTitle'", TextView.class);
    calendarTitleView = view;
    // The debouncing listener drops rapid repeat taps, so one tap calls onCalendarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCalendarClick();
      }
    });
    fragment.calendar = Utils.findRequiredViewAsType(source, R.id.fragment_history_calendar, "field 'calendar'", Calendar.class);
    // Bound without a cast because the fragment only uses it as a View.
    fragment.emptyTipsView = Utils.findRequiredView(source, R.id.fragment_history_blank, "field 'emptyTipsView'");
    fragment.mHistoryOpeLayout = Utils.findRequiredViewAsType(source, R.id.history_ope_layout, "field 'mHistoryOpeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.history_ope_delete, "field 'mVideoDelete' and method 'onDeleteClick'");
    fragment.mVideoDelete = Utils.castView(view, R.id.history_ope_delete, "field 'mVideoDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_ope_select_all, "field 'videoSelectAll' and method 'onSelectAllClick'");
    fragment.videoSelectAll = Utils.castView(view, R.id.history_ope_select_all, "field 'videoSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onSelectAllClick();
      }
    });
    fragment.mRvScreenResults = Utils.findRequiredViewAsType(source, R.id.rv_screen_results, "field 'mRvScreenResults'", RecyclerView.class);
    // Bound as a plain View, like emptyTipsView.
    fragment.mLLScreenResultsCon = Utils.findRequiredView(source, R.id.ll_screen_results_con, "field 'mLLScreenResultsCon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toptipsView = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.calendarTitle = null;
    target.calendar = null;
    target.emptyTipsView = null;
    target.mHistoryOpeLayout = null;
    target.mVideoDelete = null;
    target.videoSelectAll = null;
    target.mRvScreenResults = null;
    target.mLLScreenResultsCon = null;

    // The listeners capture the fragment through the final constructor parameter, so removing them
    // stops the views from keeping the fragment reachable.
    calendarTitleView.setOnClickListener(null);
    calendarTitleView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
