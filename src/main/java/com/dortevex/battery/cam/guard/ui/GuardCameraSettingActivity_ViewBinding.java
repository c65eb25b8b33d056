/*
 * Wires GuardCameraSettingActivity's annotated fields and click methods to the views under a root
 * view, looking each one up by id and casting it to the field's type. Each clickable view gets a
 * debouncing listener that forwards to the matching activity method, and its reference is kept so
 * that unbind can detach it. unbind clears the activity's fields and every stored listener in a
 * single pass and may be called only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class GuardCameraSettingActivity_ViewBinding implements Unbinder {
  private GuardCameraSettingActivity target;

  /**
   * Only the clickable views are kept, because unbind needs them to remove their listeners.
   */
  private View saveBtnView;

  private View recordVideoView;

  private View camNotificationView;

  private View camAlarmView;

  private View homeBaseAlarmView;

  private View backBtnView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  @UiThread
  public GuardCameraSettingActivity_ViewBinding(GuardCameraSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardCameraSettingActivity_ViewBinding(final GuardCameraSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not enter onSaveClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_video, "field 'mRecordVideo' and method 'onOpenRecordVideoClick'");
    target.mRecordVideo = Utils.castView(view, R.id.record_video, "field 'mRecordVideo'", TextView.class);
    recordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenRecordVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_notification, "field 'mCamNotification' and method 'onOpenNotificationClick'");
    target.mCamNotification = Utils.castView(view, R.id.camera_notification, "field 'mCamNotification'", TextView.class);
    camNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cam_alarm, "field 'mCamAlarm' and method 'onOpenCameraAlarmClick'");
    target.mCamAlarm = Utils.castView(view, R.id.cam_alarm, "field 'mCamAlarm'", TextView.class);
    camAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenCameraAlarmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.homebase_alarm, "field 'mHomeBaseAlarm' and method 'onOpenHomebaseAlarmClick'");
    target.mHomeBaseAlarm = Utils.castView(view, R.id.homebase_alarm, "field 'mHomeBaseAlarm'", TextView.class);
    homeBaseAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenHomebaseAlarmClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mLlToggles = Utils.findRequiredViewAsType(source, R.id.ll_toggles, "field 'mLlToggles'", LinearLayout.class);
    // The back button has no field in the activity and is kept here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException; after that, the
   * activity's fields and the view listeners are all set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuardCameraSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveBtn = null;
    target.mToptipsView = null;
    target.mDeviceName = null;
    target.mRecordVideo = null;
    target.mCamNotification = null;
    target.mCamAlarm = null;
    target.mHomeBaseAlarm = null;
    target.title = null;
    target.mLlToggles = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    recordVideoView.setOnClickListener(null);
    recordVideoView = null;
    camNotificationView.setOnClickListener(null);
    camNotificationView = null;
    camAlarmView.setOnClickListener(null);
    camAlarmView = null;
    homeBaseAlarmView.setOnClickListener(null);
    homeBaseAlarmView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
