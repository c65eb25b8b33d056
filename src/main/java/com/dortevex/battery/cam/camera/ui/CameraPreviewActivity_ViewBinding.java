/*
 * Binds the live camera preview screen's views to fields of CameraPreviewActivity, routes taps on
 * nine views to its handler methods, and clears everything in unbind. The constructor walks a
 * fixed list of resource ids under a source view. Plain views are cast and stored, while clickable
 * ones are fetched once, cast into their field where one exists, remembered in a ...ClickTarget
 * field and given a debounced listener that calls the activity. Portrait and landscape controls
 * are bound together, so every listed id must exist in the one layout used. After the single
 * allowed unbind, the activity's view fields are null.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoBottomView;
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoDebugView;
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoLandTitleView;
import com.dortevex.battery.cam.camera.ui.widget.VideoPlayErrorView;
import com.dortevex.battery.cam.camera.ui.widget.VoiceButton;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.video.SuperVideoView;

/**
 * camera预览视频界面
 *
 */

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; set to null after unbind, which turns a repeat unbind into an
   * exception.
   */
  private CameraPreviewActivity target;

  /**
   * Each ...ClickTarget field holds a view that got a listener, so unbind can detach every
   * listener it added.
   */
  private View camNameClickTarget;

  private View fullScreenClickTarget;

  private View overlayBgClickTarget;

  private View landVideoClickTarget;

  private View landAlarmClickTarget;

  private View flSwitchClickTarget;

  private View flSwitchLandClickTarget;

  private View landSpeakerClickTarget;

  /**
   * The back view has no activity field, so this is the only reference through which its listener
   * can be removed.
   */
  private View backClickTarget;

  @UiThread
  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // Looks up views in the window decor view, so call this after setContentView; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the quoted field if the id is missing or
    // its view has a different class. Removing a view from the layout therefore fails at bind
    // time.
    target.mTitleLand = Utils.findRequiredViewAsType(source, R.id.rl_land_title, "field 'mTitleLand'", RealtimeVideoLandTitleView.class);
    target.mOperateLand = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_operate_land, "field 'mOperateLand'", LinearLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mRealtimeVideoBottomView = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_operate_layout, "field 'mRealtimeVideoBottomView'", RealtimeVideoBottomView.class);
    // Fetched untyped so the same instance can be cast into mCamName and also carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_cam_name, "field 'mCamName' and method 'onCamNameClick'");
    target.mCamName = Utils.castView(view, R.id.activity_camera_preview_cam_name, "field 'mCamName'", TextView.class);
    camNameClickTarget = view;
    // ButterKnife's debounce flag is shared by all such listeners, so a tap on any bound view
    // blocks further taps until the main thread re-enables it. A double tap therefore calls
    // onCamNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCamNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_btn_full_screen, "field 'mBtnFullScreen' and method 'onFullClick'");
    target.mBtnFullScreen = Utils.castView(view, R.id.activity_camera_preview_btn_full_screen, "field 'mBtnFullScreen'", ImageButton.class);
    fullScreenClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFullClick();
      }
    });
    target.mLandMikeBtn = Utils.findRequiredViewAsType(source, R.id.activity_cam_preview_land_mike_btn, "field 'mLandMikeBtn'", VoiceButton.class);
    target.mTvWifiSignal = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal, "field 'mTvWifiSignal'", TextView.class);
    target.mTxtShare = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_share_name, "field 'mTxtShare'", TextView.class);
    target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_preview_super_video_view, "field 'mSuperVideoView'", SuperVideoView.class);
    // The overlay image is both a field and a tap target, routed to onLandOverlayBgClick.
    view = Utils.findRequiredView(source, R.id.camera_preview_overlay_bg, "field 'mOverlayBg' and method 'onLandOverlayBgClick'");
    target.mOverlayBg = Utils.castView(view, R.id.camera_preview_overlay_bg, "field 'mOverlayBg'", SimpleDraweeView.class);
    overlayBgClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLandOverlayBgClick();
      }
    });
    target.mRemindLayout = Utils.findRequiredViewAsType(source, R.id.video_player_error_view, "field 'mRemindLayout'", VideoPlayErrorView.class);
    target.mTxtVideoTime = Utils.findRequiredViewAsType(source, R.id.camera_preview_land_video_time, "field 'mTxtVideoTime'", TextView.class);
    target.mTxtVideoTimeLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_land_video_time_layout, "field 'mTxtVideoTimeLayout'", RelativeLayout.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mRealtimeVideoDebugView = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_debug_layout, "field 'mRealtimeVideoDebugView'", RealtimeVideoDebugView.class);
    // Bound as a plain View with no class check, so any view type at this id is accepted.
    target.mLandWaveBtn = Utils.findRequiredView(source, R.id.camera_bottom_menu_btn_land_wave, "field 'mLandWaveBtn'");
    target.mTvLandHoldSpeak = Utils.findRequiredViewAsType(source, R.id.tv_land_hold_speak, "field 'mTvLandHoldSpeak'", TextView.class);
    // The landscape record and alarm images follow the same pattern: each is stored in its field
    // and tapped through to its own handler.
    view = Utils.findRequiredView(source, R.id.activity_cam_preview_land_video_btn, "field 'mIvLandVideoRecord' and method 'onLandVideoClick'");
    target.mIvLandVideoRecord = Utils.castView(view, R.id.activity_cam_preview_land_video_btn, "field 'mIvLandVideoRecord'", ImageView.class);
    landVideoClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLandVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_preview_land_btn_alarm, "field 'mLandAlarmBtn' and method 'onLandAlarmClick'");
    target.mLandAlarmBtn = Utils.castView(view, R.id.camera_preview_land_btn_alarm, "field 'mLandAlarmBtn'", ImageView.class);
    landAlarmClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLandAlarmClick();
      }
    });
    // Container, image and progress bar for the switch control are bound separately for portrait
    // (fl_fl_switch, iv_fl_switch, pb_fl_switch) and landscape (the _land ids). Each image has its
    // own click handler.
    target.mFlFlSwitch = Utils.findRequiredViewAsType(source, R.id.fl_fl_switch, "field 'mFlFlSwitch'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fl_switch, "field 'mIvFlSwitch' and method 'onFlSwitchClick'");
    target.mIvFlSwitch = Utils.castView(view, R.id.iv_fl_switch, "field 'mIvFlSwitch'", ImageView.class);
    flSwitchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFlSwitchClick();
      }
    });
    target.mPbFlSwitch = Utils.findRequiredViewAsType(source, R.id.pb_fl_switch, "field 'mPbFlSwitch'", ProgressBar.class);
    target.mFlFlSwitchLand = Utils.findRequiredViewAsType(source, R.id.fl_fl_switch_land, "field 'mFlFlSwitchLand'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fl_switch_land, "field 'mIvFlSwitchLand' and method 'onFlSwitchLandClick'");
    target.mIvFlSwitchLand = Utils.castView(view, R.id.iv_fl_switch_land, "field 'mIvFlSwitchLand'", ImageView.class);
    flSwitchLandClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFlSwitchLandClick();
      }
    });
    target.mPbFlSwitchLand = Utils.findRequiredViewAsType(source, R.id.pb_fl_switch_land, "field 'mPbFlSwitchLand'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_land_speaker, "field 'mIvLandSpeaker' and method 'onLandSpeakerClick'");
    target.mIvLandSpeaker = Utils.castView(view, R.id.iv_land_speaker, "field 'mIvLandSpeaker'", ImageView.class);
    landSpeakerClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLandSpeakerClick();
      }
    });
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_back, "method 'onBackClick'");
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // Throws on a repeat call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity must not touch these
    // views after unbind. A new binding above needs a matching reset here.
    target.mTitleLand = null;
    target.mOperateLand = null;
    target.mTitleLayout = null;
    target.mRealtimeVideoBottomView = null;
    target.mCamName = null;
    target.mBtnFullScreen = null;
    target.mLandMikeBtn = null;
    target.mTvWifiSignal = null;
    target.mTxtShare = null;
    target.mSuperVideoView = null;
    target.mOverlayBg = null;
    target.mRemindLayout = null;
    target.mTxtVideoTime = null;
    target.mTxtVideoTimeLayout = null;
    target.mToptipsView = null;
    target.mRealtimeVideoDebugView = null;
    target.mLandWaveBtn = null;
    target.mTvLandHoldSpeak = null;
    target.mIvLandVideoRecord = null;
    target.mLandAlarmBtn = null;
    target.mFlFlSwitch = null;
    target.mIvFlSwitch = null;
    target.mPbFlSwitch = null;
    target.mFlFlSwitchLand = null;
    target.mIvFlSwitchLand = null;
    target.mPbFlSwitchLand = null;
    target.mIvLandSpeaker = null;

    // Listeners are detached and the click targets dropped, so the anonymous listeners that
    // capture the activity no longer keep it reachable through the views.
    camNameClickTarget.setOnClickListener(null);
    camNameClickTarget = null;
    fullScreenClickTarget.setOnClickListener(null);
    fullScreenClickTarget = null;
    overlayBgClickTarget.setOnClickListener(null);
    overlayBgClickTarget = null;
    landVideoClickTarget.setOnClickListener(null);
    landVideoClickTarget = null;
    landAlarmClickTarget.setOnClickListener(null);
    landAlarmClickTarget = null;
    flSwitchClickTarget.setOnClickListener(null);
    flSwitchClickTarget = null;
    flSwitchLandClickTarget.setOnClickListener(null);
    flSwitchLandClickTarget = null;
    landSpeakerClickTarget.setOnClickListener(null);
    landSpeakerClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
  }
}
