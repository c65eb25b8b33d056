/*
 * Embeds a video player core in a zoomable layout and drives its loading, error, retry,
 * control-bar and seek UI. The core is picked from whatever the caller supplied before onResume:
 * device data gives a RealTimeVideoView, a path alone gives a NormalVideoView. onResume builds the
 * core, adds it to mParentView and wires its listeners; onPause tears it down and resets the UI.
 * While a core is playing, a once-per-second Runnable on `handler` sums the byte counts reported
 * by AVMixManager and uses runs of empty seconds to enter buffering. Buffering arms a 30 s timeout
 * that ends in the error display. The view registers with EventBus when built, and release() is
 * what unregisters it.
 */
package com.dortevex.battery.cam.common.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.ui.TimeZoneRemindDialog;
import com.dortevex.battery.cam.camera.ui.WallRemindDialog;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;
import com.dortevex.battery.cam.common.zoomlayout.ZoomOnDoubleTapListener;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.settings.ui.TimeZoneActivity;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PStatusManager;
import com.dortevex.battery.cam.zmedia.ZOpenCVManager;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

/**
 * Implements the SeekBar listener itself; initSeekBar attaches this view to mSeekBar on each
 * onResume.
 */
public class SuperVideoView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "SuperVideoView";

    /**
     * Becomes true once an error has been shown through showErrorRemind. While it is true, each
     * incoming video data callback restarts the speed loop. Every setBuffering call sets it back
     * to false.
     */
    private boolean isRemind = false;

    /**是否是直链模式, true：直链模式，false:点播模式*/
    private boolean isLive = true;

    /**
     * Changed only by setBuffering, and by the direct reset in onPause. Because setBuffering
     * ignores unchanged values, the 30 s timeout is armed only on a false-to-true change.
     */
    private boolean mIsBuffering = false;

    @BindView(R.id.item_super_video_preview_btn_play)
    Button mBtnPlay;

    @BindView(R.id.item_super_video_control_btn_play_pause)
    Button mBtnPlayPause;

    @BindView(R.id.item_super_video_preview_remind)
    TextView mTvSecurityRemind;

    @BindView(R.id.item_super_video_preview_progressbar)
    RelativeLayout mProgressBar;

    /** 背景图 */
    @BindView(R.id.item_super_video_preview_camera_bg)
    SimpleDraweeView mCameraBg;

    @BindView(R.id.item_super_video_view_closer_remind)
    TextView mTVCloserRemind;

    @BindView(R.id.item_super_video_layout)
    RelativeLayout mVideoLayout;

    /** 按16:9设置视频区域大小 */
    public void initBgView(boolean isCardColumn) {
        // Screen width is measured once and cached; height is 9/16 of it with integer division,
        // e.g. 1080 gives 9720/16 = 607. If the width comes back 0, both fields stay 0 and the
        // card branch below leaves the layout unchanged.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
            if (screenWidth > 0) {
                videoHeight = 9 * screenWidth /16;
            }
        }

        // Card mode gives the video and parent views a fixed centered height and anchors the
        // closer-distance hint below the video. Any other mode makes both fill the parent.
        if(isCardColumn) { // 卡片显示
            if (screenWidth > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoLayout.setLayoutParams(lp);
                mParentView.setLayoutParams(lp);
                RelativeLayout.LayoutParams remindLp = (RelativeLayout.LayoutParams) mTVCloserRemind.getLayoutParams();
                remindLp.addRule(RelativeLayout.BELOW, R.id.item_super_video_layout);
                mTVCloserRemind.setLayoutParams(remindLp);
            }
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoLayout.setLayoutParams(lp);
            mParentView.setLayoutParams(lp);
        }
    }

    /**
     * Works like the single-argument form, but the card height is taken from the screen width
     * minus `spacing`. This variant does not move the closer-distance hint.
     */
    public void initBgView(boolean isCardColumn, int spacing) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
            if (screenWidth > 0) {
                videoHeight = 9 * screenWidth /16;
            }
        }

        // Example: width 1080 and spacing 32 give 9*1048/16 = 9432/16 = 589. The cached
        // videoHeight still comes from the full width.
        int vH = 9 * (screenWidth - spacing) /16;
        if(isCardColumn) { // 卡片显示
            if (screenWidth > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, vH);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoLayout.setLayoutParams(lp);
                mParentView.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoLayout.setLayoutParams(lp);
            mParentView.setLayoutParams(lp);
        }
    }


    /**
     * Read by the speed Runnable so that snapshots for the wall check are only taken outside
     * buffering.
     */
    public boolean isBuffering() {
        return mIsBuffering;
    }

    private void setBuffering(boolean buffering) {
        // Repeated calls with the same value return here. Without this check, each bufferingStart
        // tick would queue another 30 s timeout.
        if (buffering == mIsBuffering) {
            return;
        }

        /** 开始缓冲时启动超时计时*/
        if (buffering) {
            handler.postDelayed(mTimeOutRunnable, 30000L);
        }  else {/**缓冲消息取消，并移除超时timer消息*/
            // Leaving buffering cancels the pending delayed entry from bufferingStart and the
            // timeout, so neither can fire afterwards.
            handler.removeCallbacks(mBufferingRunnable);
            handler.removeCallbacks(mTimeOutRunnable);
        }

        /** 每次状态变动前清除报错*/
        if (mOnErrorListener != null) {
            // A null response with false clears any error the host is showing. showErrorRemind
            // relies on calling this before it reports its own error.
            mOnErrorListener.onErrorListener(null, false);
        }
        isRemind = false;

        /** 每次状态变动时重置加载界面*/
        if(isLive && mISuperVideo instanceof RealTimeVideoView) {/**直链显示建立通道提示*/
            // For a live real-time core, the establishing-channel panel takes the place of the
            // spinner.
            mProgressBar.setVisibility(View.GONE);
            mSecurityLayout.setVisibility(buffering ? View.VISIBLE : View.GONE);
            mTvSecurityRemind.setText(R.string.preview_establishing_channel);
            /** 减少黑屏*/
            if (!buffering && isRendering) {
                // The placeholder image is dropped only after a frame has rendered, so it stays up
                // rather than a black surface.
                mCameraBg.setVisibility(View.GONE);
                MLog.i("VideoProfiler", "hide security layout");
            }
        } else {
            mProgressBar.setVisibility(buffering ? View.VISIBLE : View.GONE);
            mSecurityLayout.setVisibility(View.GONE);
        }
        // Assigned last, so the UI branches above still see the old state.
        mIsBuffering = buffering;
    }

    /***
     * 显示Wall Remind图标
     * @param show 是否显示
     **/
    public void showWallRemind(boolean show) {
        // The icon shows only when `show` is true, the dialog was not muted, and the device is not
        // a floodlight. For example, show=true on a floodlight leaves it hidden.
        boolean flag = mQueryDeviceData != null && mQueryDeviceData.isFloodLight();
        flag = WallRemindDialog.isDontShow(getContext()) || !show || flag ?  false : true;
        mImgWallRemind.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_super_video_preview_btn_play)
    void onPlayClick() {
        // Does nothing until onResume has created a core.
        if (mISuperVideo == null) {
            return;
        }

        if (!TextUtils.isEmpty(mPath)) {
            // Only a normal core takes the path here; a real-time core already got its device info
            // in getSuperVideo.
            if (mISuperVideo instanceof NormalVideoView) {
                mISuperVideo.setSVVideoPath(mPath);
            }
        }

        mISuperVideo.startSV();
        mBtnPlay.setVisibility(View.GONE);

        if (!(mISuperVideo instanceof NormalVideoView)) {
            // The one-second speed loop runs for any core that is not a NormalVideoView, since
            // only those receive AVMixManager data counts.
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        setBuffering(true);
        if(isLive && mISuperVideo instanceof RealTimeVideoView) {/**直链显示建立通道提示*/
            // Posted with no delay, so the channel panel is re-applied after this click's work
            // using the state setBuffering(true) just set.
            handler.postDelayed(mSecChannelRunnable, 0L);
        }
    }

    @OnClick(R.id.item_super_video_layout)
    void onVideoLayoutClick() {
        setControlBarVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo info) {
        if (mOnWifiInfoListener != null) {
            mOnWifiInfoListener.onWifiInfoListener(WifiUtil.getWifiLevel(info.rssi));
        }
    }

    @OnClick(R.id.item_super_video_control_btn_play_pause)
    void onPlayPauseClick() {
        // play() and pause() return early before the first frame and for real-time cores, so the
        // button has no effect in those cases.
        if(isPause) {
            play();
        } else {
            pause();
        }
    }

    @BindView(R.id.item_super_video_wall_remind)
    ImageView mImgWallRemind;

    @BindView(R.id.item_super_video_current_time)
    TextView mTxtCurrentTime;

    @BindView(R.id.item_super_video_total_time)
    TextView mTxtTotalTime;

    @BindView(R.id.item_super_video_control_bar)
    LinearLayout mControlBar;

    @BindView(R.id.item_super_video_control_seekbar)
    SeekBar mSeekBar;

    /**速度*/
    private int mSpeedNum = 0;
    /**
     * The active core, or null before onResume and after onPause. The code casts it to
     * IjkVideoView when adding it and reading frames, so each core type has to extend that class.
     */
    private ISuperVideo mISuperVideo;
    /**
     * Zero means not measured yet; initBgView fills it in on first use.
     */
    private int screenWidth;
    private int videoHeight;

    @BindView(R.id.item_super_video_parent_view)
    FrameLayout mParentView;

    @BindView(R.id.item_super_video_preview_security)
    LinearLayout mSecurityLayout;

    /**音视频数据回调*/
    private AVMixManager.VideoCallBackListener mVideoCallBackListener = new AVMixManager.VideoCallBackListener() {
        @Override
        public void isVideoCallback(int size) {
            // Accumulates the sizes reported during the current second; the speed Runnable reads
            // this value and zeroes it.
            mSpeedNum += size;
            // After an error, arriving data restarts monitoring. Removing before posting keeps at
            // most one pending mDataRunnable.
            if (isRemind) {
                handler.removeCallbacks(mDataRunnable);
                handler.post(mDataRunnable);
            }
        }
    };

    private void initVideoView() {
        // Re-registered on each onResume through init; onPause detaches it by passing null.
        AVMixManager.getInstance().setVideoCallBackListener(mVideoCallBackListener);
    }

    public interface OnInfoListener {
        /**显示速度
         * @param speed 每秒收到的数据量
         * */
        void onSpeedListener(int speed);

        /**是否加载渲染帧*/
        void onRenderingListener(boolean isRendering);
    }

    public interface OnErrorListener {
        /**错误信息, 是否需要显示 ，true需要*/
        void onErrorListener(ZMediaResponse response, boolean isShow);
    }

    private OnControlBarDisplayChangedListener mControlBarListener;

    public void setOnControlBarDisplayChangedListener(OnControlBarDisplayChangedListener mControlBarListener) {
        this.mControlBarListener = mControlBarListener;
    }

    public interface OnControlBarDisplayChangedListener {
        /**
         * @param visibility = 0表示显示, 4表示不显示
         * */
        void onChanged(int visibility);
    }

    private OnInfoListener mOnInfoListener;
    public void setOnInfoListener(OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }
    private OnErrorListener mOnErrorListener;
    public void setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    @BindView(R.id.item_super_video_parent_zoomLayout)
    ZoomLayout mZoomLayout;

    @OnClick(R.id.item_super_video_wall_remind)
    void onWallRemind () {
        new WallRemindDialog(getContext()).show();
    }

    private ISuperVideo getSuperVideo() {
        // Device data wins over a path. With neither set this returns null, and onResume then adds
        // no core.
        ISuperVideo superVideo = null;
        if (mQueryDeviceData != null) {
            superVideo = new RealTimeVideoView(getContext());
            superVideo.setSVVideoInfo(mQueryDeviceData, isLive);
        } else if (!TextUtils.isEmpty(mPath)) {
            superVideo = new NormalVideoView(getContext());
        }
        return superVideo;
    }

    private void init() {
        // Native libraries load once per process. The profile started here is closed by
        // native_profileEnd in onPause.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        /** 初始化视频*/
        initVideoView();
        /** 初始化滑动条*/
        initSeekBar();
    }

    public void release() {
        // Drops listeners, ends the EventBus registration from loadLayout, clears every pending
        // Runnable on `handler`, and releases the core.
        mOnErrorListener = null;
        setOnWifiInfoListener(null);
        setOnInfoListener(null);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

        if (mISuperVideo != null) {
            mISuperVideo.releaseSV();
        }
    }

    /**重新创建视频内核并设置监听*/
    public void onResume() {
        /** 初始化*/
        init();

        // Any previous core is removed and released first, so the parent never holds two cores.
        if (mISuperVideo != null) {
            mParentView.removeAllViews();
            mISuperVideo.releaseSV();
        }

        /** 获取视频内核*/
        mISuperVideo = getSuperVideo();

        if(mISuperVideo != null) {
            /** 把视频内核添加到parentView*/
            mParentView.addView((IjkVideoView)mISuperVideo);
            /** 设置信息监听*/
            ((IjkVideoView)mISuperVideo).setOnInfoListener(mInfoListener);
            /** 设置准备完成监听*/
            ((IjkVideoView)mISuperVideo).setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    /** 非直链时隐藏背景图*/
                    if(!isLive || !(mISuperVideo instanceof RealTimeVideoView)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCameraBg.setVisibility(GONE);
                            }
                        }, 0L);
                    }
                    // Starts the one-second seek bar refresh; setProgressBarAndTimeView does
                    // nothing for real-time cores.
                    startProgressTimer();
                    mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                }
            });

            mISuperVideo.setOnVideoInfoListener(new OnVideoInfoListener() {
                @Override
                public void onErrorListener(ZMediaResponse response) {
                    // Core errors go through the retry and dialog logic in showErrorRemind.
                    showErrorRemind(response);
                }

                @Override
                public void onBuffering(boolean buffering) {
                    setBuffering(buffering);
                }
            });
        }
    }

    /**
     * True after pause(), false after play(); decides which action the play/pause button triggers.
     */
    private boolean isPause = false;

    public void onPause() {
        // Stops progress ticks and then clears every `handler` Runnable: speed, timeout,
        // buffering, channel and auto-hide.
        cancelProgressTimer();

        /** 移除视频相关消息*/
        handler.removeCallbacksAndMessages(null);
        /** 移除视频回掉*/
        AVMixManager.getInstance().setVideoCallBackListener(null);
        /*** 移除准备回掉*/
        setOnPreparedListener(null);

        if (mISuperVideo != null) {
            mParentView.removeAllViews();
            mISuperVideo.releaseSV();
            // Set to null so getBitmap, the audio calls and the seek code become no-ops until the
            // next onResume.
            mISuperVideo = null;
        }

        /** UI重置*/
        mIsBuffering = false;
        isRemind = false;

        mProgressBar.setVisibility(View.GONE);
        mSecurityLayout.setVisibility(View.GONE);
        mCameraBg.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(View.VISIBLE);
        // With rendering reset, the controls, seeking and bufferingEnd stay inactive until the
        // next rendering-start event.
        isRendering = false;

        IjkMediaPlayer.native_profileEnd();
        if (mQueryDeviceData != null) {
            // Logs the end of a real-time session only when device data was set.
            LoggingUploadManager.getInstance().stopRealTimeVideo(0, "",
                    P2PStatusManager.getInstance().getConnectType(mQueryDeviceData.device_sn),
                    mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.device_sn, mQueryDeviceData.station_sn);
        }
    }

    public void pauseAudio() {
        if (mISuperVideo != null) {
            mISuperVideo.pauseAudio();
        }
    }

    public void startAudio() {
        if (mISuperVideo != null) {
            mISuperVideo.startAudio();
        }
    }

    /**供外部调用点击播放*/
    public void playClick() {
        // Same path as tapping the play button.
        onPlayClick();
    }

    /**重试*/
    public void onRetry() {
        if (mISuperVideo == null) {
            return;
        }

        // Unlike onPlayClick, this does not set the path or hide the play button. The speed
        // Runnable is removed before reposting so only one loop runs.
        mISuperVideo.startSV();
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.removeCallbacks(mSpeedRunnable);
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        setBuffering(true);

        if(isLive && mISuperVideo instanceof RealTimeVideoView) {/**直链显示建立通道提示*/
            handler.postDelayed(mSecChannelRunnable, 0L);
        }
    }

    /**
     * Counts consecutive session-error retries and returns to 0 once an error is finally shown.
     */
    private int mRetryNum;
    /**
     * An mIntRet of ERROR_DEV_BUSY opens the dialog and returns without resetting mRetryNum or the
     * buffering state.
     */
    private void showErrorRemind(ZMediaResponse response) {
        if (response != null) {
            // A busy device shows the dialog and returns at once. It leaves the retry count,
            // buffering state and speed loop as they are.
            if (response.mIntRet == MediaErrorCode.ERROR_DEV_BUSY) {
                showReachedMaxNumberViewingDialog();
                return;
            }

            /** 网络错误时最多重试两次*/
            if (response.mIntRet == MediaErrorCode.ERROR_PPCS_INVALID_SESSION_HANDLE
                    || response.mIntRet == MediaErrorCode.ERROR_PPCS_SESSION_CLOSED_REMOTE
                    || response.mIntRet == MediaErrorCode.ERROR_PPCS_SESSION_CLOSED_TIMEOUT
                    || response.mIntRet == MediaErrorCode.ERROR_PPCS_USER_CONNECT_BREAK
                    || response.mIntRet == MediaErrorCode.ERROR_PPCS_SESSION_CLOSED_CALLED) {
                // Trace: first session error, 0 < 2, so the count becomes 1 and playback retries.
                // Second error, count 2, retry again. Third error fails the check and falls
                // through to display. A null response from the timeout and any other code display
                // straight away.
                if (mRetryNum < 2) {
                    mRetryNum++;
                    onRetry();
                    return;
                }
            }
        }

        mRetryNum = 0;
        // Stops the empty-second counting so it cannot restart buffering behind the error.
        handler.removeCallbacks(mSpeedRunnable);

        // Must come before isRemind and the listener call, because setBuffering clears both the
        // flag and the host's error.
        setBuffering(false);
        isRemind = true;
        if (mOnErrorListener != null) {
            mOnErrorListener.onErrorListener(response, true);
        }
    }

    /**
     * Counts speed ticks between wall checks: values 0, 1, 2, then reset. A snapshot is therefore
     * considered on every third second.
     */
    private int cvNum = 0;
    /**
     * Counts consecutive seconds with no data; any nonzero second resets it.
     */
    private int zeroNum = 0;
    /**
     * Read from remote config in loadLayout and fixed for the life of the view.
     */
    private boolean isWallRemindEnabled;
    /**每秒执行一次，统计速度*/
    private Runnable mSpeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (cvNum >= 2) {
                cvNum = 0;
                //show wall remind need check some conditions
                if (isWallRemindEnabled) {
                    // A frame is sent for analysis only while a frame has rendered, the view is
                    // not buffering, and a snapshot can be taken.
                    if (isRendering && mTransactions != null && !isBuffering()) {
                        Bitmap b = getBitmap();
                        if (b != null) {
                            ZOpenCVManager.getInstance().startCV(b, mTransactions.createTransaction());
                        }
                    }
                }
            } else {
                 cvNum++;
            }

            /** 每秒检测一次*/
            handler.postDelayed(mSpeedRunnable, 1000);
            // The Runnable reschedules itself before doing its work, so the loop keeps going until
            // removed. The raw sum goes to the listener and is then zeroed for the next second.
            int tempSpeed = mSpeedNum;
            if (mOnInfoListener != null) {
                mOnInfoListener.onSpeedListener(tempSpeed);
            }
            mSpeedNum = 0;

            // Scaling never turns a nonzero sum into 0 (1001/1000 = 1), so only a truly empty
            // second counts. For example, 2500 becomes 2.
            if (tempSpeed > 1000) {
                tempSpeed = tempSpeed / 1000;
            }

            if (tempSpeed == 0) {
                zeroNum ++;
            } else {
                zeroNum = 0;
            }

            /** 连续4秒无数据开始缓冲*/
            if (zeroNum >= 4) {
                // Trace: after 3 empty seconds nothing happens. At the 4th, bufferingStart
                // schedules setBuffering(true) one second later, which arms the 30 s timeout. Each
                // further empty tick schedules again, and setBuffering ignores the repeats.
                bufferingStart();
                /** 连续7秒无数据时提示基站距离过近*/
                if (zeroNum >= 7) {
                    try {
                        // Missing camera params count as not too close. The type check limits the
                        // hint to TYPE_DEVICE_CAMERA devices.
                        boolean isHomeBaseTooClose = mCameraParams != null ? mCameraParams.isHomeBaseTooClose() : false;
                        if (isHomeBaseTooClose && isEufyCam()) {
                            mTVCloserRemind.setVisibility(VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Ignored until a frame has rendered; see bufferingEnd.
                bufferingEnd();
            }
        }
    };

    /**收到数据后重新开始速度检测*/
    private Runnable mDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Restarts the speed loop after an error. setBuffering(true) then clears the shown
            // error through the listener and arms a new timeout.
            handler.postDelayed(mSpeedRunnable, 1000);
            setBuffering(true);
        }
    };

    /**建立通道Runnable*/
    private Runnable mSecChannelRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-applies the channel panel from the buffering state current when it runs;
            // onPlayClick and onRetry post it right after setBuffering(true).
            mProgressBar.setVisibility(View.GONE);
            mSecurityLayout.setVisibility(mIsBuffering ? View.VISIBLE : View.GONE);
            if (!mIsBuffering) {
                MLog.i("VideoProfiler", "hide security layout");
            }
            mTvSecurityRemind.setText(R.string.preview_establishing_channel);
            /** 减少黑屏*/
            if (!mIsBuffering && isRendering) {
                mCameraBg.setVisibility(GONE);
            }
        }
    };

    private Runnable mBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            // Delayed target of bufferingStart. Both setBuffering(false) and bufferingEnd cancel
            // it.
            setBuffering(true);
        }
    };

    /**
     * 是否已开始渲染
     * */
    public boolean isRendering = false;
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Every info event is logged under two tags before the switch.
            MLog.i(TAG, "what: " + what + ", extra: " + extra);
            MLog.i("RealtimeDebugInfo", "what: " + what + ", extra: " + extra);
            switch (what) {
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    // Set before bufferingEnd, which returns early unless a frame has rendered.
                    isRendering = true;
                    bufferingEnd();
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onRenderingListener(true);
                    }
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.i(TAG, "MEDIA_INFO_BUFFERING_START:");
                    // Player buffering events use the same delayed helpers as the speed loop.
                    bufferingStart();
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.i(TAG, "MEDIA_INFO_BUFFERING_END:");
                    bufferingEnd();
                    break;
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
            }
            // Returns true for every code, including the ones that are only logged.
            return true;
        }
    };

    private Runnable mControlRunnable = new Runnable() {
        @Override
        public void run() {
            // Guarded because it can run after views change. Once the hide is done, it reports
            // INVISIBLE to the host.
            if(mControlBar != null) {
                mControlBar.setVisibility(View.INVISIBLE);
                if (mControlBarListener != null) {
                    mControlBarListener.onChanged(View.INVISIBLE);
                }
            }
        }
    };

    /**缓冲*/
    private void bufferingStart() {
        /** 1s后进入缓冲状态*/
        handler.postDelayed(mBufferingRunnable, 1000);
    }

    /**缓冲结束*/
    private void bufferingEnd() {
        // Before the first frame this returns at once. Until then only showErrorRemind or the
        // core's onBuffering(false) can end buffering.
        if (!isRendering) return;
        handler.removeCallbacks(mBufferingRunnable);
        handler.removeCallbacks(mTimeOutRunnable);
        setBuffering(false);
        // Leaving buffering also withdraws the closer-distance hint shown after 7 empty seconds.
        mTVCloserRemind.setVisibility(GONE);
    }

    /** 超时Runnable*/
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // A null response skips the retry path and goes straight to display. The report below
            // is sent only when device data exists.
            showErrorRemind(null);

            /** 上报超时*/
            if (mQueryDeviceData == null) return;
            LogReport.report(new AppOperateData("Video", "APP_CMD_START_REALTIME_MEDIA", 0, "time_out",
                    mQueryDeviceData.station_sn, mQueryDeviceData.device_sn));
        }
    };


    /**
     * Separate from `handler`; progress ticks use messages so removeMessages can cancel them
     * without touching the Runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_PROGRESS) {
               setProgressBarAndTimeView();
            }
        }
    };

    /**
     * Used only as the message code for progress refresh ticks.
     */
    private static final int MSG_START_PROGRESS = 300;

    public SuperVideoView(Context context) {
        super(context);
        // All three constructors run loadLayout, so EventBus registration and view binding happen
        // whichever one inflates the view.
        loadLayout();
    }

    public SuperVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLayout();
    }

    public SuperVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLayout();
    }

    private void loadLayout() {
        /**是否开启墙面提醒*/
        isWallRemindEnabled = RemoteConfig.getInstance().getBoolean("camera_night_close_tip_enable");
        /**创建Transactions*/
        mTransactions = new Transactions();
        /** init handler*/
        handler = new Handler();
        // Paired with the unregister in release(); a view that is never released stays registered.
        EventBus.getDefault().register(this);

        // Inflation attaches to this view, and ButterKnife.bind must follow before any bound field
        // is touched, including in initBgView.
        LayoutInflater.from(getContext()).inflate(R.layout.item_super_video_view_layout, this, true);
        ButterKnife.bind(this);
        initBgView(true);

        /**初始化占位图和错误图*/
        mCameraBg.getHierarchy().setPlaceholderImage(R.drawable.picture_default_big_con);
        mCameraBg.getHierarchy().setFailureImage(R.drawable.picture_default_big_con);

        /**点击切换控制栏显示*/
        addOnTapListener(new ZoomLayout.OnTapListener() {
            @Override
            public boolean onTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo info) {
                setControlBarVisibility();
                return false;
            }
        });
    }

    /**setControlBarVisibility*/
    private void setControlBarVisibility() {
        // Hiding is always allowed. Showing requires a rendered frame and a non-real-time core,
        // and the early returns skip the listener call.
        int visibility = SuperVideoView.this.mControlBar.getVisibility();

        // Stays View.VISIBLE when the bar is shown. The listener receives 0 or 4.
        int newVisibility = View.VISIBLE;
        if (visibility == View.VISIBLE) {
            SuperVideoView.this.mControlBar.setVisibility(View.INVISIBLE);
            newVisibility = View.INVISIBLE;
        } else {
            if (!isRendering) return;
            if (mISuperVideo == null || mISuperVideo instanceof RealTimeVideoView) return;
            SuperVideoView.this.mControlBar.setVisibility(View.VISIBLE);
            handler.removeCallbacks(mControlRunnable);
            // Any earlier auto-hide is cancelled, so the bar stays up for 5 s after the most
            // recent show.
            handler.postDelayed(mControlRunnable, 5 * 1000);
        }

        if (SuperVideoView.this.mControlBarListener != null) {
            SuperVideoView.this.mControlBarListener.onChanged(newVisibility);
        }
    }

    /**play*/
    private void play() {
        // Resumes only normal playback after rendering, and sets the icon and pause flag to match.
        if (!isRendering) return;
        if (mISuperVideo != null && !(mISuperVideo instanceof RealTimeVideoView)) {
            isPause = false;
            mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
            mISuperVideo.startSV();
        }
    }
    /**pause*/
    private void pause() {
        // The mirror of play(): it records the pause and swaps the icon before pausing the core.
        if (!isRendering) return;
        if (mISuperVideo != null && !(mISuperVideo instanceof RealTimeVideoView)) {
            isPause = true;
            mBtnPlayPause.setBackgroundResource(R.drawable.history_pause_con);
            mISuperVideo.pauseSV();
        }
    }

    private void initSeekBar() {
        /**添加滑动条事件*/
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!isRendering) return;
        if (mISuperVideo == null || mISuperVideo instanceof RealTimeVideoView) {
            return;
        }

        // During a drag only the labels move; the seek itself happens in onStopTrackingTouch.
        // Example: duration 120000 and progress 25 give 120000*25/100.0 = 30000.
        if (fromUser) {
            int duration = mISuperVideo.getSVDuration();
            int newPosition = (int)(duration * seekBar.getProgress() / 100.);
            mTxtCurrentTime.setText(StringUtils.stringForTime(newPosition));
            mTxtTotalTime.setText(StringUtils.stringForTime(duration));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isRendering) return;
        if (mISuperVideo == null || mISuperVideo instanceof RealTimeVideoView) {
            return;
        }

        int duration = mISuperVideo.getSVDuration();
        int newPosition = (int)(duration * seekBar.getProgress() / 100.);
        // The same progress-to-position mapping as above is applied to the core, and playback
        // resumes if it was stopped, which also clears isPause.
        mISuperVideo.seekSVTo(newPosition);

        if (!mISuperVideo.isSVPlaying()) {
           play();
        }
    }

    /**setProgressBar And TimeView*/
    private void setProgressBarAndTimeView() {
        // These guards also end the refresh chain, since the message is re-sent only at the
        // bottom.
        if (!isRendering) return;
        if (mISuperVideo == null || mISuperVideo instanceof RealTimeVideoView) {
            return;
        }

        int position = mISuperVideo.getSVCurrentPosition();
        int duration = mISuperVideo.getSVDuration();
        int bufferPercentage = mISuperVideo.getSVBufferPercentage();

        // The secondary progress is capped at the bar's 0–100 scale.
        if(bufferPercentage > 100) {
            bufferPercentage = 100;
        }

        // A duration of 0 becomes 1 to avoid dividing by zero. Example: position 45000 and
        // duration 180000 give 25. The int product position*100 stays exact while position is
        // below 21474836.
        int schedule = position * 100 / (duration == 0 ? 1 : duration);

        mSeekBar.setProgress(schedule);
        mSeekBar.setSecondaryProgress(bufferPercentage);
        mTxtCurrentTime.setText(StringUtils.stringForTime(position));
        mTxtTotalTime.setText(StringUtils.stringForTime(duration));
        // Re-sends itself, giving a refresh every delayMillis until a guard above stops it or the
        // timer is cancelled.
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
    }

    /**进度刷新间隔*/
    private long delayMillis = 1 * 1000;
    /**开始进度监听*/
    private void startProgressTimer() {
        // Removing first keeps only one refresh chain even if onPrepared fires again.
        mHandler.removeMessages(MSG_START_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
    }
    /**取消进度监听*/
    private void cancelProgressTimer() {
        mHandler.removeMessages(MSG_START_PROGRESS);
    }

    /**获取当前画面截图*/
    public Bitmap getBitmap() {
        if (mISuperVideo != null) {
            // Returns null without a core. The speed loop uses this frame for the wall check.
            return ((IjkVideoView)mISuperVideo).getBitmap();
        }
        return null;
    }

    /**获取指定尺寸的截图*/
    public Bitmap getBitmap(int width, int height) {
        if (mISuperVideo != null) {
            return ((IjkVideoView)mISuperVideo).getBitmap(width, height);
        }
        return null;
    }

    /**设置播放路径*/
    public void setPath(String path) {
       // Read by getSuperVideo on the next onResume; a normal core is created only when no device
       // data was set.
       this.mPath = path;
    }

    private String mPath;
    public void setRealTimeVideoInfo(QueryDeviceData queryDeviceData) {
        // A null argument is ignored and keeps any earlier device data.
        if (queryDeviceData == null) return;
        this.mQueryDeviceData = queryDeviceData;
    }

    public void setRealTimeVideoInfo(QueryDeviceData queryDeviceData, CameraParams cameraParams) {
        // Also stores the camera params used by the 7-second closer check, and may open the time
        // zone prompt.
        if (queryDeviceData == null) return;
        this.mQueryDeviceData = queryDeviceData;
        this.mCameraParams = cameraParams;

        /** 指示timezone*/
        initTimeZoneRemind();
    }

    /***
     * 设置Loading Progressbar的背景图
     * @param res
     */
    public void setLoadingBackground(@DrawableRes int res) {
        ImageView imageView = new ImageView(getContext());
        // Adds a 40 dp centered image at index 0, drawn under the container's existing children.
        // Each call adds one more image.
        int size = UnitUtils.dpToPx(40, getContext().getApplicationContext());
        LayoutParams layoutParams = new LayoutParams(size, size);
        imageView.setBackgroundResource(res);
        imageView.setLayoutParams(layoutParams);
        layoutParams.addRule(CENTER_IN_PARENT);
        mProgressBar.addView(imageView, 0);
    }

    /***
     * 设置背景view
     * @param res
     */
    public void setBackView(int res) {
        mCameraBg.setBackgroundResource(res);
    }

    public SimpleDraweeView getBgView() {
        return mCameraBg;
    }

    /***
     * 设置图片
     * @param bitmap
     */
    public void setBackBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored and the current image is kept.
        if (bitmap == null) return;
        if (!bitmap.isRecycled()) {
            mCameraBg.setImageBitmap(bitmap);
        }
    }
    
    /**设置本地缓存图片*/
    public void setBackViewCache(String path) {
        String  uri = TextUtils.isEmpty(path) ? "" : "file://" + path;
        mCameraBg.setImageURI(uri);
    }

    /**Wifi信息监听*/
    private OnWifiInfoListener mOnWifiInfoListener;
    public void setOnWifiInfoListener(OnWifiInfoListener listener) {
        this.mOnWifiInfoListener = listener;
    }
    
    /**WifiInfo*/
    public interface OnWifiInfoListener {
        void onWifiInfoListener(int level);
    }

    /**监听相关*/
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;

    /**
     * Read by the speed loop for the home-base distance check.
     */
    private CameraParams mCameraParams;
    /**
     * Set via setRealTimeVideoInfo. It selects the real-time core and supplies the IDs for logging
     * and the time zone lookup.
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Created in loadLayout. It carries every Runnable here: speed, data, channel, buffering,
     * timeout and auto-hide.
     */
    private Handler handler;
    /**
     * Supplies a new transaction for each wall-check frame sent to ZOpenCVManager.
     */
    private Transactions mTransactions;
    /**
     * Called from onPrepared after the view's own work; onPause clears it.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }

    /**指示timezone*/
    private void initTimeZoneRemind() {
        // Skipped entirely when the dialog reports no need. Floodlights check their own time zone;
        // other devices check the station found by station_sn, and nothing happens when the
        // station is unknown.
        boolean isNoNeed = TimeZoneRemindDialog.isNoNeed(getContext());
        if(isNoNeed) {
            return;
        }
        /** 唤起TimeZone*/
        if (mQueryDeviceData != null && mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
            if (TextUtils.isEmpty(mQueryDeviceData.time_zone)) {
                showTimeZoneRemindDialog();
            }
        } else {
            QueryStationData stationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
            if (null != stationData) {
                /** 基站没有时区信息时提示设置*/
                if (TextUtils.isEmpty(stationData.time_zone)){
                    showTimeZoneRemindDialog();
                }
            }
        }
    }

    void showTimeZoneRemindDialog() {
        /**显示*/
        TimeZoneRemindDialog dialog = new TimeZoneRemindDialog(getContext());
        dialog.setOnClickBottomListener(new TimeZoneRemindDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Opens time zone settings for the device's station, seeded with the default zone,
                // only when the context is an Activity.
                TimeZoneModel timeZoneModel= TimeZoneModel.getDefaultTimeZone(getContext());
                Context context = getContext();
                if (context instanceof Activity && mQueryDeviceData != null) {
                    TimeZoneActivity.start((Activity)context, timeZoneModel, mQueryDeviceData.station_sn);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    public long getConnectTime() {
        // Both timing getters return 0 when no core exists.
        return mISuperVideo != null ? mISuperVideo.getConnectTime() : 0;
    }

    public long getCommandTime() {
        return mISuperVideo != null ? mISuperVideo.getCommandTime() : 0;
    }

    /**是否是eufyCam*/
    private boolean isEufyCam() {
        // True only for the TYPE_DEVICE_CAMERA device type.
        return mQueryDeviceData != null && mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA;
    }

    /**
     * 达到最大观看人数时提示并关闭页面
     * */
    private void showReachedMaxNumberViewingDialog() {
        Context context = getContext();
        // Shown only from a live Activity that is not finishing. The dialog cannot be dismissed,
        // and its OK button closes the Activity.
        if (!(context instanceof Activity)) return;

        Activity activity = (Activity) context;
        if (activity.isFinishing()) return;

        Dialog mDialog = new CustomDialog.Builder(activity)
                .setMessage(R.string.floodlight_reached_max_num_tips)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.ok, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        activity.finish();
                        return false;
                    }
                }).create();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**添加点击监听*/
    public void addOnTapListener(ZoomLayout.OnTapListener onTapListener) {
        // Listeners accumulate; loadLayout adds the one that toggles the control bar.
        mZoomLayout.addOnTapListener(onTapListener);
    }

    public void initZoomLayout() {
        // Zoom runs from 1x to 3x. Each call adds another double-tap listener.
        mZoomLayout.setMinScale(1.f);
        /** 最大放大倍数*/
        mZoomLayout.setMaxScale(3.f);
        mZoomLayout.addOnDoubleTapListener(new ZoomOnDoubleTapListener(true));
    }

    /**设置缩放比例*/
    public void setZoomScale(float scale) {
        // Passes the scale straight to the ZoomLayout.
        mZoomLayout.setScale(scale);
    }
}
