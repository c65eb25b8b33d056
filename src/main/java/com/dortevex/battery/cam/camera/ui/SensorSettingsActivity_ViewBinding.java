/*
 * Binds SensorSettingsActivity to its layout: the constructor finds the two annotated views and
 * the six clickable views under a root view, stores the views on the activity, and attaches click
 * listeners that forward to the matching @OnClick methods. The clickable views are kept so unbind
 * can detach their listeners and clear every reference. unbind works once; a second call throws.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class SensorSettingsActivity_ViewBinding implements Unbinder {
  private SensorSettingsActivity target;

  private View backView;

  private View changeNameView;

  private View deviceInfoView;

  private View installationView;

  private View unlockView;

  private View pushNotificationView;

  @UiThread
  public SensorSettingsActivity_ViewBinding(SensorSettingsActivity target) {
    // Searches the activity's decor view, so the layout must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorSettingsActivity_ViewBinding(final SensorSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.mTxtSensorName = Utils.findRequiredViewAsType(source, R.id.activity_sensor_setting_name, "field 'mTxtSensorName'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.activity_sensor_settings_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a quick double tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_setting_change_name, "method 'onNameSetClick'");
    changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNameSetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_settings_online_device_info, "method 'onDeviceInfoClick'");
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeviceInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sensor_settings_installation, "method 'onInstallationClick'");
    installationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInstallationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_settings_unlock, "method 'onUnLockClick'");
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUnLockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_settings_online_push_notification, "method 'onPushClick'");
    pushNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPushClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.mTxtSensorName = null;
    target.mToptipsView = null;

    // Detaching each listener stops these views from keeping a reference to the activity through
    // the forwarding callbacks.
    backView.setOnClickListener(null);
    backView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    installationView.setOnClickListener(null);
    installationView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    pushNotificationView.setOnClickListener(null);
    pushNotificationView = null;
  }
}
