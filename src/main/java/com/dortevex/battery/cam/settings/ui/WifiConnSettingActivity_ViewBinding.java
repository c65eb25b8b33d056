/*
 * Connects a WifiConnSettingActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields, and it routes clicks on the next,
 * retest and back views to the activity's handlers. The three clickable views are also kept here
 * so that unbind can later detach their listeners and null the activity's fields. unbind may run
 * only once per binding.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class WifiConnSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private WifiConnSettingActivity target;

  /**
   * These view fields are held only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewNext;

  private View viewRetest;

  private View viewBack;

  @UiThread
  public WifiConnSettingActivity_ViewBinding(WifiConnSettingActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnSettingActivity_ViewBinding(final WifiConnSettingActivity target, View source) {
    this.target = target;

    // Each findRequired call throws an exception that names the quoted field or method if the id
    // is absent or the view has the wrong type, so a layout change shows up at bind time.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.wifi_conn_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_wifi_conn_next, "field 'mTvNext' and method 'onNextClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_wifi_conn_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    // The debouncing listener filters clicks that arrive in rapid succession before passing one on
    // to onNextClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_conn_retest, "field 'mTvRetest' and method 'onRetestClick'");
    target.mTvRetest = Utils.castView(view, R.id.tv_wifi_conn_retest, "field 'mTvRetest'", TextView.class);
    viewRetest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetestClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // The back view only triggers onBackClick and has no activity field, so viewBack is its sole
    // reference here.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onBackClick'");
    viewBack = view;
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
    WifiConnSettingActivity target = this.target;
    // A second unbind throws here instead of failing later on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mTvNext = null;
    target.mTvRetest = null;
    target.mTvTitle = null;
    target.mProgressBar = null;
    target.mToptipsView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRetest.setOnClickListener(null);
    viewRetest = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
