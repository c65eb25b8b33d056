/*
 * Generated binder for MotionDetectionGuideActivity. It looks up the flipper, the two demo
 * seekbars and the skip label, and attaches debounced click listeners to twelve views that forward
 * to the activity's handlers. Each clickable view is also stored in its own field so that unbind
 * can detach its listener. unbind then clears the activity's four bound fields, and a second call
 * throws.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;

public class MotionDetectionGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MotionDetectionGuideActivity target;

  /**
   * Holds the skip label, which is both a bound field and a click source.
   */
  private View view7f0903e4;

  /**
   * view7f0903d3 through view7f0903d7 hold the five next labels, in order next1 to next5.
   */
  private View view7f0903d3;

  private View view7f0903d4;

  private View view7f0903d5;

  private View view7f0903d6;

  private View view7f0903d7;

  /**
   * Holds the sixth next label, which shares its handler with skip.
   */
  private View view7f0903d8;

  /**
   * Holds the title back button.
   */
  private View view7f0903e3;

  /**
   * view7f0903cf and view7f0903d1 hold the help labels of guide pages 5 and 6.
   */
  private View view7f0903cf;

  private View view7f0903d1;

  /**
   * view7f0903cb and view7f0903cc hold the error labels of pages 5 and 6.
   */
  private View view7f0903cb;

  private View view7f0903cc;

  @UiThread
  public MotionDetectionGuideActivity_ViewBinding(MotionDetectionGuideActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionDetectionGuideActivity_ViewBinding(final MotionDetectionGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup uses the quoted description to name the missing field or method in its
    // error.
    target.mView_flipper_motion_detection_guide = Utils.findRequiredViewAsType(source, R.id.view_flipper_motion_detection_guide, "field 'mView_flipper_motion_detection_guide'", ViewFlipper.class);
    target.mSeek_motion_detection_guide_5 = Utils.findRequiredViewAsType(source, R.id.seek_motion_detection_guide_5, "field 'mSeek_motion_detection_guide_5'", ShowNumSeekbar.class);
    target.mSeek_motion_detection_guide_6 = Utils.findRequiredViewAsType(source, R.id.seek_motion_detection_guide_6, "field 'mSeek_motion_detection_guide_6'", ShowNumSeekbar.class);
    // One lookup serves both the mLbl_title_skip field and the clickStartMotionSetting listener.
    view = Utils.findRequiredView(source, R.id.lbl_title_skip, "field 'mLbl_title_skip' and method 'clickStartMotionSetting'");
    target.mLbl_title_skip = view;
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartMotionSetting();
      }
    });
    // All five next labels call clickOnSwitchGuide, and each click advances exactly one page.
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next1, "method 'clickOnSwitchGuide'");
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSwitchGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next2, "method 'clickOnSwitchGuide'");
    view7f0903d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSwitchGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next3, "method 'clickOnSwitchGuide'");
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSwitchGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next4, "method 'clickOnSwitchGuide'");
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSwitchGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next5, "method 'clickOnSwitchGuide'");
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSwitchGuide();
      }
    });
    // The last next label ends the guide the same way skip does.
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_next6, "method 'clickStartMotionSetting'");
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartMotionSetting();
      }
    });
    // Back either steps one page back or closes the guide, depending on the current page index.
    view = Utils.findRequiredView(source, R.id.lbl_title_back, "method 'clickBackFinish'");
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackFinish();
      }
    });
    // Both help labels open the same FAQ entry through clickGoToHelp.
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_ask_help_5, "method 'clickGoToHelp'");
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_guide_ask_help_6, "method 'clickGoToHelp'");
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToHelp();
      }
    });
    // Each error label opens its own error page activity.
    view = Utils.findRequiredView(source, R.id.lbl_motion_detection_error_5, "method 'clickGoToErrorPageOf5'");
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToErrorPageOf5();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_detection_error_6, "method 'clickGoToErrorPageOf6'");
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToErrorPageOf6();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionGuideActivity target = this.target;
    // Reading target first lets a repeated unbind fail before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields so that the activity no longer holds the views.
    target.mView_flipper_motion_detection_guide = null;
    target.mSeek_motion_detection_guide_5 = null;
    target.mSeek_motion_detection_guide_6 = null;
    target.mLbl_title_skip = null;

    // Each listener is removed before its view reference is dropped; all twelve stored views are
    // handled in the same way.
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
  }
}
