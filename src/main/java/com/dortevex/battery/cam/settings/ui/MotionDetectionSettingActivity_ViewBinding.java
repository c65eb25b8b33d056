/*
 * Wires MotionDetectionSettingActivity's layout into its fields and click handlers, and tears that
 * wiring down again. The one-argument constructor uses the activity window's decor view as the
 * lookup root and hands off to the two-argument one. That constructor resolves each id under the
 * root and stores it in the activity field. For clickable ids it also keeps the view privately and
 * installs a debouncing listener that calls the matching activity method. unbind must follow
 * construction and may run only once; it clears the activity fields and detaches every listener
 * installed here.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class MotionDetectionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null, which is how a repeated unbind is
   * detected.
   */
  private MotionDetectionSettingActivity target;

  /**
   * Views carrying listeners are kept here so unbind can detach them, including reset and back,
   * which have no activity field.
   */
  private View mHotZoneClickView;

  private View mTestModeClickView;

  private View mHelpClickView;

  private View mResetClickView;

  private View mBackClickView;

  @UiThread
  public MotionDetectionSettingActivity_ViewBinding(MotionDetectionSettingActivity target) {
    // The activity's content view must already be set, because every lookup happens right away in
    // the delegated constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionDetectionSettingActivity_ViewBinding(final MotionDetectionSettingActivity target,
      View source) {
    this.target = target;
    View view;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mLlDetectionLed = Utils.findRequiredViewAsType(source, R.id.ll_detection_led, "field 'mLlDetectionLed'", LinearLayout.class);
    target.mSwitchMotion = Utils.findRequiredViewAsType(source, R.id.activity_motion_detection_switch, "field 'mSwitchMotion'", Switch.class);
    target.mSwitchLed = Utils.findRequiredViewAsType(source, R.id.sw_led_switch, "field 'mSwitchLed'", Switch.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mMotionSeekbar = Utils.findRequiredViewAsType(source, R.id.activity_motion_detect_setting_seek, "field 'mMotionSeekbar'", ShowNumSeekbar.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.activity_motion_detect_layout, "field 'mDetectLayout'", LinearLayout.class);
    target.mTxtHotNum = Utils.findRequiredViewAsType(source, R.id.activity_motion_select_hot_num, "field 'mTxtHotNum'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view also needs a click listener kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_motion_select_hot_zone, "field 'hotZoneLayout' and method 'onHotZone'");
    target.hotZoneLayout = Utils.castView(view, R.id.activity_motion_select_hot_zone, "field 'hotZoneLayout'", LinearLayout.class);
    mHotZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotZone();
      }
    });
    target.betaHotZoneIcon = Utils.findRequiredViewAsType(source, R.id.betaHotZoneIcon, "field 'betaHotZoneIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lbl_motion_detection_setting_how_test, "field 'mLblMotionDetectionSettingHowTest' and method 'onTestModeClick'");
    // No cast is needed here, since this activity field is typed as plain View.
    target.mLblMotionDetectionSettingHowTest = view;
    mTestModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_motion_setting_help, "field 'mLblMotionSettingHelp' and method 'onDoubtClick'");
    target.mLblMotionSettingHelp = view;
    mHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoubtClick();
      }
    });
    // Reset and back have only click handlers, so nothing is assigned on the activity for them.
    view = Utils.findRequiredView(source, R.id.lbl_motion_detection_setting_reset, "method 'onResetClick'");
    mResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_back, "method 'onBackClick'");
    mBackClickView = view;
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
    MotionDetectionSettingActivity target = this.target;
    // Calling unbind a second time throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the guard above.
    this.target = null;

    target.mLlDetectionLed = null;
    target.mSwitchMotion = null;
    target.mSwitchLed = null;
    target.mToptipsView = null;
    target.mMotionSeekbar = null;
    target.mDetectLayout = null;
    target.mTxtHotNum = null;
    target.hotZoneLayout = null;
    target.betaHotZoneIcon = null;
    target.mLblMotionDetectionSettingHowTest = null;
    target.mLblMotionSettingHelp = null;

    // Removing each listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    mHotZoneClickView.setOnClickListener(null);
    mHotZoneClickView = null;
    mTestModeClickView.setOnClickListener(null);
    mTestModeClickView = null;
    mHelpClickView.setOnClickListener(null);
    mHelpClickView = null;
    mResetClickView.setOnClickListener(null);
    mResetClickView = null;
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
  }
}
