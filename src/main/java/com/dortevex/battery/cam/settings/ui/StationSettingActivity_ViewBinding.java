/*
 * Connects StationSettingActivity's annotated fields and nine click handlers to views under a root
 * view, and undoes that on unbind. Five views become fields, and two of them are also click
 * targets; the other seven click targets are kept only in private fields of this class. Each
 * listener forwards a tap to the matching activity method, and unbind nulls the fields and then
 * detaches every listener.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.DefaultSettingStyle1View;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null check is how a repeated unbind is detected.
   */
  private StationSettingActivity target;

  /**
   * These nine views are held only so unbind can remove their click listeners.
   */
  private View viewDeviceInfo;

  private View viewChangeName;

  private View viewAudio;

  private View viewWifiRepeater;

  private View viewStorageMethod;

  private View viewSelectTimezone;

  private View viewUnbind;

  private View viewReset;

  private View viewRestart;

  @UiThread
  public StationSettingActivity_ViewBinding(StationSettingActivity target) {
    // Uses the activity's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationSettingActivity_ViewBinding(final StationSettingActivity target, View source) {
    this.target = target;

    View view;
    // Looked up without a cast, so any view type with this id is accepted.
    target.mLayout_hb_setting_center = Utils.findRequiredView(source, R.id.layout_hb_setting_center, "field 'mLayout_hb_setting_center'");
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mLbl_hb_setting_offline = Utils.findRequiredViewAsType(source, R.id.lbl_hb_setting_offline, "field 'mLbl_hb_setting_offline'", TextView.class);
    // The wifi repeater and change-name rows are both fields and click targets, so each is looked
    // up once and then cast to DefaultSettingStyle1View.
    view = Utils.findRequiredView(source, R.id.activity_station_setting_wifi_repeater, "field 'mLayout_station_setting_wifi_repeater' and method 'onWifiRepeater'");
    target.mLayout_station_setting_wifi_repeater = Utils.castView(view, R.id.activity_station_setting_wifi_repeater, "field 'mLayout_station_setting_wifi_repeater'", DefaultSettingStyle1View.class);
    viewWifiRepeater = view;
    // Taps are debounced, so a fast double tap on a row calls its handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiRepeater();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_station_setting_change_name, "field 'mLayout_station_setting_change_name' and method 'onChangeNameClick'");
    target.mLayout_station_setting_change_name = Utils.castView(view, R.id.activity_station_setting_change_name, "field 'mLayout_station_setting_change_name'", DefaultSettingStyle1View.class);
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNameClick();
      }
    });
    // From here on the views are bound only for clicks, and the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.activity_station_setting_storage_method, "method 'onStorageClick'");
    viewStorageMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_station_setting_select_timezone, "method 'onSelectTZClick'");
    viewSelectTimezone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTZClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_station_setting_audio, "method 'onStationAudioClick'");
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationAudioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_station_setting_device_info, "method 'onDeviceInfoClick'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceInfoClick();
      }
    });
    // Restart, unbind and reset taps go straight to the activity methods; this class adds no
    // confirmation step.
    view = Utils.findRequiredView(source, R.id.station_setting_btn_restart, "method 'onRestartClick'");
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_setting_btn_unbind, "method 'onUnBindStationClick'");
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnBindStationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_setting_btn_reset, "method 'onResetClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationSettingActivity target = this.target;
    // A second unbind throws here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first so it stops holding views after unbind.
    target.mLayout_hb_setting_center = null;
    target.mToptipsView = null;
    target.mLbl_hb_setting_offline = null;
    target.mLayout_station_setting_wifi_repeater = null;
    target.mLayout_station_setting_change_name = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity.
    viewWifiRepeater.setOnClickListener(null);
    viewWifiRepeater = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewStorageMethod.setOnClickListener(null);
    viewStorageMethod = null;
    viewSelectTimezone.setOnClickListener(null);
    viewSelectTimezone = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
