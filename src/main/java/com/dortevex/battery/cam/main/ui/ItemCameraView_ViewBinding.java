/*
 * ButterKnife view binding for ItemCameraView. The constructor finds each required child of source
 * by id and casts it to the field's type. It assigns each child into a field of target, and for
 * the clickable ones it adds a debouncing listener that calls the matching target method. Each
 * view that gets a listener is also kept in a field of this binding. unbind() later uses those
 * fields to remove the listeners and null out every target field. Construct once, then unbind at
 * most once.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemCameraView_ViewBinding implements Unbinder {
  private ItemCameraView target;

  /**
   * The eight View fields below each keep one view that received a click listener: help, delete,
   * power, low temperature, not charging, no SD card, full SD card and retry. unbind() needs them
   * to detach those listeners.
   */
  private View view7f090307;

  private View view7f09030b;

  private View view7f09035a;

  private View view7f090397;

  private View view7f09033e;

  private View view7f090344;

  private View view7f090343;

  private View view7f090301;

  @UiThread
  public ItemCameraView_ViewBinding(ItemCameraView target) {
    // Uses target itself as the root to search, for when the child views live inside the
    // ItemCameraView.
    this(target, target);
  }

  @UiThread
  public ItemCameraView_ViewBinding(final ItemCameraView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has the
    // wrong type. The quoted description names the field in that error.
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_setting_icon, "field 'mBtnSetting'", ImageView.class);
    target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_history_icon, "field 'mTxtHistory'", TextView.class);
    target.mTxtDeviceName = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_name, "field 'mTxtDeviceName'", TextView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_single_camera_bg, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mImgBattery = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_battery_icon, "field 'mImgBattery'", ImageView.class);
    target.mImgDetect = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_people_icon, "field 'mImgDetect'", ImageView.class);
    target.mImgLive = Utils.findRequiredViewAsType(source, R.id.item_single_camera_img_live, "field 'mImgLive'", ImageView.class);
    target.mTxtOffline = Utils.findRequiredViewAsType(source, R.id.item_single_camera_retry, "field 'mTxtOffline'", TextView.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.item_single_camera_txt_retry, "field 'mTvRetry'", TextView.class);
    target.mPbRetry = Utils.findRequiredViewAsType(source, R.id.item_single_camera_progressbar_retry, "field 'mPbRetry'", ProgressBar.class);
    // Kept as a plain View with no cast, so any view type is accepted for this layout.
    target.mLayoutSingleCameraPrivate = Utils.findRequiredView(source, R.id.layout_single_camera_private, "field 'mLayoutSingleCameraPrivate'");
    // For views that need both a field and a click handler, a single findRequiredView lookup is
    // followed by castView. The same instance then gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.item_single_camera_help, "field 'mBtnHelp' and method 'onHelpClick'");
    target.mBtnHelp = Utils.castView(view, R.id.item_single_camera_help, "field 'mBtnHelp'", ImageView.class);
    view7f090307 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onHelpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.mTxtShareBy = Utils.findRequiredViewAsType(source, R.id.item_single_camera_txt_share, "field 'mTxtShareBy'", TextView.class);
    target.mTxtShareV = Utils.findRequiredViewAsType(source, R.id.item_single_camera_txt_share_v, "field 'mTxtShareV'", TextView.class);
    target.mWifiIcon = Utils.findRequiredViewAsType(source, R.id.item_station_wifi_icon, "field 'mWifiIcon'", ImageView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.item_single_camera_bg_layout, "field 'mBgLayout'", RelativeLayout.class);
    // The delete icon follows the same lookup, cast and listener pattern. Only the target method
    // differs.
    view = Utils.findRequiredView(source, R.id.item_single_camera_share_delete_icon, "field 'mDeleteIcon' and method 'onDeleteClick'");
    target.mDeleteIcon = Utils.castView(view, R.id.item_single_camera_share_delete_icon, "field 'mDeleteIcon'", ImageView.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_electricity_power, "field 'mIvElectricityPower' and method 'onElectricityPowerClick'");
    target.mIvElectricityPower = Utils.castView(view, R.id.iv_electricity_power, "field 'mIvElectricityPower'", ImageView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onElectricityPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temperature_low, "field 'iv_temperature_low' and method 'onTemperatureLowClick'");
    target.iv_temperature_low = Utils.castView(view, R.id.iv_temperature_low, "field 'iv_temperature_low'", ImageView.class);
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemperatureLowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_battery_not_charge, "field 'iv_battery_not_charge' and method 'onBatteryNotChargeClick'");
    target.iv_battery_not_charge = Utils.castView(view, R.id.iv_battery_not_charge, "field 'iv_battery_not_charge'", ImageView.class);
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryNotChargeClick();
      }
    });
    // Plain fields with no click handler are bound without storing the view here, because unbind
    // only has to null them on target.
    target.mIvSnoozeSet = Utils.findRequiredViewAsType(source, R.id.iv_snooze_set, "field 'mIvSnoozeSet'", ImageView.class);
    target.upgradingLayout = Utils.findRequiredViewAsType(source, R.id.upgradingLayout, "field 'upgradingLayout'", RelativeLayout.class);
    target.updateContent = Utils.findRequiredViewAsType(source, R.id.updateContent, "field 'updateContent'", TextView.class);
    target.mLayoutCameraError = Utils.findRequiredView(source, R.id.layout_camera_error, "field 'mLayoutCameraError'");
    target.mLayoutCameraRefrensh = Utils.findRequiredView(source, R.id.layout_camera_refrensh, "field 'mLayoutCameraRefrensh'");
    target.mBatteryOperation = Utils.findRequiredViewAsType(source, R.id.iv_camera_battery_operation, "field 'mBatteryOperation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_no_sdcard, "field 'mIvCameraNoSdcard' and method 'onNoSdCard'");
    target.mIvCameraNoSdcard = Utils.castView(view, R.id.iv_camera_no_sdcard, "field 'mIvCameraNoSdcard'", ImageView.class);
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoSdCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_full_sdcard, "field 'mIvCameraFullSdcard' and method 'onFullSdCard'");
    target.mIvCameraFullSdcard = Utils.castView(view, R.id.iv_camera_full_sdcard, "field 'mIvCameraFullSdcard'", ImageView.class);
    view7f090343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullSdCard();
      }
    });
    // The retry button has a click method but no field on target. Only its listener and the stored
    // view are set up.
    view = Utils.findRequiredView(source, R.id.item_single_camera_btn_retry, "method 'onBtnRetryClick'");
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCameraView target = this.target;
    // A second unbind() throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a re-entrant or repeated call fails fast
    // at the check above.
    this.target = null;

    // Nulling every bound field lets target drop its references to the child views after
    // unbinding.
    target.mBtnSetting = null;
    target.mTxtHistory = null;
    target.mTxtDeviceName = null;
    target.mSimpleDraweeView = null;
    target.mImgBattery = null;
    target.mImgDetect = null;
    target.mImgLive = null;
    target.mTxtOffline = null;
    target.mTvRetry = null;
    target.mPbRetry = null;
    target.mLayoutSingleCameraPrivate = null;
    target.mBtnHelp = null;
    target.mTxtShareBy = null;
    target.mTxtShareV = null;
    target.mWifiIcon = null;
    target.mBgLayout = null;
    target.mDeleteIcon = null;
    target.mIvElectricityPower = null;
    target.iv_temperature_low = null;
    target.iv_battery_not_charge = null;
    target.mIvSnoozeSet = null;
    target.upgradingLayout = null;
    target.updateContent = null;
    target.mLayoutCameraError = null;
    target.mLayoutCameraRefrensh = null;
    target.mBatteryOperation = null;
    target.mIvCameraNoSdcard = null;
    target.mIvCameraFullSdcard = null;

    // Each listener captures target, so removing it stops later clicks from calling into an
    // unbound ItemCameraView.
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
    view7f090343.setOnClickListener(null);
    view7f090343 = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
  }
}
