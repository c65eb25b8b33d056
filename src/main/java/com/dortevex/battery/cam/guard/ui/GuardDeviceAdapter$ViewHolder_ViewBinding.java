/*
 * Wires one guard-device list row to its holder. Twelve views are found by id under source and
 * stored in the holder's fields, and five of them get debounced click listeners that call the
 * holder's matching handlers. unbind nulls all twelve fields and detaches the five listeners, and
 * it throws if called a second time.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GuardDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuardDeviceAdapter.ViewHolder target;

  /**
   * The five click-view fields keep the views that carry listeners, so unbind can clear those
   * listeners after the holder's own fields are nulled.
   */
  private View detectionDisableClickView;

  private View recordVideoClickView;

  private View cameraNotificationClickView;

  private View camAlarmClickView;

  private View homebaseAlarmClickView;

  @UiThread
  public GuardDeviceAdapter$ViewHolder_ViewBinding(final GuardDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A view that both backs a field and takes a click is looked up once with findRequiredView and
    // then cast; a missing id, or a view that is not a TextView, throws with this description in
    // the message.
    view = Utils.findRequiredView(source, R.id.detection_disable, "field 'detection_disable' and method 'onDetectionDisableClick'");
    target.detection_disable = Utils.castView(view, R.id.detection_disable, "field 'detection_disable'", TextView.class);
    detectionDisableClickView = view;
    // Debouncing keeps a quick double tap from running a handler twice in a row, which matters for
    // the toggle handlers that flip selection state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetectionDisableClick();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which finds and casts in one call
    // and fails the same way on a missing id or a wrong type.
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.actionDesc = Utils.findRequiredViewAsType(source, R.id.actionDesc, "field 'actionDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_video, "field 'record_video' and method 'onRecordVideoClick'");
    target.record_video = Utils.castView(view, R.id.record_video, "field 'record_video'", TextView.class);
    recordVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_notification, "field 'camera_notification' and method 'onCameraNotificationClick'");
    target.camera_notification = Utils.castView(view, R.id.camera_notification, "field 'camera_notification'", TextView.class);
    cameraNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cam_alarm, "field 'cam_alarm' and method 'onCamAlarmClick'");
    target.cam_alarm = Utils.castView(view, R.id.cam_alarm, "field 'cam_alarm'", TextView.class);
    camAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCamAlarmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.homebase_alarm, "field 'homebase_alarm' and method 'onHomebaseAlarmClick'");
    target.homebase_alarm = Utils.castView(view, R.id.homebase_alarm, "field 'homebase_alarm'", TextView.class);
    homebaseAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomebaseAlarmClick();
      }
    });
    // The three divider lines and speaker_disable are only shown or hidden by the holder, so they
    // get no listener and no click-view field.
    target.split_line2 = Utils.findRequiredViewAsType(source, R.id.split_line2, "field 'split_line2'", ImageView.class);
    target.split_line3 = Utils.findRequiredViewAsType(source, R.id.split_line3, "field 'split_line3'", ImageView.class);
    target.split_line4 = Utils.findRequiredViewAsType(source, R.id.split_line4, "field 'split_line4'", ImageView.class);
    target.speaker_disable = Utils.findRequiredViewAsType(source, R.id.speaker_disable, "field 'speaker_disable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardDeviceAdapter.ViewHolder target = this.target;
    // Throws on a second call because target was cleared by the first one; the click-view fields
    // are nulled as well, so a repeat call could not detach the listeners anyway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detection_disable = null;
    target.device_icon = null;
    target.device_name = null;
    target.actionDesc = null;
    target.record_video = null;
    target.camera_notification = null;
    target.cam_alarm = null;
    target.homebase_alarm = null;
    target.split_line2 = null;
    target.split_line3 = null;
    target.split_line4 = null;
    target.speaker_disable = null;

    detectionDisableClickView.setOnClickListener(null);
    detectionDisableClickView = null;
    recordVideoClickView.setOnClickListener(null);
    recordVideoClickView = null;
    cameraNotificationClickView.setOnClickListener(null);
    cameraNotificationClickView = null;
    camAlarmClickView.setOnClickListener(null);
    camAlarmClickView = null;
    homebaseAlarmClickView.setOnClickListener(null);
    homebaseAlarmClickView = null;
  }
}
