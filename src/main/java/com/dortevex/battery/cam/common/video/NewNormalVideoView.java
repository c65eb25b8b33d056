/*
 * Embeds an IjkVideoView with a background image, a loading overlay and a ProgressBarControlView,
 * and keeps them in step with the player. A path given to setPath leads to onPrepared, which hides
 * the background, starts a one-second polling loop on the view's Handler and hands the duration to
 * the control bar. The info listener shows or hides the overlay and records when the first frame
 * renders, and only after that does polling push positions to the seek bar. Play and pause go
 * round through the bar: its toggle checks isPlaying() here, then calls back onStart or onPause,
 * which drive the player and the polling loop.
 */
package com.dortevex.battery.cam.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.StringUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

public class NewNormalVideoView extends RelativeLayout implements OnVideoPlayerInterface {
    private static final String TAG = NewNormalVideoView.class.getSimpleName();
    @BindView(R.id.normal_video_view)
    IjkVideoView normalVideoView;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rl_progressbar)
    RelativeLayout mProgressBar;
    @BindView(R.id.item_super_video_control_bar)
    ProgressBarControlView mProgressBarControlView;

    /**
     * Receives full-screen clicks; whether one is set also decides if the control bar is shown at
     * all.
     */
    private OnViewClickListener mOnViewClickListener;

    /**
     * Set when the first frame renders; it gates both position polling and tap-to-toggle of the
     * control bar.
     */
    private boolean mIsRenderingStart;

    /**
     * Polling step: pushes the current position to the seek bar, then posts itself again after
     * delayMillis, so it repeats until removeCallbacks cancels it.
     */
    private Runnable mSetProgressBarRunnable = new Runnable() {
        @Override
        public void run() {
            setProgressBarAndTimeView();

            getHandler().postDelayed(mSetProgressBarRunnable, delayMillis);
        }
    };

    /**
     * Maps player info codes to the loading overlay: buffering start and code 10005 show it,
     * buffering end and first-frame render hide it, and the other codes are only logged.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            MLog.i(TAG, "Media info what: " + what + ", extra: " + extra);
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // 视频开始播放了
                    MLog.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    mIsRenderingStart = true;
                    showProgress(false);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    MLog.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    MLog.i(TAG, "MEDIA_INFO_BUFFERING_START:");
                    showProgress(true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    MLog.i(TAG, "MEDIA_INFO_BUFFERING_END:");
                    showProgress(false);
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    MLog.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    MLog.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    MLog.i(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    MLog.i(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    MLog.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    MLog.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    MLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case 10008:
                    MLog.i(TAG, "MEDIA_INFO_VIDEO_SEEK_RENDERING_START:");
                    break;
                case 10005:
                    MLog.i(TAG, "MEDIA_INFO_OPEN_INPUT");
                    showProgress(true);
                    break;
                default:
                    break;
            }

            // Returning true reports every info code as handled, unknown ones included.
            return true;
        }
    };
    /**
     * Poll interval in milliseconds, read each time the runnable posts itself.
     */
    private long delayMillis = 1000;

    public NewNormalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_new_normal_video, this);
        // The layout must already be inflated into this view, because binding looks up its four
        // children by id and fails if one is missing.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initBgView(true);

        normalVideoView.setOnInfoListener(mInfoListener);
        normalVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                ivBackground.setVisibility(GONE);

                startProgressTimer();
                // The player's duration becomes the seek bar maximum, so seek bar progress shares
                // the unit of getCurrentPosition and seekTo.
                int duration = normalVideoView.getDuration();
                // Besides setting the max and total time, init switches the play/pause button to
                // its started image.
                mProgressBarControlView.init(duration, StringUtils.stringForTime(duration));
                MLog.i(TAG, "onPrepared duration: " + duration);
            }
        });
        normalVideoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mProgressBarControlView.setSecondaryProgress(percent);
            }
        });
        normalVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                MLog.i(TAG, "onCompletion");
                // Completion stops polling and puts the bar back at 0 with the paused image.
                cancelProgressTimer();
                mProgressBarControlView.reset();
            }
        });

        // Before the first frame renders, taps on the view do nothing.
        setOnClickListener(view -> {
            if (mIsRenderingStart) {
                mProgressBarControlView.toggleView();
            }
        });

        // The bar calls isPlaying() on this view inside its play/pause toggle, so this must be set
        // before any click reaches the bar.
        mProgressBarControlView.setOnVideoPlayerInterface(this);
        mProgressBarControlView.setOnViewCallback(new ProgressBarControlView.OnViewCallback() {
            @Override
            public void onStart() {
                if (!isPlaying()) {
                    MLog.i(TAG, "start media");
                    normalVideoView.start();
                    startProgressTimer();
                }
            }

            @Override
            public void onPause() {
                normalVideoView.pause();
                cancelProgressTimer();
            }

            @Override
            public void onSeekTo(int pos, boolean isTouch) {
                // Only user drags seek: the polling loop's setProgress also fires
                // onProgressChanged with isTouch false, and seeking on those would feed the player
                // its own position every second.
                if (isTouch) {
                    mProgressBarControlView.setCurrentTime(StringUtils.stringForTime(pos));
                    normalVideoView.seekTo(pos);
                    if (!normalVideoView.isPlaying()) {
                        // A seek while paused resumes playback through the toggle, which sees
                        // isPlaying() false and so calls onStart.
                        start();
                    }
                }
            }

            @Override
            public void onFullScreenClick() {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onFullScreenClick();
                }
            }
        });
    }

    private void startProgressTimer() {
        // A view with no window has no Handler, so the timer is then not started.
        if (getHandler() == null) {
            return;
        }

        MLog.i(TAG, "startProgressTimer");
        // Removing first keeps repeated starts, from onPrepared and onStart, from stacking several
        // polling loops.
        getHandler().removeCallbacks(mSetProgressBarRunnable);
        getHandler().postDelayed(mSetProgressBarRunnable, delayMillis);
    }

    private void cancelProgressTimer() {
        MLog.i(TAG, "cancelProgressTimer");
        if (getHandler() == null) {
            return;
        }
        getHandler().removeCallbacks(mSetProgressBarRunnable);
    }

    public void setBackView(@DrawableRes int backView) {
        ivBackground.setBackgroundResource(backView);
    }

    public void setBackBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored and the previous image stays.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ivBackground.setImageBitmap(bitmap);
    }

    public void setLoadingBackground(@DrawableRes int loading) {
        ImageView loadingView = new ImageView(getContext());
        // A 40 dp square, converted to pixels, for the loading image.
        int size = UnitUtils.dpToPx(40, getContext().getApplicationContext());
        RelativeLayout.LayoutParams params = new LayoutParams(size, size);
        loadingView.setBackgroundResource(loading);
        loadingView.setLayoutParams(params);
        // The rule goes onto the same params object already set on the view, so it still takes
        // effect.
        params.addRule(CENTER_IN_PARENT);
        // Index 0 places the image beneath the overlay's existing children.
        mProgressBar.addView(loadingView, 0);
    }

    public void setPath(String path) {
        normalVideoView.setVideoPath(path);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
        // Without a listener the control bar is hidden, so the view plays with no controls.
        mProgressBarControlView.setVisibility(listener != null ? VISIBLE : GONE);
    }

    private void setProgressBarAndTimeView() {
        if (!mIsRenderingStart) {
            // 视频没有准备好，无法获取任何信息
            return;
        }

        int currentPosition = normalVideoView.getCurrentPosition();
        // The seek bar change fires onSeekTo with isTouch false, which the callback ignores.
        mProgressBarControlView.setProgress(currentPosition, StringUtils.stringForTime(currentPosition));
    }

    @Override
    public void start() {
        // Goes through the bar's toggle, which checks isPlaying(): with the player stopped it
        // calls onStart, otherwise onPause.
        mProgressBarControlView.onPlayPauseClick();
    }

    @Override
    public void pause() {
        // Same toggle as start(); which branch runs depends on isPlaying(), not on which method
        // was called.
        mProgressBarControlView.onPlayPauseClick();
    }

    @Override
    public boolean isPlaying() {
        return normalVideoView.isPlaying();
    }

    @Override
    public void release() {
        normalVideoView.release(true);
    }

    private void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? VISIBLE : GONE);
        MLog.i(TAG, "mProgressBar isShowProgress = " + show);
    }

    public void initBgView(boolean isBack) {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        MarginLayoutParams ijkParams = (MarginLayoutParams) normalVideoView.getLayoutParams();
        // Width left after this view's horizontal padding and the video's horizontal margins; for
        // example a 1080 px screen with no padding and 16 px margins on each side gives 1048 px.
        int width = screenWidth - getPaddingStart() - getPaddingEnd() - ijkParams.getMarginStart() - ijkParams.getMarginEnd();
        // Integer 16:9 height: 1048 * 9 / 16 = 9432 / 16 = 589, with the fraction dropped.
        int height = width * 9 / 16;
        if (isBack) {
            ijkParams.width = width;
            ijkParams.height = height;
        } else {
            // Otherwise the video fills this view in both directions.
            ijkParams.width = MarginLayoutParams.MATCH_PARENT;
            ijkParams.height = MarginLayoutParams.MATCH_PARENT;
        }
        normalVideoView.setLayoutParams(ijkParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the polling runnable from the view's Handler, so polling does not run after detach.
        getHandler().removeCallbacks(mSetProgressBarRunnable);
    }

    public interface OnViewClickListener {
        void onFullScreenClick();
    }
}
