/*
 * Connects an AddSensorActivity to its layout. The constructor looks up required views by id,
 * assigns four of them to the activity's fields, and attaches debounced click listeners that
 * forward to five of the activity's handler methods. unbind() undoes this once: it clears those
 * fields, removes the listeners and drops its own references. The constructor must run after the
 * activity's content view is set, and unbind() must not be called twice.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddSensorActivity_ViewBinding implements Unbinder {
  private AddSensorActivity target;

  /**
   * Each view that carries a listener is kept here, including those with no field on the activity,
   * so unbind() can remove every listener.
   */
  private View mNextClickView;

  private View mCancelClickView;

  private View mWhyDifferentClickView;

  private View mBackClickView;

  private View mAskForHelpClickView;

  @UiThread
  public AddSensorActivity_ViewBinding(AddSensorActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSensorActivity_ViewBinding(final AddSensorActivity target, View source) {
    this.target = target;

    View view;
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.sensor_add_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mTxtSync = Utils.findRequiredViewAsType(source, R.id.press_sync_button_tip, "field 'mTxtSync'", TextView.class);
    // A missing id makes findRequiredView throw, and the quoted text names the field and method in
    // that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.sensor_add_txt_next, "field 'mTxtNext' and method 'onNextClick'");
    target.mTxtNext = Utils.castView(view, R.id.sensor_add_txt_next, "field 'mTxtNext'", TextView.class);
    mNextClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_add_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.activity_sensor_add_cancel, "field 'mTvCancel'", TextView.class);
    mCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipper_sensor_add_why_different, "method 'onWhyDifferentCaseClicked'");
    mWhyDifferentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhyDifferentCaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_bind_sensor_back, "method 'onBackClick'");
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_for_help, "method 'onAskForHelp'");
    mAskForHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskForHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSensorActivity target = this.target;
    // target is nulled first, so a second unbind() fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mTxtSync = null;
    target.mTxtNext = null;
    target.mTvCancel = null;

    // Each listener's inner class holds the activity, so clearing the listeners keeps the views
    // from pointing back at it.
    mNextClickView.setOnClickListener(null);
    mNextClickView = null;
    mCancelClickView.setOnClickListener(null);
    mCancelClickView = null;
    mWhyDifferentClickView.setOnClickListener(null);
    mWhyDifferentClickView = null;
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    mAskForHelpClickView.setOnClickListener(null);
    mAskForHelpClickView = null;
  }
}
