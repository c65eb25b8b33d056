/*
 * Connects a CameraSettingsActivity's layout to the activity's view fields and click handlers, and
 * undoes that in unbind(). The constructor finds each view by resource id under a root view, which
 * defaults to the window's decor view, and assigns it to a typed field on the target. Each
 * clickable view gets a DebouncingOnClickListener that calls one of the target's handler methods.
 * The view is also kept in a private field so unbind() can detach the listener later. unbind()
 * clears every field and listener and may run only once per binding.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.ImageView;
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
import com.dortevex.battery.cam.common.ui.DefaultSettingSwitchView;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() runs; unbind() sets it to null, and a second call then
   * throws.
   */
  private CameraSettingsActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Three of them (back, set
   * name, unlock) have no matching field on the activity and are reachable only here.
   */
  private View cameraNameOfflineClickView;
  private View deviceInfoClickView;
  private View findMountingSpotClickView;
  private View workingModeClickView;
  private View motionSettingClickView;
  private View nasClickView;
  private View smartNotificationClickView;
  private View backClickView;
  private View setNameClickView;
  private View unlockClickView;

  @UiThread
  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be in place. Each
    // required lookup fails as soon as an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class.
    // The quoted description is used only in that error message.
    target.mMicrophoneSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_settings_microphone_switch, "field 'mMicrophoneSwitch'", Switch.class);
    target.mLlMicrophone = Utils.findRequiredViewAsType(source, R.id.ll_microphone, "field 'mLlMicrophone'", LinearLayout.class);
    target.mSwitchHideSnooze = Utils.findRequiredViewAsType(source, R.id.switch_hide_snooze, "field 'mSwitchHideSnooze'", DefaultSettingSwitchView.class);
    target.mLlNightVision = Utils.findRequiredViewAsType(source, R.id.ll_night_vision, "field 'mLlNightVision'", LinearLayout.class);
    target.mPrivateSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_private_switch, "field 'mPrivateSwitch'", Switch.class);
    target.mAntiThiefSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_settings_anti_thief_switch, "field 'mAntiThiefSwitch'", Switch.class);
    target.mNightSwitch = Utils.findRequiredViewAsType(source, R.id.activity_camera_settings_night_switch, "field 'mNightSwitch'", Switch.class);
    // Both layout containers are found without a type check and assigned as plain View.
    target.mCameraOfflineLayout = Utils.findRequiredView(source, R.id.camera_offline_layout, "field 'mCameraOfflineLayout'");
    target.mCameraOnlineLayout = Utils.findRequiredView(source, R.id.camera_online_layout, "field 'mCameraOnlineLayout'");
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'mImgCamera'", ImageView.class);
    target.mTxtCameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mTxtCameraName'", TextView.class);
    // This one view fills a field and also receives a click handler, so its description names
    // both, and the same view object is cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.camera_name_offline, "field 'mCameraName' and method 'onNameSetClick'");
    target.mCameraName = Utils.castView(view, R.id.camera_name_offline, "field 'mCameraName'", TextView.class);
    cameraNameOfflineClickView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until a reset posted to the
    // main thread has run, so a quick double tap reaches onNameSetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameSetClick();
      }
    });
    target.mTxtCapacity = Utils.findRequiredViewAsType(source, R.id.camera_battery_capacity, "field 'mTxtCapacity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_device_info, "field 'mDeviceInfo' and method 'onDeviceInfoClick'");
    target.mDeviceInfo = Utils.castView(view, R.id.activity_camera_settings_device_info, "field 'mDeviceInfo'", TextView.class);
    deviceInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_setting_find_mounting_spot, "field 'mFindMountingSpot' and method 'onFindMountingSpotClick'");
    target.mFindMountingSpot = Utils.castView(view, R.id.camera_setting_find_mounting_spot, "field 'mFindMountingSpot'", TextView.class);
    findMountingSpotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindMountingSpotClick();
      }
    });
    // Views with no click handler are only looked up and assigned; nothing about them has to be
    // undone in unbind() apart from clearing the field.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mLlAntiTheftDetection = Utils.findRequiredView(source, R.id.ll_anti_theft_detection, "field 'mLlAntiTheftDetection'");
    target.mTxtTheftRemind = Utils.findRequiredViewAsType(source, R.id.camera_settings_theft_remind, "field 'mTxtTheftRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_settings_working_mode, "field 'mTxtWorkingMode' and method 'onCameraWorkingModeClick'");
    target.mTxtWorkingMode = Utils.castView(view, R.id.camera_settings_working_mode, "field 'mTxtWorkingMode'", TextView.class);
    workingModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraWorkingModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_settings_motion_setting, "field 'mTxtMotionSetting' and method 'onMotionSetting'");
    target.mTxtMotionSetting = Utils.castView(view, R.id.camera_settings_motion_setting, "field 'mTxtMotionSetting'", TextView.class);
    motionSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMotionSetting();
      }
    });
    target.nasLayout = Utils.findRequiredViewAsType(source, R.id.nasLayout, "field 'nasLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_settings_nas, "field 'mTxtNasSettings' and method 'onNasClick'");
    target.mTxtNasSettings = Utils.castView(view, R.id.camera_settings_nas, "field 'mTxtNasSettings'", TextView.class);
    nasClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNasClick();
      }
    });
    target.mTxtMicRemind = Utils.findRequiredViewAsType(source, R.id.camera_settings_microphone_remind, "field 'mTxtMicRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_settings_smart_notification, "field 'mTvSmartNotification' and method 'onSmartNotificationClick'");
    target.mTvSmartNotification = Utils.castView(view, R.id.camera_settings_smart_notification, "field 'mTvSmartNotification'", TextView.class);
    smartNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmartNotificationClick();
      }
    });
    target.mImgCharging = Utils.findRequiredViewAsType(source, R.id.img_charging, "field 'mImgCharging'", ImageView.class);
    target.mLblOffline = Utils.findRequiredViewAsType(source, R.id.lbl_offline, "field 'mLblOffline'", TextView.class);
    target.mImvCameraSettingCamBattery = Utils.findRequiredViewAsType(source, R.id.imv_camera_setting_cam_battery, "field 'mImvCameraSettingCamBattery'", ImageView.class);
    // The back button has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // A second view also routes to onNameSetClick, so the offline camera name and the set-name row
    // open the same handler.
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_set_name, "method 'onNameSetClick'");
    setNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameSetClick();
      }
    });
    // The unlock view is wired to onRemoveClick, not to a handler named after its id.
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_unlock, "method 'onRemoveClick'");
    unlockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so the null check below catches
    // a repeated call before any listener is touched.
    CameraSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null. Code that runs after
    // unbind() must not touch them.
    target.mMicrophoneSwitch = null;
    target.mLlMicrophone = null;
    target.mSwitchHideSnooze = null;
    target.mLlNightVision = null;
    target.mPrivateSwitch = null;
    target.mAntiThiefSwitch = null;
    target.mNightSwitch = null;
    target.mCameraOfflineLayout = null;
    target.mCameraOnlineLayout = null;
    target.mImgCamera = null;
    target.mTxtCameraName = null;
    target.mCameraName = null;
    target.mTxtCapacity = null;
    target.mDeviceInfo = null;
    target.mFindMountingSpot = null;
    target.mToptipsView = null;
    target.mLlAntiTheftDetection = null;
    target.mTxtTheftRemind = null;
    target.mTxtWorkingMode = null;
    target.mTxtMotionSetting = null;
    target.nasLayout = null;
    target.mTxtNasSettings = null;
    target.mTxtMicRemind = null;
    target.mTvSmartNotification = null;
    target.mImgCharging = null;
    target.mLblOffline = null;
    target.mImvCameraSettingCamBattery = null;

    // Each anonymous listener captures the target activity, so removing the listeners keeps the
    // views from holding the activity reachable. Nulling the stored views drops this binding's own
    // references.
    cameraNameOfflineClickView.setOnClickListener(null);
    cameraNameOfflineClickView = null;
    deviceInfoClickView.setOnClickListener(null);
    deviceInfoClickView = null;
    findMountingSpotClickView.setOnClickListener(null);
    findMountingSpotClickView = null;
    workingModeClickView.setOnClickListener(null);
    workingModeClickView = null;
    motionSettingClickView.setOnClickListener(null);
    motionSettingClickView = null;
    nasClickView.setOnClickListener(null);
    nasClickView = null;
    smartNotificationClickView.setOnClickListener(null);
    smartNotificationClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    setNameClickView.setOnClickListener(null);
    setNameClickView = null;
    unlockClickView.setOnClickListener(null);
    unlockClickView = null;
  }
}
