/*
 * Hosts one video player inside a zoomable frame and drives the overlays around it: a cover image,
 * a loading spinner, a secure-channel notice, an error overlay and, for recorded clips, a seek bar
 * with play/pause. onResume builds a live VDBRealTimeVideoView when device data was set, or else a
 * NormalVideoView when a path was set, and wires the player's info, prepare and error callbacks
 * back into this view; onPause and release tear them down. For non-NormalVideoView sources, byte
 * counts from AVMixManager feed a once-a-second watchdog that switches the buffering state, and 25
 * seconds of buffering become an error. The flags isRendenring, mIsBuffering, mIsSecChannel and
 * isRemind are shared by these callbacks and decide which overlay shows. Pan and zoom gestures
 * recompute which part of the video frame is on screen and report it when it changes.
 */
package com.dortevex.battery.cam.doorbell.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.common.video.ISuperVideo;
import com.dortevex.battery.cam.common.video.NormalVideoView;
import com.dortevex.battery.cam.common.video.OnVideoInfoListener;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;
import com.dortevex.battery.cam.common.zoomlayout.ZoomOnDoubleTapListener;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PStatusManager;
import com.dortevex.battery.cam.zmedia.ZOpenCVManager;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.CVResult;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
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
 * Implements the seek bar listener itself, so seek bar callbacks arrive here once initSeekBar has
 * run from onResume.
 */
