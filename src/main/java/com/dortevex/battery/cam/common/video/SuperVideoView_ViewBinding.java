/*
 * Connects a SuperVideoView to its child views. The constructor looks up each required view by id
 * in the source, casts it to its field type and stores it on the target. It also wires four of
 * these views to target click handlers through debounced listeners, and keeps those four views so
 * unbind can later remove the listeners. unbind clears every field it set on the target and must
 * run at most once, because a second call finds target null and throws.
 */
package com.dortevex.battery.cam.common.video;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;

public class SuperVideoView_ViewBinding implements Unbinder {
  private SuperVideoView target;

  private View viewPlay;

  private View viewParent;

  private View viewWallRemind;

  private View viewPlayPause;

  /**
   * Uses the target as its own view root, so ids are searched within the SuperVideoView itself.
   */
  @UiThread
  public SuperVideoView_ViewBinding(SuperVideoView target) {
    this(target, target);
  }

  @UiThread
  public SuperVideoView_ViewBinding(final SuperVideoView target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a click handler; each such view is
    // then saved in its own field for unbind.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The description string names the field in that error.
    target.mCameraBg = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_camera_bg, "field 'mCameraBg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.item_super_video_preview_btn_play, "field 'mBtnPlay' and method 'onPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.item_super_video_preview_btn_play, "field 'mBtnPlay'", Button.class);
    viewPlay = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap does not
    // run onPlayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_progressbar, "field 'mProgressBar'", RelativeLayout.class);
    target.mSecurityLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_security, "field 'mSecurityLayout'", LinearLayout.class);
    target.mTvSecurityRemind = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_remind, "field 'mTvSecurityRemind'", TextView.class);
    target.mTVCloserRemind = Utils.findRequiredViewAsType(source, R.id.item_super_video_view_closer_remind, "field 'mTVCloserRemind'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    // The parent FrameLayout is clickable as a whole and forwards taps to onVideoLayoutClick.
    view = Utils.findRequiredView(source, R.id.item_super_video_parent_view, "field 'mParentView' and method 'onVideoLayoutClick'");
    target.mParentView = Utils.castView(view, R.id.item_super_video_parent_view, "field 'mParentView'", FrameLayout.class);
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoLayoutClick();
      }
    });
    target.mZoomLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_parent_zoomLayout, "field 'mZoomLayout'", ZoomLayout.class);
    view = Utils.findRequiredView(source, R.id.item_super_video_wall_remind, "field 'mImgWallRemind' and method 'onWallRemind'");
    target.mImgWallRemind = Utils.castView(view, R.id.item_super_video_wall_remind, "field 'mImgWallRemind'", ImageView.class);
    viewWallRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWallRemind();
      }
    });
    target.mControlBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_bar, "field 'mControlBar'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_seekbar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
    target.mBtnPlayPause = Utils.castView(view, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause'", Button.class);
    viewPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseClick();
      }
    });
    target.mTxtCurrentTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_current_time, "field 'mTxtCurrentTime'", TextView.class);
    target.mTxtTotalTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_total_time, "field 'mTxtTotalTime'", TextView.class);
  }

  /**
   * Per CallSuper, subclasses overriding unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    SuperVideoView target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the bound views.
    target.mCameraBg = null;
    target.mBtnPlay = null;
    target.mProgressBar = null;
    target.mSecurityLayout = null;
    target.mTvSecurityRemind = null;
    target.mTVCloserRemind = null;
    target.mVideoLayout = null;
    target.mParentView = null;
    target.mZoomLayout = null;
    target.mImgWallRemind = null;
    target.mControlBar = null;
    target.mSeekBar = null;
    target.mBtnPlayPause = null;
    target.mTxtCurrentTime = null;
    target.mTxtTotalTime = null;

    // The anonymous listeners capture the target, so removing them stops the held views from
    // keeping it reachable.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
    viewWallRemind.setOnClickListener(null);
    viewWallRemind = null;
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
  }
}
