/*
 * Connects the sensor guard settings screen's views to fields and click handlers on the activity,
 * and later undoes that wiring. The constructor looks up each view by id inside the source view
 * and stores it on the target activity. For the save, push-notification, home-base-alarm and back
 * views it installs a debouncing listener that forwards to an activity method, and it keeps those
 * four views. unbind clears the target, nulls every bound field and detaches those four listeners,
 * and it can run only once per instance.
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

public class GuardSensorSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private GuardSensorSettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity field is cleared separately.
   */
  private View saveBtnView;

  private View pushNotificationView;

  private View homeBaseAlarmView;

  private View backBtnView;

  @UiThread
  public GuardSensorSettingActivity_ViewBinding(GuardSensorSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardSensorSettingActivity_ViewBinding(final GuardSensorSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    // The description string is used only in the exception Utils throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.push_notification, "field 'mPushNotification' and method 'onPushNotificationClick'");
    target.mPushNotification = Utils.castView(view, R.id.push_notification, "field 'mPushNotification'", TextView.class);
    pushNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.homebase_alarm, "field 'mHomeBaseAlarm' and method 'onOpenHomebaseAlarmClick'");
    target.mHomeBaseAlarm = Utils.castView(view, R.id.homebase_alarm, "field 'mHomeBaseAlarm'", TextView.class);
    homeBaseAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenHomebaseAlarmClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mLlToggles = Utils.findRequiredViewAsType(source, R.id.ll_toggles, "field 'mLlToggles'", LinearLayout.class);
    // The back button is bound only to a method, so no activity field is set and only the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardSensorSettingActivity target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mSaveBtn = null;
    target.mToptipsView = null;
    target.mPushNotification = null;
    target.mHomeBaseAlarm = null;
    target.title = null;
    target.mLlToggles = null;

    // The anonymous listeners capture the activity, so they are removed here; otherwise the views
    // would keep the activity reachable after unbind.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    pushNotificationView.setOnClickListener(null);
    pushNotificationView = null;
    homeBaseAlarmView.setOnClickListener(null);
    homeBaseAlarmView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
