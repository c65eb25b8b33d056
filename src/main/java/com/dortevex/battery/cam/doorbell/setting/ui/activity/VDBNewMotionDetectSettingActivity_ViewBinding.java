/*
 * Wires the activity's annotated view fields and its two click handlers. The constructor looks up
 * each required view by id under the source view and assigns it into the activity's
 * package-visible fields. It also attaches debouncing click listeners that call onBack and
 * startScenarios. unbind reverses this by clearing every field and listener, and it may be called
 * only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class VDBNewMotionDetectSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private VDBNewMotionDetectSettingActivity target;

  /**
   * Clickable views kept only so that unbind can detach their listeners.
   */
  private View viewImgBack;

  private View viewRlMotionDetectGuide;


  @UiThread
  public VDBNewMotionDetectSettingActivity_ViewBinding(
      VDBNewMotionDetectSettingActivity target) {
    // Without an explicit source, views are searched under the window's decor view, so the content
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBNewMotionDetectSettingActivity_ViewBinding(
      final VDBNewMotionDetectSettingActivity target, View source) {
    this.target = target;

    target.mSlRootView = Utils.findRequiredViewAsType(source, R.id.sl_root_view, "field 'mSlRootView'", ScrollView.class);
    View view;
    // One lookup serves both the imgBack field and the onBack click. The description text appears
    // in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBack();
      }
    });
    // Each lookup fails with its description if the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llMotionDetect = Utils.findRequiredViewAsType(source, R.id.ll_motion_detect, "field 'llMotionDetect'", LinearLayout.class);
    target.rbFace = Utils.findRequiredViewAsType(source, R.id.rb_face, "field 'rbFace'", RadioButton.class);
    target.rbBodyLow = Utils.findRequiredViewAsType(source, R.id.rb_body_low, "field 'rbBodyLow'", RadioButton.class);
    target.rbBodyHigh = Utils.findRequiredViewAsType(source, R.id.rb_body_high, "field 'rbBodyHigh'", RadioButton.class);
    target.rbMotion = Utils.findRequiredViewAsType(source, R.id.rb_motion, "field 'rbMotion'", RadioButton.class);
    target.rgSensitivity = Utils.findRequiredViewAsType(source, R.id.rg_sensitivity, "field 'rgSensitivity'", RadioGroup.class);
    target.mSTDetectMode = Utils.findRequiredViewAsType(source, R.id.sw_detect_mode, "field 'mSTDetectMode'", Switch.class);
    target.mSdLevelImg = Utils.findRequiredViewAsType(source, R.id.sd_level_img, "field 'mSdLevelImg'", SimpleDraweeView.class);
    target.tvSensitiveTip = Utils.findRequiredViewAsType(source, R.id.tv_sensitive_tip, "field 'tvSensitiveTip'", TextView.class);
    // This view has no field; it is kept only in viewRlMotionDetectGuide for unbind.
    view = Utils.findRequiredView(source, R.id.rl_motion_detect_guide, "method 'startScenarios'");
    viewRlMotionDetectGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startScenarios();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBNewMotionDetectSettingActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlRootView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.llMotionDetect = null;
    target.rbFace = null;
    target.rbBodyLow = null;
    target.rbBodyHigh = null;
    target.rbMotion = null;
    target.rgSensitivity = null;
    target.mSTDetectMode = null;
    target.mSdLevelImg = null;
    target.tvSensitiveTip = null;

    // Listeners are removed because their anonymous classes hold a reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRlMotionDetectGuide.setOnClickListener(null);
    viewRlMotionDetectGuide = null;
  }
}
