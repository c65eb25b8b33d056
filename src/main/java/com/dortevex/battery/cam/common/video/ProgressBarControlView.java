/*
 * Control bar with a play/pause button, seek bar, current and total time and a full-screen button.
 * It only draws state and forwards user actions through OnViewCallback, leaving the player to its
 * host. The host must supply an OnVideoPlayerInterface, whose isPlaying() decides which way a
 * play/pause click goes. Once shown, the bar hides itself again after five seconds.
 */
package com.dortevex.battery.cam.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.log.MLog;

public class ProgressBarControlView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Logs under the host view's class name.
     */
    private static final String TAG = NewNormalVideoView.class.getSimpleName();
    @BindView(R.id.item_super_video_control_btn_play_pause)
    ImageView mBtnPlayPause;
    @BindView(R.id.item_super_video_current_time)
    TextView mTxtCurrentTime;
    @BindView(R.id.item_super_video_control_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.item_super_video_total_time)
    TextView mTxtTotalTime;
    @BindView(R.id.btn_full_screen)
    Button mBtnFullScreen;

    private OnViewCallback mOnViewCallback;
    private OnVideoPlayerInterface onVideoPlayerInterface;

    /**
     * Auto-hide step: calling toggleView while the bar is visible hides it.
     */
    private Runnable mViewToggleRunnable = this::toggleView;

    public ProgressBarControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_progress_bar_control, this);
        ButterKnife.bind(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnViewCallback(OnViewCallback callback) {
        mOnViewCallback = callback;
    }

    public void setOnVideoPlayerInterface(OnVideoPlayerInterface onVideoPlayerInterface) {
        this.onVideoPlayerInterface = onVideoPlayerInterface;
    }

    public void setFullScreenButtonVisibility(int visible) {
        mBtnFullScreen.setVisibility(visible);
    }

    public void setProgress(int progress, String time) {
        setProgress(progress);
        setCurrentTime(time);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setSecondaryProgress(int progress) {
        mSeekBar.setSecondaryProgress(progress);
    }

    public void setCurrentTime(String time) {
        mTxtCurrentTime.setText(time);
    }

    /**
     * 用于切换控制条的显示与隐藏
     */
    public void toggleView() {
        // Cancels a pending auto-hide first, so hiding the bar by hand does not leave the timer to
        // show it again later.
        removeCallbacks(mViewToggleRunnable);
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // 显示的时候就开始倒计时，如果过程中点击了显示，则重新开始计时
            postDelayed(mViewToggleRunnable, 5 * 1000);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mOnViewCallback != null) {
            mOnViewCallback.onSeekTo(progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MLog.i(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MLog.i(TAG, "onStopTrackingTouch pos = " + seekBar.getProgress());
        if (mOnViewCallback != null) {
            // Repeats the final drag position as a touch seek once the finger lifts.
            mOnViewCallback.onSeekTo(seekBar.getProgress(), true);
        }
    }

    @OnClick(R.id.item_super_video_control_btn_play_pause)
    void onPlayPauseClick() {
        // Needs setOnVideoPlayerInterface beforehand; the player's state, not the button image,
        // picks the branch.
        if (onVideoPlayerInterface.isPlaying()) {
            pause();
            if (mOnViewCallback != null) {
                mOnViewCallback.onPause();
            }
        } else {
            start();
            if (mOnViewCallback != null) {
                mOnViewCallback.onStart();
            }
        }
    }

    @OnClick(R.id.btn_full_screen)
    void onFullScreenClick() {
        if (mOnViewCallback != null) {
            mOnViewCallback.onFullScreenClick();
        }
    }

    public void init(int duration, String totalTime) {
        setProgress(0, "00:00");
        start();
        // Max is set to the duration, so later setProgress values must use the same unit.
        mSeekBar.setMax(duration);
        mTxtTotalTime.setText(totalTime);
    }

    public void reset() {
        // Back to 0 with the paused image; the max and total time stay as init set them.
        setProgress(0, "00:00");
        pause();
    }

    private void start() {
        mBtnPlayPause.setImageResource(R.drawable.history_play_con);
    }

    private void pause() {
        mBtnPlayPause.setImageResource(R.drawable.history_pause_con);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending auto-hide runnable.
        removeCallbacks(mViewToggleRunnable);
    }

    public interface OnViewCallback {
        void onSeekTo(int pos, boolean isTouch);

        void onPause();

        void onStart();

        void onFullScreenClick();
    }
}
