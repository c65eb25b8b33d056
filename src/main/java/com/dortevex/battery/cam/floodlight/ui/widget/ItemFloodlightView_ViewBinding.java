/*
 * Wires an ItemFloodlightView to the children of its layout: the constructor looks up each child
 * by resource id, casts it into a field of the target, and attaches debounced click listeners that
 * forward to the target's handler methods. unbind() undoes this by clearing the target's view
 * fields and detaching every listener, and it may run only once per binding. The six View fields
 * exist so unbind() can reach the clickable views again, including one that has no field on the
 * target.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ItemFloodlightView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks a binding that has already been
   * undone.
   */
  private ItemFloodlightView target;

  /**
   * Clickable views remembered so unbind() can detach their listeners; each is assigned in the
   * constructor and nulled in unbind().
   */
  private View lightSwitchView;

  private View retryView;

  private View helpView;

  private View deleteView;

  private View snoozeView;

  private View btnRetryView;

  @UiThread
  public ItemFloodlightView_ViewBinding(ItemFloodlightView target) {
    // Uses the target itself as the search root, so its layout must already be inflated or the
    // first required lookup throws.
    this(target, target);
  }

  @UiThread
  public ItemFloodlightView_ViewBinding(final ItemFloodlightView target, View source) {
    // The listeners capture the final parameter rather than this field, so they keep calling the
    // target after unbind() clears the field; detaching them is what stops them.
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view has the wrong type; the quoted text names the field in that message.
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_setting_icon, "field 'mBtnSetting'", ImageView.class);
    target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_history_icon, "field 'mTxtHistory'", TextView.class);
    target.mTxtDeviceName = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_name, "field 'mTxtDeviceName'", TextView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_single_camera_bg, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mImgDetect = Utils.findRequiredViewAsType(source, R.id.item_single_camera_cam_people_icon, "field 'mImgDetect'", ImageView.class);
    target.mImgLive = Utils.findRequiredViewAsType(source, R.id.item_single_camera_img_live, "field 'mImgLive'", ImageView.class);
    target.mFlLightSwitch = Utils.findRequiredViewAsType(source, R.id.fl_light_switch, "field 'mFlLightSwitch'", FrameLayout.class);
    // A view with both a field and a handler is found once as a plain View and then cast, so the
    // same instance gets the listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_light_switch, "field 'mIvLightSwitch' and method 'onFlLightSwitchClick'");
    target.mIvLightSwitch = Utils.castView(view, R.id.iv_light_switch, "field 'mIvLightSwitch'", ImageView.class);
    lightSwitchView = view;
    // A debounced listener ignores clicks on any debounced view until a re-enable step it posts to
    // the main thread runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlLightSwitchClick();
      }
    });
    target.mPbLightSwitch = Utils.findRequiredViewAsType(source, R.id.pb_light_switch, "field 'mPbLightSwitch'", ProgressBar.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.item_single_camera_txt_retry, "field 'mTvRetry'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mLayoutCameraRefrensh = Utils.findRequiredView(source, R.id.layout_camera_refrensh, "field 'mLayoutCameraRefrensh'");
    // This id, not item_single_camera_btn_retry, drives onRetryClick; the btn_retry id drives
    // onBtnRetryClick below.
    view = Utils.findRequiredView(source, R.id.item_single_camera_retry, "field 'mTxtOffline' and method 'onRetryClick'");
    target.mTxtOffline = Utils.castView(view, R.id.item_single_camera_retry, "field 'mTxtOffline'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mPbRetry = Utils.findRequiredViewAsType(source, R.id.item_single_camera_progressbar_retry, "field 'mPbRetry'", ProgressBar.class);
    target.mLayoutSingleCameraPrivate = Utils.findRequiredView(source, R.id.layout_single_camera_private, "field 'mLayoutSingleCameraPrivate'");
    view = Utils.findRequiredView(source, R.id.item_single_camera_help, "field 'mBtnHelp' and method 'onHelpClick'");
    target.mBtnHelp = Utils.castView(view, R.id.item_single_camera_help, "field 'mBtnHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.mTxtShareBy = Utils.findRequiredViewAsType(source, R.id.item_single_camera_txt_share, "field 'mTxtShareBy'", TextView.class);
    target.mHubStatus = Utils.findRequiredViewAsType(source, R.id.item_station_status_icon, "field 'mHubStatus'", ImageView.class);
    target.mWifiIcon = Utils.findRequiredViewAsType(source, R.id.item_station_wifi_icon, "field 'mWifiIcon'", ImageView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.item_single_camera_bg_layout, "field 'mBgLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_single_camera_share_delete_icon, "field 'mDeleteIcon' and method 'onDeleteClick'");
    target.mDeleteIcon = Utils.castView(view, R.id.item_single_camera_share_delete_icon, "field 'mDeleteIcon'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snooze_set, "field 'mIvSnoozeSet' and method 'onSnoozeClick'");
    target.mIvSnoozeSet = Utils.castView(view, R.id.iv_snooze_set, "field 'mIvSnoozeSet'", ImageView.class);
    snoozeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnoozeClick();
      }
    });
    target.mLayoutRightSetIcon = Utils.findRequiredViewAsType(source, R.id.layout_right_set_icon, "field 'mLayoutRightSetIcon'", LinearLayout.class);
    target.mImvRightSetIcon = Utils.findRequiredView(source, R.id.imv_right_set_icon, "field 'mImvRightSetIcon'");
    // Only a handler is bound here; the target has no field for this view, so btnRetryView is the
    // sole reference unbind() can use to detach it.
    view = Utils.findRequiredView(source, R.id.item_single_camera_btn_retry, "method 'onBtnRetryClick'");
    btnRetryView = view;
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
    ItemFloodlightView target = this.target;
    // A second call throws, because the first call cleared this.target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target no longer holds any of the looked-up views.
    target.mBtnSetting = null;
    target.mTxtHistory = null;
    target.mTxtDeviceName = null;
    target.mSimpleDraweeView = null;
    target.mImgDetect = null;
    target.mImgLive = null;
    target.mFlLightSwitch = null;
    target.mIvLightSwitch = null;
    target.mPbLightSwitch = null;
    target.mTvRetry = null;
    target.mLayoutCameraRefrensh = null;
    target.mTxtOffline = null;
    target.mPbRetry = null;
    target.mLayoutSingleCameraPrivate = null;
    target.mBtnHelp = null;
    target.mTxtShareBy = null;
    target.mHubStatus = null;
    target.mWifiIcon = null;
    target.mBgLayout = null;
    target.mDeleteIcon = null;
    target.mIvSnoozeSet = null;
    target.mLayoutRightSetIcon = null;
    target.mImvRightSetIcon = null;

    // Removing the listeners breaks the link from each view back to the target through the
    // captured parameter.
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    snoozeView.setOnClickListener(null);
    snoozeView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
