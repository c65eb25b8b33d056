/*
 * Connects VDBNightVisionSettingActivity's annotated fields to views found under a given root and
 * routes clicks on the back button and the exposure-zone row to onBack and onExposureZoneClick.
 * The views must already be in the hierarchy when the constructor runs, since every lookup is
 * required. unbind reverses the work and may run only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBNightVisionSettingActivity_ViewBinding implements Unbinder {
  private VDBNightVisionSettingActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view7f090299;

  private View view7f09040c;

  @UiThread
  public VDBNightVisionSettingActivity_ViewBinding(VDBNightVisionSettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBNightVisionSettingActivity_ViewBinding(final VDBNightVisionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method being bound and is used in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not call onBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llNightVision = Utils.findRequiredViewAsType(source, R.id.ll_night_vision, "field 'llNightVision'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_exposure_zone, "field 'llExposureZone' and method 'onExposureZoneClick'");
    target.llExposureZone = Utils.castView(view, R.id.ll_exposure_zone, "field 'llExposureZone'", LinearLayout.class);
    view7f09040c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExposureZoneClick();
      }
    });
    target.settingNightVision = Utils.findRequiredViewAsType(source, R.id.doorbell_switch_night_vision, "field 'settingNightVision'", Switch.class);
    target.exposureOnOff = Utils.findRequiredViewAsType(source, R.id.doorbell_exposure_on_off, "field 'exposureOnOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBNightVisionSettingActivity target = this.target;
    // A second call fails fast because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.llNightVision = null;
    target.llExposureZone = null;
    target.settingNightVision = null;
    target.exposureOnOff = null;

    // Listeners are cleared as well as fields so the views no longer hold the anonymous listeners,
    // which refer back to the activity.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09040c.setOnClickListener(null);
    view7f09040c = null;
  }
}
