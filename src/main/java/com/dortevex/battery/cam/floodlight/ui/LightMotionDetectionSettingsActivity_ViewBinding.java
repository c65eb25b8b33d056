/*
 * Connects a LightMotionDetectionSettingsActivity to its layout. Each view is found by id and
 * assigned straight into the activity's package-visible fields. A debounced back-button listener
 * is then attached that calls onBackClick. The activity's initView reads these fields, so they
 * must be bound before it runs. unbind clears every field and the listener, and it may be called
 * only once.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class LightMotionDetectionSettingsActivity_ViewBinding implements Unbinder {
  private LightMotionDetectionSettingsActivity target;

  private View backBtnView;

  @UiThread
  public LightMotionDetectionSettingsActivity_ViewBinding(LightMotionDetectionSettingsActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightMotionDetectionSettingsActivity_ViewBinding(final LightMotionDetectionSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different class, and the quoted
    // field name goes into the message. A layout change therefore fails at bind time, not later
    // with a null field.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip_view, "field 'mToptipsView'", ToptipsView.class);
    target.mTvMotionForLightTips = Utils.findRequiredViewAsType(source, R.id.tv_motion_for_lights_tips, "field 'mTvMotionForLightTips'", TextView.class);
    target.switchFloodlightAutoTurnOn = Utils.findRequiredViewAsType(source, R.id.switch_floodlight_auto_turn_on, "field 'switchFloodlightAutoTurnOn'", Switch.class);
    target.llBrightTimerTitle = Utils.findRequiredViewAsType(source, R.id.ll_timer_for_lights, "field 'llBrightTimerTitle'", LinearLayout.class);
    target.rgpBrightTimer = Utils.findRequiredViewAsType(source, R.id.rgp_bright_timer, "field 'rgpBrightTimer'", RadioGroup.class);
    target.rbtn30s = Utils.findRequiredViewAsType(source, R.id.rbtn_30s, "field 'rbtn30s'", RadioButton.class);
    target.rbtn1min = Utils.findRequiredViewAsType(source, R.id.rbtn_1min, "field 'rbtn1min'", RadioButton.class);
    target.rbtn3min = Utils.findRequiredViewAsType(source, R.id.rbtn_3min, "field 'rbtn3min'", RadioButton.class);
    target.rbtn5min = Utils.findRequiredViewAsType(source, R.id.rbtn_5min, "field 'rbtn5min'", RadioButton.class);
    target.rbtn15min = Utils.findRequiredViewAsType(source, R.id.rbtn_15min, "field 'rbtn15min'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap calls onBackClick once.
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
    LightMotionDetectionSettingsActivity target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mTvMotionForLightTips = null;
    target.switchFloodlightAutoTurnOn = null;
    target.llBrightTimerTitle = null;
    target.rgpBrightTimer = null;
    target.rbtn30s = null;
    target.rbtn1min = null;
    target.rbtn3min = null;
    target.rbtn5min = null;
    target.rbtn15min = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the back
    // button would otherwise keep holding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
