/*
 * Connects FloodlightSettingsActivity to its layout. The two-argument constructor looks up each
 * view by id, stores the ones the activity keeps in its fields, and gives twelve clickable views a
 * listener that calls the matching activity method. Each clickable view is also kept in a field of
 * this class, because unbind needs it to remove the listener after clearing the activity's fields.
 * A binding is used once: it binds in the constructor and unbinds at most once, after which the
 * activity's view fields are null.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.DefaultSettingSwitchView;
import com.dortevex.battery.cam.common.ui.ToptipsView;

/**
 * Binds the views and click handlers of FloodlightSettingsActivity, as ButterKnife would generate it.
 */
public class FloodlightSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private FloodlightSettingsActivity target;

  /**
   * This and the other view_ fields keep each clickable view, including those the activity has no
   * field for, so unbind can detach its listener.
   */
  private View view_btn_back;

  private View view_ll_name_setting;

  private View view_camera_settings_motion_setting;

  private View view_tv_video_storage;

  private View view_tv_audio_settings;

  private View view_ll_wifi_connection;

  private View view_tv_time_setting;

  private View view_ll_device_info;

  private View view_ll_light_settings;

  private View view_tv_find_mounting_spot;

  private View view_station_setting_btn_restart;

  private View view_camera_settings_btn_del_camera;

  @UiThread
  public FloodlightSettingsActivity_ViewBinding(FloodlightSettingsActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout;
    // it must run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloodlightSettingsActivity_ViewBinding(final FloodlightSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTvOfflineTips = Utils.findRequiredViewAsType(source, R.id.tv_camera_offline_tips, "field 'mTvOfflineTips'", TextView.class);
    target.mTvCameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mTvCameraName'", TextView.class);
    target.mLlCameraPrivate = Utils.findRequiredViewAsType(source, R.id.ll_camera_private, "field 'mLlCameraPrivate'", LinearLayout.class);
    target.mPrivateSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_private_switch, "field 'mPrivateSwitch'", Switch.class);
    target.mLlStatusLed = Utils.findRequiredViewAsType(source, R.id.ll_status_led, "field 'mLlStatusLed'", LinearLayout.class);
    target.mSwitchLed = Utils.findRequiredViewAsType(source, R.id.sw_led_switch, "field 'mSwitchLed'", Switch.class);
    target.mLlNightVision = Utils.findRequiredViewAsType(source, R.id.ll_night_vision, "field 'mLlNightVision'", LinearLayout.class);
    target.mNightSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_settings_night_switch, "field 'mNightSwitch'", Switch.class);
    target.mTvLightSettingsStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_settings_statue, "field 'mTvLightSettingsStatus'", TextView.class);
    // The wifi name, like the snooze switch on the next line, is only stored and gets no click
    // handler.
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mSwitchHideSnooze = Utils.findRequiredViewAsType(source, R.id.switch_fld_hide_snooze, "field 'mSwitchHideSnooze'", DefaultSettingSwitchView.class);
    // Views that only take a click are found with findRequiredView; the quoted text names the
    // method in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view_btn_back = view;
    // DebouncingOnClickListener drops any click that comes before its posted reset has run on the
    // main thread. That reset is shared by all such listeners, so a double tap, or taps on two of
    // these views at once, calls only one activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name_setting, "method 'onNameSetClick'");
    view_ll_name_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameSetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_settings_motion_setting, "method 'onMotionSetting'");
    // This view is both stored and clickable: it is found once, cast to the field's type and then
    // given its listener, so the field and the listener refer to the same view.
    target.mTxtMotionSetting = Utils.castView(view, R.id.camera_settings_motion_setting, "field 'mTxtMotionSetting'", TextView.class);
    view_camera_settings_motion_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_storage, "method 'onStorageClick'");
    target.mTvVideoStorage = Utils.castView(view, R.id.tv_video_storage, "field 'mTvVideoStorage'", TextView.class);
    view_tv_video_storage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_settings, "method 'onAudioSettingClick'");
    target.mTvAudioSettings = Utils.castView(view, R.id.tv_audio_settings, "field 'mTvAudioSettings'", TextView.class);
    view_tv_audio_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_connection, "method 'onWifiConnectionClick'");
    target.mLlWifiConnection = Utils.castView(view, R.id.ll_wifi_connection, "field 'mLlWifiConnection'", LinearLayout.class);
    view_ll_wifi_connection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiConnectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_setting, "method 'onSelectTZClick'");
    // mTvTimeSetting is cast only to View, so any view type under this id passes the check.
    target.mTvTimeSetting = Utils.castView(view, R.id.tv_time_setting, "field 'mTvTimeSetting'", View.class);
    view_tv_time_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTZClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_info, "method 'onDeviceInfoClick'");
    view_ll_device_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceInfoClick();
      }
    });
    // The lighting row is stored as a LinearLayout and is clickable as a whole; a different view
    // type under this id fails the cast.
    view = Utils.findRequiredView(source, R.id.ll_light_settings, "method 'onLightingSettingsClick'");
    target.mLlLightSettings = Utils.castView(view, R.id.ll_light_settings, "field 'mLlLightSettings'", LinearLayout.class);
    view_ll_light_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightingSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_mounting_spot, "method 'onFindMountingSpotClick'");
    view_tv_find_mounting_spot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindMountingSpotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_setting_btn_restart, "method 'onRestartClick'");
    target.mTvRestart = Utils.castView(view, R.id.station_setting_btn_restart, "field 'mTvRestart'", TextView.class);
    view_station_setting_btn_restart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    // The remove control is only clickable; no field of the activity refers to it.
    view = Utils.findRequiredView(source, R.id.camera_settings_btn_del_camera, "method 'onRemoveClick'");
    view_camera_settings_btn_del_camera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloodlightSettingsActivity target = this.target;
    // A second unbind fails here with IllegalStateException instead of touching listeners that
    // were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what makes the check above trip on any later call.
    this.target = null;

    // All nineteen fields the constructor set on the activity are set to null, so the activity
    // holds no references to the bound views after unbind.
    target.mToptipsView = null;
    target.mTvOfflineTips = null;
    target.mTvCameraName = null;
    target.mLlCameraPrivate = null;
    target.mPrivateSwitch = null;
    target.mLlStatusLed = null;
    target.mSwitchLed = null;
    target.mLlNightVision = null;
    target.mNightSwitch = null;
    target.mTvLightSettingsStatus = null;
    target.mLlLightSettings = null;
    target.mTvVideoStorage = null;
    target.mLlWifiConnection = null;
    target.mTvWifiName = null;
    target.mTvTimeSetting = null;
    target.mTvAudioSettings = null;
    target.mTxtMotionSetting = null;
    target.mSwitchHideSnooze = null;
    target.mTvRestart = null;

    // Each listener is removed before its view field is cleared; the listeners capture the
    // activity, so a view that outlives it would otherwise keep it reachable.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_ll_name_setting.setOnClickListener(null);
    view_ll_name_setting = null;
    view_camera_settings_motion_setting.setOnClickListener(null);
    view_camera_settings_motion_setting = null;
    view_tv_video_storage.setOnClickListener(null);
    view_tv_video_storage = null;
    view_tv_audio_settings.setOnClickListener(null);
    view_tv_audio_settings = null;
    view_ll_wifi_connection.setOnClickListener(null);
    view_ll_wifi_connection = null;
    view_tv_time_setting.setOnClickListener(null);
    view_tv_time_setting = null;
    view_ll_device_info.setOnClickListener(null);
    view_ll_device_info = null;
    view_ll_light_settings.setOnClickListener(null);
    view_ll_light_settings = null;
    view_tv_find_mounting_spot.setOnClickListener(null);
    view_tv_find_mounting_spot = null;
    view_station_setting_btn_restart.setOnClickListener(null);
    view_station_setting_btn_restart = null;
    // Last of the twelve clickable views; after this the binding holds no views and no activity.
    view_camera_settings_btn_del_camera.setOnClickListener(null);
    view_camera_settings_btn_del_camera = null;
  }
}
