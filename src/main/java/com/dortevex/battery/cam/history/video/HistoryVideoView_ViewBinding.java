/*
 * Wires the history video view's child views and click handlers by resource id. The constructor
 * looks up each required view, stores it in the matching field of the target, and for clickable
 * views attaches a listener that forwards to one of the target's handler methods. The clickable
 * views are also kept in this binding's own fields so that unbind can detach their listeners after
 * clearing the target's fields.
 */
package com.dortevex.battery.cam.history.video;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.ui.widget.VideoPlayErrorView;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;

public class HistoryVideoView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its being null marks the binding as already
   * cleared.
   */
  private HistoryVideoView target;

  /**
   * Kept only so unbind can remove the play button's listener; the retry, parent, back and
   * play/pause views are held the same way.
   */
  private View viewPlay;

  private View viewParent;

  private View viewBack;

  private View viewPlayPause;

  private View viewRetry;

  @UiThread
  public HistoryVideoView_ViewBinding(HistoryVideoView target) {
    // With one argument the target view is also the root searched for its children.
    this(target, target);
  }

  @UiThread
  public HistoryVideoView_ViewBinding(final HistoryVideoView target, View source) {
    // Assigned before any lookup so unbind has a target even if it follows a partly failed
    // construction; a missing or mistyped view makes the lookup throw and stops the constructor
    // there.
    this.target = target;

    View view;
    target.mCameraBg = Utils.findRequiredViewAsType(source, R.id.item_history_video_preview_camera_bg, "field 'mCameraBg'", SimpleDraweeView.class);
    // The play button is looked up once and used twice: castView checks it is a Button for
    // mBtnPlay, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.item_history_video_preview_btn_play, "field 'mBtnPlay' and method 'onPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.item_history_video_preview_btn_play, "field 'mBtnPlay'", Button.class);
    viewPlay = view;
    // The debouncing listener drops rapid repeat taps, so onPlayClick is not run several times for
    // one quick double tap; the other click bindings behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the final target, so each listener keeps the target view reachable for as long
        // as the clicked view holds the listener.
        target.onPlayClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_history_video_preview_progressbar, "field 'mProgressBar'", RelativeLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_history_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mOverlayBg = Utils.findRequiredViewAsType(source, R.id.item_history_preview_overlay_bg, "field 'mOverlayBg'", SimpleDraweeView.class);
    target.mEufyRemindLayout = Utils.findRequiredViewAsType(source, R.id.video_player_error_view, "field 'mEufyRemindLayout'", VideoPlayErrorView.class);
    target.mRemindLayout = Utils.findRequiredViewAsType(source, R.id.item_history_preview_pro_layout, "field 'mRemindLayout'", LinearLayout.class);
    target.mTxtRemindTitle = Utils.findRequiredViewAsType(source, R.id.item_history_preview_txt_remind_title, "field 'mTxtRemindTitle'", TextView.class);
    target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.item_history_preview_txt_remind, "field 'mTxtRemind'", TextView.class);
    // The parent frame doubles as a tap area that calls onVideoLayoutClick, besides being stored
    // as mParentView.
    view = Utils.findRequiredView(source, R.id.item_history_video_parent_view, "field 'mParentView' and method 'onVideoLayoutClick'");
    target.mParentView = Utils.castView(view, R.id.item_history_video_parent_view, "field 'mParentView'", FrameLayout.class);
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoLayoutClick();
      }
    });
    target.mControlBar = Utils.findRequiredViewAsType(source, R.id.item_history_video_control_bar, "field 'mControlBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_history_video_back, "field 'mBtnVideoBack' and method 'onVideoBackClick'");
    target.mBtnVideoBack = Utils.castView(view, R.id.bt_history_video_back, "field 'mBtnVideoBack'", Button.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoBackClick();
      }
    });
    target.mBtnFullScreen = Utils.findRequiredViewAsType(source, R.id.item_history_video_btn_full_screen, "field 'mBtnFullScreen'", Button.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_history_video_control_seekbar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.item_history_video_control_btn_play_pause, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
    target.mBtnPlayPause = Utils.castView(view, R.id.item_history_video_control_btn_play_pause, "field 'mBtnPlayPause'", Button.class);
    viewPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    target.mTxtCurrentTime = Utils.findRequiredViewAsType(source, R.id.item_history_video_current_time, "field 'mTxtCurrentTime'", TextView.class);
    target.mTxtTotalTime = Utils.findRequiredViewAsType(source, R.id.item_history_video_total_time, "field 'mTxtTotalTime'", TextView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.item_history_video_parent, "field 'mParent'", RelativeLayout.class);
    target.mZoomLayout = Utils.findRequiredViewAsType(source, R.id.item_history_video_parent_zoomLayout, "field 'mZoomLayout'", ZoomLayout.class);
    // Retry is bound to a method only, with no field on the target, so viewRetry is its one
    // reference here.
    view = Utils.findRequiredView(source, R.id.item_history_btn_retry, "method 'onRetryClick'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVideoView target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so the check above trips on any repeat call.
    this.target = null;

    // Clearing every bound field lets the target drop its references to child views after unbind.
    target.mCameraBg = null;
    target.mBtnPlay = null;
    target.mProgressBar = null;
    target.mVideoLayout = null;
    target.mOverlayBg = null;
    target.mEufyRemindLayout = null;
    target.mRemindLayout = null;
    target.mTxtRemindTitle = null;
    target.mTxtRemind = null;
    target.mParentView = null;
    target.mControlBar = null;
    target.mBtnVideoBack = null;
    target.mBtnFullScreen = null;
    target.mSeekBar = null;
    target.mBtnPlayPause = null;
    target.mTxtCurrentTime = null;
    target.mTxtTotalTime = null;
    target.mParent = null;
    target.mZoomLayout = null;

    // Listeners are removed as well because each one holds the target; if the views outlive the
    // binding they would otherwise keep the target reachable.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
