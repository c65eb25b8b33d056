/*
 * Looks up the five child views of ProgressBarControlView by id into its fields and hooks the
 * play/pause and full-screen views to its click methods. unbind undoes both, and may run only
 * once.
 */
package com.dortevex.battery.cam.common.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ProgressBarControlView_ViewBinding implements Unbinder {
    private ProgressBarControlView target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View playPauseView;
    private View fullScreenView;

    @UiThread
    public ProgressBarControlView_ViewBinding(ProgressBarControlView target) {
        // Uses the control view itself as the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public ProgressBarControlView_ViewBinding(ProgressBarControlView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click hookup; the description names both in the
        // error raised if the id is absent.
        view = Utils.findRequiredView(source, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
        // castView checks that the found view is an ImageView before assigning it.
        target.mBtnPlayPause = Utils.castView(view, R.id.item_super_video_control_btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
        playPauseView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap toggles playback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayPauseClick();
            }
        });

        target.mTxtCurrentTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_current_time, "field 'mTxtCurrentTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mTxtTotalTime = Utils.findRequiredViewAsType(source, R.id.item_super_video_total_time, "field 'mTxtTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_full_screen, "field 'mBtnFullScreen' and method 'onFullScreenClick'");
        target.mBtnFullScreen = Utils.castView(view, R.id.btn_full_screen, "field 'mBtnFullScreen'", Button.class);
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullScreenClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressBarControlView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnPlayPause = null;
        target.mTxtCurrentTime = null;
        target.mSeekBar = null;
        target.mTxtTotalTime = null;
        target.mBtnFullScreen = null;

        // Listeners are removed as well as fields, so the views stop calling into the unbound
        // target.
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
    }
}
