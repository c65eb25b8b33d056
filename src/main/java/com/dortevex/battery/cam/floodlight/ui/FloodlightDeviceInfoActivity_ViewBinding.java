/*
 * Connects the device-info activity's fields to its layout views and sends taps on the
 * check-update view and the back button to onCheckUpdate and onBlackClick. unbind clears the
 * fields and both listeners, and can succeed only once.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class FloodlightDeviceInfoActivity_ViewBinding implements Unbinder {
  private FloodlightDeviceInfoActivity target;

  private View backView;

  private View checkUpdateView;

  @UiThread
  public FloodlightDeviceInfoActivity_ViewBinding(FloodlightDeviceInfoActivity target) {
    // This form searches the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloodlightDeviceInfoActivity_ViewBinding(final FloodlightDeviceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when its id is missing or has the wrong
    // type.
    target.mTopTipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mTopTipsView'", ToptipsView.class);
    target.mTvSn = Utils.findRequiredViewAsType(source, R.id.device_info_txt_sn, "field 'mTvSn'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.device_info_txt_equip_md, "field 'mTvModel'", TextView.class);
    target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
    target.mTvHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_hardware_version, "field 'mTvHardwareVersion'", TextView.class);
    target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
    target.mMacAddress = Utils.findRequiredViewAsType(source, R.id.device_info_txt_mac_address, "field 'mMacAddress'", TextView.class);
    // The check-update view is both a field and a click target, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'mTvCheckUpdate' and method 'onCheckUpdate'");
    target.mTvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
    checkUpdateView = view;
    // The debouncing listener ignores a quick repeat tap, which keeps onCheckUpdate from sending
    // two version requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_back, "method 'onBlackClick'");
    // The back button has no field; the view is kept only so its listener can be removed later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloodlightDeviceInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipsView = null;
    target.mTvSn = null;
    target.mTvModel = null;
    target.mTvFirmwareVersion = null;
    target.mTvHardwareVersion = null;
    target.mTvIpAddress = null;
    target.mMacAddress = null;
    target.mTvCheckUpdate = null;

    // Both listeners are detached so neither view keeps the activity reachable through its
    // anonymous listener.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
