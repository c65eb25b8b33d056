/*
 * Connects VDBSoundsSettingActivity's bound fields and back-button click to its layout, and undoes
 * that in unbind. The one-argument constructor searches the window's decor view, and each lookup
 * reports the field name if its id is missing. The back button's clicks go through
 * DebouncingOnClickListener to onBack.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBSoundsSettingActivity_ViewBinding implements Unbinder {
  private VDBSoundsSettingActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view7f090299;

  @UiThread
  public VDBSoundsSettingActivity_ViewBinding(VDBSoundsSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBSoundsSettingActivity_ViewBinding(VDBSoundsSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mSettingSpeakVolume = Utils.findRequiredViewAsType(source, R.id.sb_setting_speak, "field 'mSettingSpeakVolume'", SeekBar.class);
    target.mSettingRingtoneVolume = Utils.findRequiredViewAsType(source, R.id.sb_setting_alarm, "field 'mSettingRingtoneVolume'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBSoundsSettingActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.mSettingSpeakVolume = null;
    target.mSettingRingtoneVolume = null;

    view7f090299.setOnClickListener(null);
    view7f090299 = null;
  }
}
