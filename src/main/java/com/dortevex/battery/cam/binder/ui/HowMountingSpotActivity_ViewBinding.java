/*
 * Butter Knife view binding for HowMountingSpotActivity. The two-argument constructor finds the
 * video view and the next button, stores them in the activity's fields, and attaches debounced
 * click listeners that call onNextClick, onBackClick and onDoubtClick. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind reverses all of this and may
 * run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.video.NewNormalVideoView;

public class HowMountingSpotActivity_ViewBinding implements Unbinder {
  private HowMountingSpotActivity target;

  private View view7f070141;

  private View view7f0702e1;

  private View view7f0700ff;

  @UiThread
  public HowMountingSpotActivity_ViewBinding(HowMountingSpotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowMountingSpotActivity_ViewBinding(final HowMountingSpotActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this field description if the layout lacks the view, so a missing or wrongly
    // typed view fails at bind time rather than on first use.
    target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_mounting_super_video_view, "field 'mSuperVideoView'", NewNormalVideoView.class);
    // next_btn is both an injected field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mBtnNext' and method 'onNextClick'");
    target.mBtnNext = Utils.castView(view, R.id.next_btn, "field 'mBtnNext'", TextView.class);
    // Kept so that unbind can detach this listener later.
    view7f0702e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view7f070141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'onDoubtClick'");
    view7f0700ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoubtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowMountingSpotActivity target = this.target;
    // A second unbind call throws, because the first call clears target before it does anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the injected fields drops the activity's references to views that are no longer
    // bound.
    target.mSuperVideoView = null;
    target.mBtnNext = null;

    view7f0702e1.setOnClickListener(null);
    view7f0702e1 = null;
    view7f070141.setOnClickListener(null);
    view7f070141 = null;
    view7f0700ff.setOnClickListener(null);
    view7f0700ff = null;
  }
}
