/*
 * Binds VDBSettingActivity's view fields and click handlers to its layout and releases them again
 * on unbind. The constructor walks the layout once from the given root. Some ids only fill a typed
 * field, some only get a click listener, and some do both from one lookup. The back button calls
 * onBack. Every other clickable view calls onViewClicked with the clicked view, so that single
 * method must tell them apart by id. unbind clears the target first, then nulls each field it set
 * and detaches each listener, and a second call throws.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class VDBSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value means the bindings are
   * already gone.
   */
  private VDBSettingActivity target;

  /**
   * The view fields below exist only to reach each clickable view again in unbind and remove its
   * listener; the activity never reads them.
   */
  private View viewImgBack;

  private View viewTvRemoveDevice;

  private View viewRlNightVision;

  private View viewRlPresetResponse;

  private View viewRlMotionDetect;

  private View viewRlFirmware;

  private View viewRlDeviceInfo;

  private View viewRlIndoorChime;

  private View viewRlOfflineIndoorChime;

  private View viewRlStorage;

  private View viewRlWifi;

  private View viewLlSetName;

  private View viewRlWifiOffline;

  private View viewRlOfflineSounds;

  private View viewRlSoundsSetting;

  private View viewTvRestartDevice;

  private View viewRlVideoQuality;

  private View viewRlNotificationSetting;

  @UiThread
  public VDBSettingActivity_ViewBinding(VDBSettingActivity target) {
    // Uses the activity window's decor view as the lookup root, which assumes the content view has
    // already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBSettingActivity_ViewBinding(final VDBSettingActivity target, View source) {
    this.target = target;

    View view;
    // For ids that have both a field and a click handler, the view is found once, cast to the
    // field's type, and stored again locally for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    // Debounced listeners limit rapid repeat taps from firing the handler again right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // These lookups only fill fields; a missing id or a view of another type throws with the
    // quoted field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_device, "field 'tvRemoveDevice' and method 'onViewClicked'");
    target.tvRemoveDevice = Utils.castView(view, R.id.tv_remove_device, "field 'tvRemoveDevice'", TextView.class);
    viewTvRemoveDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that onViewClicked can branch on its id, since all of
        // these rows share that one handler.
        target.onViewClicked(v);
      }
    });
    target.tvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'tvUsedTime'", TextView.class);
    target.mSwDeviceOpen = Utils.findRequiredViewAsType(source, R.id.sw_device_open, "field 'mSwDeviceOpen'", Switch.class);
    target.mSwChimeOpen = Utils.findRequiredViewAsType(source, R.id.sw_chime_open, "field 'mSwChimeOpen'", Switch.class);
    target.rlOffline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rlOffline'", RelativeLayout.class);
    target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // quickBottomLine is kept as a plain View, so no cast is checked for it.
    target.quickBottomLine = Utils.findRequiredView(source, R.id.view_quick_response_bottom, "field 'quickBottomLine'");
    view = Utils.findRequiredView(source, R.id.rl_night_vision, "field 'rlNightVision' and method 'onViewClicked'");
    target.rlNightVision = Utils.castView(view, R.id.rl_night_vision, "field 'rlNightVision'", RelativeLayout.class);
    viewRlNightVision = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_response, "field 'rlPresetResponse' and method 'onViewClicked'");
    target.rlPresetResponse = Utils.castView(view, R.id.rl_preset_response, "field 'rlPresetResponse'", RelativeLayout.class);
    viewRlPresetResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motion_detect, "field 'rlMotionDetect' and method 'onViewClicked'");
    target.rlMotionDetect = Utils.castView(view, R.id.rl_motion_detect, "field 'rlMotionDetect'", RelativeLayout.class);
    viewRlMotionDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain layout fields used by the activity, with no click behaviour attached here.
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.rlChimeAlert = Utils.findRequiredViewAsType(source, R.id.rl_chime_alert, "field 'rlChimeAlert'", RelativeLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
    target.llOnlineVideo = Utils.findRequiredViewAsType(source, R.id.ll_online_video, "field 'llOnlineVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_firmware, "field 'rlFirmware' and method 'onViewClicked'");
    target.rlFirmware = Utils.castView(view, R.id.rl_firmware, "field 'rlFirmware'", RelativeLayout.class);
    viewRlFirmware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'rlDeviceInfo' and method 'onViewClicked'");
    target.rlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'rlDeviceInfo'", RelativeLayout.class);
    viewRlDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the clickable rows have no field on the activity; the only reference to each
    // is the local one kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_indoor_chime, "method 'onViewClicked'");
    viewRlIndoorChime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_indoor_chime, "method 'onViewClicked'");
    viewRlOfflineIndoorChime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every row in this run is wired the same way; to add a new one, also add its field, a detach
    // step in unbind and a branch in onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_storage, "method 'onViewClicked'");
    viewRlStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi, "method 'onViewClicked'");
    viewRlWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_name, "method 'onViewClicked'");
    viewLlSetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_offline, "method 'onViewClicked'");
    viewRlWifiOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_sounds, "method 'onViewClicked'");
    viewRlOfflineSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sounds_setting, "method 'onViewClicked'");
    viewRlSoundsSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The restart row also goes through onViewClicked, which decides how the restart flow begins.
    view = Utils.findRequiredView(source, R.id.tv_restart_device, "method 'onViewClicked'");
    viewTvRestartDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_quality, "method 'onViewClicked'");
    viewRlVideoQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup, so a layout missing any of the required ids fails during
    // construction before the activity can use a partly bound screen.
    view = Utils.findRequiredView(source, R.id.rl_notification_setting, "method 'onViewClicked'");
    viewRlNotificationSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so it can still be used to null the
    // activity's view fields.
    VDBSettingActivity target = this.target;
    // Calling unbind twice is a programming error and is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that the constructor assigned are nulled; click-only rows never had a field
    // on the activity.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvDeviceName = null;
    target.tvRemoveDevice = null;
    target.tvUsedTime = null;
    target.mSwDeviceOpen = null;
    target.mSwChimeOpen = null;
    target.rlOffline = null;
    target.llOnline = null;
    target.mToptipsView = null;
    target.quickBottomLine = null;
    target.rlNightVision = null;
    target.rlPresetResponse = null;
    target.rlMotionDetect = null;
    target.rlCamera = null;
    target.rlChimeAlert = null;
    target.llSwitch = null;
    target.llOffline = null;
    target.llOnlineVideo = null;
    target.rlFirmware = null;
    target.rlDeviceInfo = null;

    // Each listener captures the activity, so detaching them stops the views from keeping it alive
    // after unbind.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRemoveDevice.setOnClickListener(null);
    viewTvRemoveDevice = null;
    viewRlNightVision.setOnClickListener(null);
    viewRlNightVision = null;
    viewRlPresetResponse.setOnClickListener(null);
    viewRlPresetResponse = null;
    viewRlMotionDetect.setOnClickListener(null);
    viewRlMotionDetect = null;
    viewRlFirmware.setOnClickListener(null);
    viewRlFirmware = null;
    viewRlDeviceInfo.setOnClickListener(null);
    viewRlDeviceInfo = null;
    viewRlIndoorChime.setOnClickListener(null);
    viewRlIndoorChime = null;
    viewRlOfflineIndoorChime.setOnClickListener(null);
    viewRlOfflineIndoorChime = null;
    viewRlStorage.setOnClickListener(null);
    viewRlStorage = null;
    viewRlWifi.setOnClickListener(null);
    viewRlWifi = null;
    viewLlSetName.setOnClickListener(null);
    viewLlSetName = null;
    viewRlWifiOffline.setOnClickListener(null);
    viewRlWifiOffline = null;
    viewRlOfflineSounds.setOnClickListener(null);
    viewRlOfflineSounds = null;
    viewRlSoundsSetting.setOnClickListener(null);
    viewRlSoundsSetting = null;
    viewTvRestartDevice.setOnClickListener(null);
    viewTvRestartDevice = null;
    viewRlVideoQuality.setOnClickListener(null);
    viewRlVideoQuality = null;
    // Nulling each stored view after detaching it leaves this binding with no references to the
    // layout.
    viewRlNotificationSetting.setOnClickListener(null);
    viewRlNotificationSetting = null;
  }
}