public class VDBSuperVideoView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private final static String TAG = "VDBSuperVideoView";

    /**
     * Caller's prepare listener, called after this view's own onPrepared handling.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;

    /**
     * Receives the per-second byte count and the rendering-started signal.
     */
    private OnInfoListener mOnInfoListener;

    /**
     * When set, errors are handed to it and the built-in overlay is not shown; setBuffering also
     * calls it with a null response and false so that a shown error is cleared.
     */
    private OnErrorListener mOnErrorListener;

    /**
     * Fed by onWifiConfigInfo with a signal level derived from the reported RSSI.
     */
    private OnWifiInfoListener mOnWifiInfoListener;

    /**
     * Created in loadLayout on the constructing thread's looper and carries every timed runnable
     * here, so removeCallbacksAndMessages(null) stops all of them at once, though not the progress
     * loop on mHandler.
     */
    private Handler handler;

    /**
     * Supplies a new transaction for each frame-analysis request.
     */
    private Transactions mTransactions;

    @BindView(R.id.item_super_video_layout)
    RelativeLayout mVideoLayout;

    @BindView(R.id.item_super_video_preview_progressbar)
    RelativeLayout mProgressBar;

    @BindView(R.id.item_super_video_preview_security)
    LinearLayout mSecurityLayout;

    @BindView(R.id.item_super_video_preview_remind)
    TextView mTvSecurityRemind;

    /**
     * Container the current player view is added to and removed from in onResume.
     */
    @BindView(R.id.item_super_video_parent_view)
    FrameLayout mParentView;

    /**
     * Wraps the video; its scale and matrix feed invalidateVisibleRect.
     */
    @BindView(R.id.item_super_video_parent_zoomLayout)
    ZoomLayout mZoomLayout;

    //region video ui

    /**
     * 视频中间播放按钮
     */
    @BindView(R.id.item_super_video_preview_btn_play)
    Button mBtnPlay;

    /**
     * Cover shown until playback renders; hidden by mSecChannelRunnable, setBuffering or
     * onPrepared, depending on the source.
     */
    @BindView(R.id.item_super_video_preview_camera_bg)
    SimpleDraweeView mCameraBg;

    /**
     * Error overlay shown by showErrorRemind when no error listener is set; hidden on every
     * buffering change and in bufferingEnd.
     */
    @BindView(R.id.super_video_preview_overlay_bg)
    SimpleDraweeView mOverlayBg;

    @BindView(R.id.item_super_video_control_bar)
    LinearLayout mControlBar;

    @BindView(R.id.item_super_video_control_seekbar)
    SeekBar mSeekBar;

    @BindView(R.id.item_super_video_current_time)
    TextView mTxtCurrentTime;

    @BindView(R.id.item_super_video_total_time)
    TextView mTxtTotalTime;

    @BindView(R.id.item_super_video_control_btn_play_pause)
    Button mBtnPlayPause;

    //endregion


    private static final int MAX_COUNT_NO_SPEED = 4;

    /**
     * Set once an error has been handled; the next data chunk or any buffering change clears it.
     */
    private boolean isRemind = false;
    private boolean isLive = true; //默认是直播
    /**
     * Speed ticks since the last frame analysis; analysis runs on every third tick.
     */
    private int cvNum = 0; //cv检测
    private boolean exposeCheck; //是否开启曝光检测

    /**
     * Consecutive seconds with no received video bytes.
     */
    private int zeroNum = 0; //speed=0

    private int mErrorNum;

    /**
     * Retries spent on the current run of channel errors; reset to zero once an error is shown.
     */
    private int mRetryNum;

    /**
     * When non-null at onResume, a live player is built from it; onPause also uses it for the stop
     * report.
     */
    private QueryDeviceData mQueryDeviceData;

    /**
     * Clip path for NormalVideoView, used only when no device data is set.
     */
    private String mPath;

    private boolean mIsBuffering = false;

    /**
     * True at start and after onPause until mSecChannelRunnable runs 100 ms after a live start;
     * while true, live buffering shows the channel-setup notice.
     */
    private boolean mIsSecChannel = true;

    /**
     * Message code of the self-repeating progress update on mHandler.
     */
    private static final int MSG_START_PROGRESS = 300;

    /**
     * Current player; null before onResume, after onPause, or when neither device data nor a path
     * is set.
     */
    private ISuperVideo mISuperVideo;

    private int videoHeight, videoWidth;
    /**
     * Start as the screen size and are replaced by this view's own size in onSizeChanged.
     */
    private int screenWidth, screenHeight;

    /**
     * Ends the channel-setup phase: it switches the notice to the preparing-play text and, if
     * frames are already rendering without buffering, hides the cover.
     */
    private Runnable mSecChannelRunnable = new Runnable() {

        @Override
        public void run() {
            VDBP2PLog.e("mSecChannelRunnable");
            mIsSecChannel = false;

            mProgressBar.setVisibility(GONE);
            mSecurityLayout.setVisibility(mIsBuffering ? View.VISIBLE : View.GONE);
            mTvSecurityRemind.setText(R.string.preview_preparing_play);

            if (!mIsBuffering && isRendenring) {
                VDBP2PLog.e("mSecChannelRunnable gone");
                mCameraBg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Runs once a second for non-NormalVideoView sources and reposts itself on every run, so the
     * chain keeps going until it is removed. Each run reports and zeroes the bytes counted since
     * the last tick and drives the buffering state from that count.
     */
    private Runnable mSpeedRunnable = new Runnable() {

        @Override
        public void run() {
            // With exposure checking on, cvNum goes 0, 1, 2 over three ticks; the third tick
            // resets it and sends a captured frame to ZOpenCVManager, but only while frames are
            // rendering and not buffering.
            if (cvNum >= 2 && exposeCheck) {
                cvNum = 0;
                if (isRendenring && null != mTransactions && !isBuffering()) {
                    Bitmap bitmap = getBitmap();
                    if (null != bitmap) {
                        ZOpenCVManager.getInstance().startCV(bitmap, mTransactions.createTransaction());
                    }
                }
            } else {
                cvNum++;
            }

            handler.postDelayed(mSpeedRunnable, 1000);
            int tempSpeedNum = mSpeedNum;
            if (null != mOnInfoListener) {
                mOnInfoListener.onSpeedListener(tempSpeedNum); //回调给档期界面
            }
            mSpeedNum = 0;

            // m is zero only when no bytes arrived: a count above 1000 is divided by 1000, so 2500
            // gives 2, and counts from 1 to 1000 are kept as they are.
            int m = tempSpeedNum > 1000 ? tempSpeedNum / 1000 : tempSpeedNum;

            if (m == 0) {
                zeroNum++;
            } else {
                zeroNum = 0;
            }

            // After four empty seconds in a row, bufferingStart schedules buffering one second
            // later; any tick with data calls bufferingEnd, which cancels that. Repeated calls do
            // no harm because setBuffering ignores an unchanged state.
            if (zeroNum >= MAX_COUNT_NO_SPEED) {
                VDBP2PLog.e("mSpeedNum = 0\uff0cconut = " + zeroNum);
                bufferingStart();
            } else {
                bufferingEnd();
            }
        }
    };

    /**
     * Restarts the speed chain, removing any pending tick first so that only one chain runs;
     * posted when data returns after an error.
     */
    private Runnable mDataRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(mSpeedRunnable);
            handler.postDelayed(mSpeedRunnable, 1000);
        }
    };
    /**
     * Bytes received since the last speed tick; the video callback adds to it, and each tick and
     * onPause zero it.
     */
    private int mSpeedNum = 0;

    /**
     * Registered with AVMixManager by init during onResume and cleared in onPause; each call
     * reports the size of one received chunk.
     */
    private AVMixManager.VideoCallBackListener mVideoCallBackListener = new AVMixManager.VideoCallBackListener() {

        @Override
        public void isVideoCallback(int h264) {
            mSpeedNum += h264;

            if (isRemind) {
                // Runs only for the first chunk after an error (isRemind). Clearing the flag keeps
                // a single restart of the one-second speed polling when data arrives again.
                isRemind = false;
                handler.removeCallbacks(mDataRunnable);
                handler.post(mDataRunnable);
            }

            LoggingUploadManager.getInstance().getRealTimeVideo();
        }
    };

    /**
     * Fires 25 seconds after buffering starts unless buffering ends first; it shows the generic
     * error and logs a timeout report.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            showErrorRemind(null);
            LogReport.report(new AppOperateData("Video", "APP_CMD_START_REALTIME_MEDIA", 0, "time_out"));
        }
    };

    /**
     * Time buffering last started; used only to log how long live startup took.
     */
    private long mStartTime;

    /**
     * Posted by bufferingStart with a one-second delay, so a stall shorter than that is cancelled
     * by bufferingEnd before any buffering UI appears.
     */
    private Runnable mBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            setBuffering(true);
        }
    };

    /**
     * Set when the player reports the first rendered frame and cleared in onPause; it gates
     * bufferingEnd, hiding the cover and every playback control.
     */
    public boolean isRendenring = false;

    /**
     * Only rendering start and buffering start or end change state; other codes are logged or
     * ignored, and every code returns true.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                    break;
                case IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_VIDEO_RENDERING_START:");
                    // Must be set before bufferingEnd runs, because bufferingEnd returns early
                    // until something has rendered.
                    isRendenring = true;
                    bufferingEnd();

                    if (null != mOnInfoListener) {
                        mOnInfoListener.onRendenringListener(true);
                    }

                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_BUFFERING_START:");
                    bufferingStart();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_BUFFERING_END:");
                    bufferingEnd();
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    VDBP2PLog.i("mInfoListener MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
            }
            return true;
        }
    };


    /**
     * Hides the control bar; posted five seconds after the bar is shown.
     */
    private Runnable mControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mControlBar) {
                mControlBar.setVisibility(INVISIBLE);
            }
        }
    };
    /**
     * State of the play/pause button; only play and pause change it.
     */
    private boolean isPause = false;
    public interface OnInfoListener {
        void onSpeedListener(int speed);

        void onRendenringListener(boolean rendenring);
    }

    /**
     * isShow is true to show a new error and false to clear one; the response is null for the
     * buffering timeout and when clearing.
     */
    public interface OnErrorListener {
        void onErrorListener(ZMediaResponse code, boolean isShow);
    }

    public interface OnWifiInfoListener {
        void onWifiInfoListener(int level);
    }

    /**
     * All three constructors run the same setup.
     */
    public VDBSuperVideoView(Context context) {
        super(context);
        loadLayout();
    }

    public VDBSuperVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLayout();
    }

    public VDBSuperVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLayout();
    }


    /**
     * Creates the handler and transactions before anything can post or analyse, registers for
     * EventBus events, inflates and binds the views, then sizes the frame for portrait before
     * attaching the tap, pan and zoom listeners.
     */
    private void loadLayout() {
        VDBAppLog.e("loadLayout");
        mTransactions = new Transactions();
        handler = new Handler();

        EventBus.getDefault().register(this);

        LayoutInflater.from(getContext()).inflate(R.layout.vdb_item_super_video_view_layout, this, true);
        // Binding must follow inflation so that the bound views exist; every later step here uses
        // them.
        ButterKnife.bind(this);

        // Portrait, not full screen: the frame is the screen width wide and three quarters of that
        // high.
        initBgView(true, false);

        mCameraBg.getHierarchy().setPlaceholderImage(R.drawable.picture_default_big_con);
        mCameraBg.getHierarchy().setFailureImage(R.drawable.picture_default_big_con);

        // A tap toggles the control bar and returns false as the tap result.
        addOnTapListener(new ZoomLayout.OnTapListener() {
            @Override
            public boolean onTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo tapInfo) {
                if (mControlBar.getVisibility() == VISIBLE) {
                    mControlBar.setVisibility(INVISIBLE);
                } else {
                    showControlBar();
                }

                return false;
            }
        });

        // Created before the pan and zoom listeners can fire, so invalidateVisibleRect always has
        // a rectangle to compare against.
        mVisibleRect = new Rect();
        mZoomLayout.addOnPanListener(new ZoomLayout.OnPanListener() {
            @Override
            public void onPanBegin(ZoomLayout zoomLayout) {

            }

            @Override
            public void onPan(ZoomLayout zoomLayout) {

            }

            @Override
            public void onPanEnd(ZoomLayout zoomLayout) {
                invalidateVisibleRect();
            }
        });
        mZoomLayout.addOnZoomListener(new ZoomLayout.OnZoomListener() {
            @Override
            public void onZoomBegin(ZoomLayout zoomLayout, float v) {

            }

            @Override
            public void onZoom(ZoomLayout zoomLayout, float v) {

            }

            @Override
            public void onZoomEnd(ZoomLayout zoomLayout, float v) {
                invalidateVisibleRect();
            }
        });
    }
    //region proerpty

    public boolean isBuffering() {
        return mIsBuffering;
    }

    /**
     * Calls that don't change the state are ignored, so the timeout is armed once per buffering
     * period. Entering buffering arms the 25-second timeout; leaving it cancels the timeout and
     * any delayed buffering start. Either way, a shown error is cleared through the listener and
     * the overlay is hidden.
     */
    private void setBuffering(boolean isBuffering) {
        if (isBuffering == mIsBuffering) {
            return;
        }

        if (isBuffering) {
            mStartTime = System.currentTimeMillis();
            handler.postDelayed(mTimeOutRunnable, 25000);
        } else {
            //网络状态松动，取消定时的运行事件
            handler.removeCallbacks(mBufferingRunnable);
            handler.removeCallbacks(mTimeOutRunnable);
        }

        if (null != mOnErrorListener) {
            mOnErrorListener.onErrorListener(null, false);
        }

        isRemind = false;
        mOverlayBg.setVisibility(GONE);
        // Live real-time sources show a text notice instead of the spinner: the channel-setup text
        // until mSecChannelRunnable runs, then the preparing-play text while buffering. The cover
        // is hidden once buffering ends after rendering has begun.
        if (isLive && mISuperVideo instanceof VDBRealTimeVideoView) {
            if (mIsSecChannel) {
                mProgressBar.setVisibility(GONE);
                mSecurityLayout.setVisibility(View.VISIBLE);
                mTvSecurityRemind.setText(R.string.preview_establishing_channel);
            } else {
                mProgressBar.setVisibility(GONE);
                mSecurityLayout.setVisibility(isBuffering ? View.VISIBLE : GONE);
                mTvSecurityRemind.setText(R.string.preview_preparing_play);

                if (!isBuffering && isRendenring) {
                    VDBP2PLog.e("video time = " + (System.currentTimeMillis() - mStartTime));
                    mCameraBg.setVisibility(View.GONE);
                }
            }
        } else {
            // Every other source shows only the spinner while buffering.
            mProgressBar.setVisibility(isBuffering ? View.VISIBLE : GONE);
            mSecurityLayout.setVisibility(GONE);
        }

        VDBP2PLog.e("setBuffering " + isBuffering);
        mIsBuffering = isBuffering;
    }


    /**
     * The path is applied only to a NormalVideoView before it starts; other sources also start the
     * speed watchdog after one second, and live real-time ones start the channel-setup phase after
     * 100 ms.
     */
    @OnClick(R.id.item_super_video_preview_btn_play)
    void onPlayClick() {
        if (null == mISuperVideo) {
            return;
        }

        if (!TextUtils.isEmpty(mPath) && mISuperVideo instanceof NormalVideoView) {
            mISuperVideo.setSVVideoPath(mPath);
        }

        mISuperVideo.startSV();
        mBtnPlay.setVisibility(View.GONE);
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        // Starting counts as buffering, which arms the 25-second timeout until data or rendering
        // ends it.
        setBuffering(true);
        if (isLive && mISuperVideo instanceof VDBRealTimeVideoView) {
            handler.postDelayed(mSecChannelRunnable, 100);
        }
    }

    @OnClick(R.id.item_super_video_layout)
    void onVideoLayoutClick() {
        if (mControlBar.getVisibility() == VISIBLE) {
            mControlBar.setVisibility(INVISIBLE);
        } else {
            showControlBar();
        }
    }

    @OnClick(R.id.item_super_video_control_btn_play_pause)
    void onPlayPauseClick() {
        if (isPause) {
            play();
        } else {
            pause();
        }
    }


    /**
     * Loads the ijkplayer native libraries, starts native profiling (ended in onPause), registers
     * the video byte callback and attaches the seek bar listener; runs on every onResume.
     */
    private void init() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        initVideoView();

        initSeekBar();
    }

    /**
     * Final teardown: drops the listeners, undoes the EventBus registration made in loadLayout and
     * cancels the handler's callbacks before releasing the player.
     */
    public void release() {
        mOnErrorListener = null;
        setOnWifiInfoListener(null);
        setOnInfoListener(null);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

        if (null != mISuperVideo) {
            mISuperVideo.releaseSV();
        }
    }

    /**
     * Rebuilds the player on every call: any old one is removed and released first, then
     * getSuperVideo picks a new one, so setRealTimeVideoInfo or setPath must be called before
     * this. With neither set, nothing is added and no player listeners are attached.
     */
    public void onResume() {
        init();

        if (null != mISuperVideo) {
            mParentView.removeAllViews();
            mISuperVideo.releaseSV();
        }

        mISuperVideo = getSuperVideo();

        if (null == mISuperVideo) {
            return;
        }

        // Each player is added and cast as an IjkVideoView, so an ISuperVideo that is not one
        // would throw here.
        mParentView.addView((IjkVideoView) mISuperVideo);

        ((IjkVideoView) mISuperVideo).setOnInfoListener(mInfoListener);
        ((IjkVideoView) mISuperVideo).setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Only non-live sources hide the cover on prepare; live ones leave that to the
                // rendering and buffering logic.
                if (!(isLive && mISuperVideo instanceof VDBRealTimeVideoView)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VDBP2PLog.e("onPrepared gone");
                            mCameraBg.setVisibility(View.GONE);
                        }
                    }, 0);
                }
                // Starts the once-a-second progress loop; the loop ends by itself if, when it
                // runs, the source is live or nothing has rendered yet.
                startProgressTimer();
                mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
                if (null != mOnPreparedListener) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });

        // Player errors go to showErrorRemind and the player's buffering reports go to
        // setBuffering.
        mISuperVideo.setOnVideoInfoListener(new OnVideoInfoListener() {

            @Override
            public void onErrorListener(ZMediaResponse response) {
                showErrorRemind(response);
            }

            @Override
            public void onBuffering(boolean isBuffering) {
                setBuffering(isBuffering);
            }
        });
    }

    /**
     * Stops the timers and callbacks, detaches the listeners, reads the connect time before the
     * player is released, then resets the session flags so that the next onResume starts again in
     * the channel-setup state.
     */
    public void onPause() {
        cancelProgressTimer();

        handler.removeCallbacksAndMessages(null);

        AVMixManager.getInstance().setVideoCallBackListener(null);

        if (null != mISuperVideo) {
            ((IjkVideoView) mISuperVideo).setOnPreparedListener(null);
        }

        long times = 0;
        if (null != mISuperVideo) {
            times = mISuperVideo.getConnectTime();
            mISuperVideo.releaseSV();
            mISuperVideo = null;
        }

        mIsSecChannel = true;
        mIsBuffering = false;
        isRemind = false;
        isRendenring = false;

        // Ends the profiling begun in init.
        IjkMediaPlayer.native_profileEnd();

        // For live sessions, reports the stop with the bytes counted since the last speed tick and
        // the connect time, then clears the counter.
        if (null != mQueryDeviceData) {
            LoggingUploadManager.getInstance().stopRealTimeVideo(
                    0,
                    "",
                    P2PStatusManager.getInstance().getConnectType(mQueryDeviceData.device_sn),
                    mQueryDeviceData.station_conn.p2p_did,
                    mQueryDeviceData.device_sn,
                    mQueryDeviceData.station_sn,
                    mSpeedNum,
                    times);

            mSpeedNum = 0;
        }
    }


    public void pauseAudio() {
        if (null != mISuperVideo) {
            mISuperVideo.pauseAudio();
        }
    }

    public void startAudio() {
        if (null != mISuperVideo) {
            mISuperVideo.startAudio();
        }
    }

    public void playClick() {
        onPlayClick();
    }


    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public Bitmap getBitmap(int w, int h) {
        if (null != mISuperVideo) {
            return ((IjkVideoView) mISuperVideo).getBitmap(w, h);
        }

        return null;
    }

    /**
     * Returns a frame from the current player, or null when there is none; the speed runnable uses
     * it for frame analysis.
     */
    public Bitmap getBitmap() {
        if (null != mISuperVideo) {
            return ((IjkVideoView) mISuperVideo).getBitmap();
        }
        return null;
    }

    /**
     * 相册的赋值操作
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * 赋值设备操作，直播操作
     */
    public void setRealTimeVideoInfo(QueryDeviceData realTimeVideoInfo) {
        // A null argument keeps the previous device data.
        if (null == realTimeVideoInfo) {
            return;
        }

        mQueryDeviceData = realTimeVideoInfo;
    }

    /**
     * 设置视频上层背景
     */
    public void setBackView(int resId) {
        mCameraBg.setBackgroundResource(resId);
    }

    /**
     * 获取摄像头背景ImageView
     */
    public SimpleDraweeView getBgView() {
        return mCameraBg;
    }

    public void setBackBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, and the current image stays.
        if (null != bitmap && !bitmap.isRecycled()) {
            mCameraBg.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置视频上层封面
     */
    public void setBackViewCache(String coverPath) {
        coverPath = TextUtils.isEmpty(coverPath) ? "" : "file://" + coverPath;
        mCameraBg.setImageURI(coverPath);
    }

    public void setBackViewUrl(String coverUrl) {
        mCameraBg.setImageURI(coverUrl);
    }

    public void setExposeCheck(boolean exposeCheck) {
        // Turns on the frame analysis done every third speed tick.
        this.exposeCheck = exposeCheck;
    }

    /**
     * 设置wifi监听
     */
    public void setOnWifiInfoListener(OnWifiInfoListener onWifiInfoListener) {
        mOnWifiInfoListener = onWifiInfoListener;
    }

    /**
     * EventBus delivers this on the main thread because of the registration in loadLayout;
     * WifiUtil converts the reported RSSI to a level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo wifiConfigInfo) {
        if (null != mOnWifiInfoListener) {
            mOnWifiInfoListener.onWifiInfoListener(WifiUtil.getDoorbellWifiSignalLevel(wifiConfigInfo.rssi));
        }
    }

    public void onRetry() {
        startVideo();
    }

    /**
     * Restarts the current player; the pending speed tick is removed before reposting so that only
     * one chain runs, and the buffering and channel-setup steps match onPlayClick.
     */
    void startVideo() {
        if (null == mISuperVideo) {
            return;
        }
        mISuperVideo.startSV();
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.removeCallbacks(mSpeedRunnable);
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        setBuffering(true);
        if (isLive && mISuperVideo instanceof VDBRealTimeVideoView) {
            handler.postDelayed(mSecChannelRunnable, 100);
        }
    }

    /**
     * Handles player errors and the buffering timeout, which passes a null response.
     */
    private void showErrorRemind(ZMediaResponse zMediaResponse) {
        // channel errors -14..-11 are retried up to two times
        if (null != zMediaResponse && -14 <= zMediaResponse.mIntRet && zMediaResponse.mIntRet <= -11) {
            // Example: a second -12 in a row raises mRetryNum from 1 to 2 and retries; a third
            // finds it at 2 and falls through to show the error.
            if (mRetryNum < 2) {
                mRetryNum++;
                onRetry();
                return;
            }
        }

        //取消掉所有延时的判定操作
        mRetryNum = 0;
        // Stops the speed watchdog; mDataRunnable restarts it when data next arrives.
        handler.removeCallbacks(mSpeedRunnable);
        // Leaving buffering also cancels the pending timeout and delayed buffering start.
        setBuffering(false);
        // Set after setBuffering, which clears it, so that the next data chunk restarts speed
        // polling.
        isRemind = true;

        // With a listener set, the caller shows the error and this view's overlay stays hidden.
        if (null != mOnErrorListener) {
            mOnErrorListener.onErrorListener(zMediaResponse, true);
            return;
        }

        String errorNetMessage = null;
        if (null != zMediaResponse) {
            if (zMediaResponse.mIntRet == MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE) {
                errorNetMessage = getContext().getString(R.string.vdb_live_doorbell_offline);
            } else if (zMediaResponse.mIntRet == MediaErrorCode.ERROR_PPCS_TIME_OUT || zMediaResponse.mIntRet == MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE) {
                errorNetMessage = getContext().getString(R.string.preview_phone_not_connected_internet);
            } else {
                if (zMediaResponse.mIntRet == MediaErrorCode.ERROR_DEV_OFFLINE || zMediaResponse.mIntRet == MediaErrorCode.ERROR_WAIT_TIMEOUT) {
                    if (zMediaResponse.mIntRet == MediaErrorCode.ERROR_WAIT_TIMEOUT) {
                        errorNetMessage = getContext().getString(R.string.vdb_live_doorbell_cannot_connect_doorbell);
                    } else {
                        errorNetMessage = getContext().getString(R.string.vdb_live_doorbell_offline);
                    }
                } else if (zMediaResponse.mIntRet == MediaErrorCode.ERROR_DEV_UPDATEING) {
                    errorNetMessage = getContext().getString(R.string.vdb_live_net_error_negative_113);
                } else {
                    errorNetMessage = getContext().getString(R.string.vdb_live_doorbell_cannot_connect_doorbell) + "(" + zMediaResponse.mIntRet + ")";
                }
            }
        } else {
            errorNetMessage = getContext().getString(R.string.preview_unable_live);
        }

        // Without a listener, only the error overlay is shown.
        mOverlayBg.setVisibility(View.VISIBLE);
        mErrorNum++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCVResult(CVResult result) {
        // The analysis result is only logged.
        if (result.mResult == 1) {
            VDBAppLog.i("getCVResult = true");
        } else {
            VDBAppLog.i("getCVResult = false");
        }
    }


    /**
     * Device data takes precedence over the path; with neither, this returns null. The live view
     * also receives isLive.
     */
    private ISuperVideo getSuperVideo() {
        ISuperVideo iSuperVideo = null;
        if (null != mQueryDeviceData) {
            iSuperVideo = new VDBRealTimeVideoView(getContext());
            iSuperVideo.setSVVideoInfo(mQueryDeviceData, isLive);
        } else if (!TextUtils.isEmpty(mPath)) {
            iSuperVideo = new NormalVideoView(getContext());
        }
        return iSuperVideo;
    }

    private void initVideoView() {
        AVMixManager.getInstance().setVideoCallBackListener(mVideoCallBackListener);
    }

    /**
     * Sizes the frame to 4:3 and, in full screen, sets a minimum zoom so the frame fills the
     * screen. The screen size is read only while screenWidth is zero; after that it comes from
     * onSizeChanged. Example, portrait: a width of 1080 gives a 1080 x 810 frame, and with a
     * height of 2160 in full screen the scale is 2160 / 810 ≈ 2.67, filling the height.
     */
    public void initBgView(boolean isVertical, boolean isFullScreen) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
            screenHeight = ScreenUtils.getScreenHeight(getContext());
        }

        if (isVertical) {
            if (isFullScreen) {
                int result = 0;
                // The status bar height is read and only logged.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = getResources().getDimensionPixelSize(resourceId);
                }
                VDBAppLog.i("statusBarHeight: " + result);

                videoHeight = screenWidth * 3 / 4;
                videoWidth = screenWidth;

                float minScale = screenHeight / (videoWidth * 3 / 4f);
                setZoomScale(minScale);
                mZoomLayout.setMinScale(minScale);
            } else {
                videoHeight = screenWidth * 3 / 4;
                videoWidth = screenWidth;

                mZoomLayout.setMinScale(1f);
                setZoomScale(1f);
            }
        } else {
            // Landscape: the frame is the screen height tall and 4/3 of that wide, so a height of
            // 1080 gives 1440; in full screen on a 2340-wide screen the scale is 2340 / 1440 =
            // 1.625.
            videoHeight = screenHeight;
            videoWidth = videoHeight * 4 / 3;

            if (isFullScreen) {
                //满屏缩放显示
                float minScale = screenWidth / (videoHeight * 4 / 3f);
                setZoomScale(minScale);
                mZoomLayout.setMinScale(minScale);
            } else {
                setZoomScale(1f);
                mZoomLayout.setMinScale(1f);
            }
        }


        // The video layout and the player container get the same centred size, so they overlap
        // exactly.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mVideoLayout.setLayoutParams(layoutParams);
        mParentView.setLayoutParams(layoutParams);
    }

    /**
     * Variant that rereads the screen size on every call, lets the free side match the parent, and
     * changes no zoom.
     */
    public void initBgView(boolean isVertical) {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        videoHeight = isVertical ? screenWidth * 3 / 4 : ViewGroup.LayoutParams.MATCH_PARENT;
        videoWidth = isVertical ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight * 4 / 3;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mVideoLayout.setLayoutParams(layoutParams);
        mParentView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // From here on, screenWidth and screenHeight hold this view's size, which initBgView and
        // invalidateVisibleRect read.
        screenWidth = w;
        screenHeight = h;
    }

    //缓冲结束
    private void bufferingEnd() {
        // Before the first frame, buffering cannot end here; it lasts until rendering starts, the
        // player reports it over, or an error occurs.
        if (!isRendenring) {
            return;
        }

        // Cancels the delayed start and the timeout, then leaves buffering and hides the error
        // overlay.
        handler.removeCallbacks(mBufferingRunnable);
        handler.removeCallbacks(mTimeOutRunnable);
        setBuffering(false);
        mOverlayBg.setVisibility(GONE);
    }


    private void bufferingStart() {
        // Gives a one-second grace period before the buffering UI shows.
        handler.postDelayed(mBufferingRunnable, 1000);
    }

    private void initSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    private void showControlBar() {
        // Controls apply only to recorded playback that has rendered; showing the bar restarts its
        // five-second auto-hide.
        if (!isRendenring || mISuperVideo instanceof VDBRealTimeVideoView || null == mISuperVideo) {
            return;
        }

        mControlBar.setVisibility(VISIBLE);
        handler.removeCallbacks(mControlRunnable);
        handler.postDelayed(mControlRunnable, 5000);
    }

    private void play() {
        // Same guard as the other controls, so live streams and unrendered clips ignore play and
        // pause.
        if (!isRendenring || mISuperVideo instanceof VDBRealTimeVideoView || null == mISuperVideo) {
            return;
        }

        isPause = false;
        mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
        mISuperVideo.startSV();
    }

    private void pause() {
        if (!isRendenring || mISuperVideo instanceof VDBRealTimeVideoView || null == mISuperVideo) {
            return;
        }
        isPause = true;
        mBtnPlayPause.setBackgroundResource(R.drawable.history_pause_con);
        mISuperVideo.pauseSV();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
        // During a drag, only the time labels follow the thumb; the seek happens on release.
        // Progress is treated as a percentage: a 120000 ms clip at 25 gives 30000 ms.
        if (!isRendenring || mISuperVideo instanceof VDBRealTimeVideoView || null == mISuperVideo) {
            return;
        }
        if (isUser) {
            int duration = mISuperVideo.getSVDuration();
            int newposition = (int) (duration * seekBar.getProgress() / 100.0);
            mTxtCurrentTime.setText(StringUtils.stringForTime(newposition));
            mTxtTotalTime.setText(StringUtils.stringForTime(duration));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released percentage and resumes playback if it was paused.
        if (isRendenring && !(mISuperVideo instanceof VDBRealTimeVideoView) && null != mISuperVideo) {
            int length = (int) (mISuperVideo.getSVDuration() * seekBar.getProgress() / 100.0);
            mISuperVideo.seekSVTo(length);

            if (!mISuperVideo.isSVPlaying()) {
                play();
            }
        }
    }

    private void setProgressBarAndTimeView() {
        // Self-repeating update: each run posts the next one, and a failed guard ends the loop
        // until startProgressTimer runs again.
        if (!isRendenring || mISuperVideo instanceof VDBRealTimeVideoView || null == mISuperVideo) {
            return;
        }
        int position = mISuperVideo.getSVCurrentPosition();
        int duration = mISuperVideo.getSVDuration();
        int buffer = mISuperVideo.getSVBufferPercentage();
        // The buffered percentage is capped at 100 for the secondary progress.
        if (buffer > 100) {
            buffer = 100;
        }
        // Example: position 30000 of 120000 gives 25; a zero duration divides by 1 instead.
        mProgressNum = position * 100 / (duration == 0 ? 1 : duration);
        mSeekBar.setProgress(mProgressNum);
        mSeekBar.setSecondaryProgress(buffer);
        mTxtCurrentTime.setText(StringUtils.stringForTime(position));
        mTxtTotalTime.setText(StringUtils.stringForTime(duration));
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
    }

    private int mProgressNum;

    private long delayMillis = 1000; //更新进度条的刷新频率
    private boolean isCancelProgressTimer = true;


    /**
     * Handler for the progress loop only; cancelProgressTimer clears it.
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
     * 开始更新进度条
     */
    private void startProgressTimer() {
        isCancelProgressTimer = false;
        // A pending update is removed before posting, so repeated starts don't run parallel loops.
        mHandler.removeMessages(MSG_START_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
    }

    /**
     * 停止更新进度条
     */
    private void cancelProgressTimer() {
        mHandler.removeMessages(MSG_START_PROGRESS);
        isCancelProgressTimer = true;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public long getConnectTime() {
        // 0 when there is no player.
        if (null != mISuperVideo) {
            return mISuperVideo.getConnectTime();
        }
        return 0;
    }

    public long getCommandTime() {
        if (null != mISuperVideo) {
            return mISuperVideo.getCommandTime();
        }
        return 0;
    }


    //region 视频切割，截取逻辑

    private static final float MIN_SCALE = 1.0f;
    /**
     * initZoomLayout applies these bounds, and initBgView may change the minimum scale afterwards,
     * so the later call sets it.
     */
    private static final float MAX_SCALE = 5.0f;

    private Rect mVisibleRect;

    public void initZoomLayout() {
        mZoomLayout.setMinScale(MIN_SCALE);
        mZoomLayout.setMaxScale(MAX_SCALE);
        mZoomLayout.addOnDoubleTapListener(new ZoomOnDoubleTapListener(true));
    }

    public void setZoomScale(float scale) {
        mZoomLayout.setScale(scale);
    }

    public boolean isAllowZoom() {
        return mZoomLayout.isAllowZoom();
    }

    public void setAllowZoom(boolean allowZoom) {
        mZoomLayout.setAllowZoom(allowZoom);
    }

    public void addOnTapListener(ZoomLayout.OnTapListener listener) {
        mZoomLayout.addOnTapListener(listener);
    }

    public interface OnVisibleRectChangedListener {
        void onVisibleRectChanged(Rect rect);
    }

    private OnVisibleRectChangedListener mOnVisibleRectChangedListener;

    public void setVisibleRectChangedListener(OnVisibleRectChangedListener listener) {
        mOnVisibleRectChangedListener = listener;
    }

    /**
     * Works out which part of the video frame, in video pixels, is on screen after a pan or zoom,
     * and notifies the listener only when it differs from the last one. Nothing is done in
     * landscape, before the video or view size is known, or when the scale is outside the layout's
     * bounds.
     */
    private void invalidateVisibleRect() {
        if (!(mISuperVideo instanceof IjkVideoView)) return;

        if (screenWidth > screenHeight){
            return;
        }

        int videoWidth = ((IjkVideoView) mISuperVideo).getVideoWidth();
        int videoHeight = ((IjkVideoView) mISuperVideo).getVideoHeight();

        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int viewWidth = mZoomLayout.getWidth();
        int viewHeight = mZoomLayout.getHeight();

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        float scale = mZoomLayout.getScale();
        if (scale < mZoomLayout.getMinScale() || scale > mZoomLayout.getMaxScale()) {
            return;
        }

        // height of the video when fitted to the view's width
        int videoRealHeight = viewWidth * videoHeight / videoWidth;

        // Letterboxed video area in unzoomed layout coordinates; for a 1080 x 1920 view and a 1920
        // x 1080 video, the fitted height is 607 and the top is 656.5.
        RectF rectF = new RectF(0, (viewHeight - videoRealHeight) / 2.0f, viewWidth, (viewHeight + videoRealHeight) / 2.0f);

        // viewLogicalRect => viewDisplayRect
        mZoomLayout.getMatrix().mapRect(rectF);

        // After the layout's matrix is applied, the rectangle where the video is actually drawn.
        Rect viewDisplayRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);

        Rect visibleRect = new Rect();

        // viewDisplayRect => visibleRect
        visibleRect.left = Math.max(0, -viewDisplayRect.left);
        // Offsets count from the drawn video's own top-left corner: how far it extends past the
        // view edge, with the size capped at the view size. At scale 1 the drawn rect (0, 656,
        // 1080, 1263) gives 0, 0, 1080, 607.
        visibleRect.top = Math.max(0, -viewDisplayRect.top);
        visibleRect.right = visibleRect.left + Math.min(viewWidth, viewDisplayRect.width());
        visibleRect.bottom = visibleRect.top + Math.min(viewHeight, viewDisplayRect.height());

        // visibleRect => videoDisplayRect
        visibleRect.left = visibleRect.left * videoWidth / viewDisplayRect.width();
        // Rescales to video pixels: 1080 × 1920 / 1080 = 1920 and 607 × 1080 / 607 = 1080, so the
        // whole frame 0, 0, 1920, 1080 is visible.
        visibleRect.top = visibleRect.top * videoHeight / viewDisplayRect.height();
        visibleRect.right = visibleRect.right * videoWidth / viewDisplayRect.width();
        visibleRect.bottom = visibleRect.bottom * videoHeight / viewDisplayRect.height();

        // videoDisplayRect => videoRect
        visibleRect.right = Math.min(visibleRect.right, videoWidth);
        // Clamps the result to the frame size.
        visibleRect.bottom = Math.min(visibleRect.bottom, videoHeight);

        // Compared by value; the listener receives the new Rect, which also becomes the reference
        // for the next comparison.
        if (!mVisibleRect.equals(visibleRect)) {
            VDBAppLog.i("Video visible rect changed to " + visibleRect);

            if (mOnVisibleRectChangedListener != null) {
                mOnVisibleRectChangedListener.onVisibleRectChanged(visibleRect);
            }

            mVisibleRect = visibleRect;
        }
    }

    //endregion
}
