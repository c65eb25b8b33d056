/*
 * Binds the views and click handlers of a VDBSuperVideoView layout into its fields, and undoes
 * that in unbind. The constructor looks up each view by resource id under the given source view
 * and casts it to the field's type. It also wires three views to the target's click methods
 * through debounced listeners. Those three views are kept so unbind can detach their listeners.
 * unbind also nulls every bound field and clears target, so a second call throws.
 */
package com.dortevex.battery.cam.doorbell.video.view;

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
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;

public class VDBSuperVideoView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private VDBSuperVideoView target;

    /**
     * The three click-wired views are kept only so that unbind can remove their listeners.
     */
    private View viewBtnPlay;

    private View viewParentView;

    private View viewBtnPlayPause;

    @UiThread
    public VDBSuperVideoView_ViewBinding(VDBSuperVideoView target) {
        this(target, target);
    }

    @UiThread
    public VDBSuperVideoView_ViewBinding(final VDBSuperVideoView target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing under source, and names the field in
        // the message.
        target.mCameraBg = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_camera_bg, "field 'mCameraBg'", SimpleDraweeView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_super_video_preview_btn_play, "field 'mBtnPlay' and method 'onPlayClick'");
        target.mBtnPlay = Utils.castView(view, R.id.item_super_video_preview_btn_play, "field 'mBtnPlay'", Button.class);
        viewBtnPlay = view;
        // Debounced, so a second tap delivered right after the first is dropped instead of calling
        // onPlayClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_progressbar, "field 'mProgressBar'", RelativeLayout.class);
        target.mSecurityLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_security, "field 'mSecurityLayout'", LinearLayout.class);
        target.mTvSecurityRemind = Utils.findRequiredViewAsType(source, R.id.item_super_video_preview_remind, "field 'mTvSecurityRemind'", TextView.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
        target.mOverlayBg = Utils.findRequiredViewAsType(source, R.id.super_video_preview_overlay_bg, "field 'mOverlayBg'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.item_super_video_parent_view, "field 'mParentView' and method 'onVideoLayoutClick'");
        target.mParentView = Utils.castView(view, R.id.item_super_video_parent_view, "field 'mParentView'", FrameLayout.class);
        viewParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoLayoutClick();
            }
        });
        target.mControlBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_bar, "field 'mControlBar'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_seekbar, "field 'mSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
        target.mBtnPlayPause = Utils.castView(view, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause'", Button.class);
        viewBtnPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayPauseClick();
            }
        });
        target.mTxtCurrentTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_current_time, "field 'mTxtCurrentTime'", TextView.class);
        target.mTxtTotalTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_total_time, "field 'mTxtTotalTime'", TextView.class);
        target.mZoomLayout = Utils.findRequiredViewAsType(source, R.id.item_super_video_parent_zoomLayout, "field 'mZoomLayout'", ZoomLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VDBSuperVideoView target = this.target;
        // Guards against a double unbind: target is cleared just below, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraBg = null;
        target.mBtnPlay = null;
        target.mProgressBar = null;
        target.mSecurityLayout = null;
        target.mTvSecurityRemind = null;
        target.mVideoLayout = null;
        target.mOverlayBg = null;
        target.mParentView = null;
        target.mControlBar = null;
        target.mSeekBar = null;
        target.mBtnPlayPause = null;
        target.mTxtCurrentTime = null;
        target.mTxtTotalTime = null;
        target.mZoomLayout = null;

        // Removing the listeners drops the anonymous classes' references to target, after the view
        // fields above have been cleared.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewParentView.setOnClickListener(null);
        viewParentView = null;
        viewBtnPlayPause.setOnClickListener(null);
        viewBtnPlayPause = null;
    }
}
