/*
 * Plays one recorded event video inside a zoomable frame and drives the overlay around it: the
 * thumbnail, the centre play button, the loading spinner, the error panels, and a seek bar with
 * time labels. setRealTimeVideoInfo supplies the EventData, and each play click rebuilds the
 * player through onResume. onResume picks a HubVideoView for SD-card storage or a NormalVideoView
 * for a cloud path, then wires its prepare, info, error and completion callbacks. Two handlers
 * carry the timing: handler runs the one-second data-rate check, the buffering and 25-second
 * timeout timers, the bar auto-hide and the debounced seek, while mHandler repeats a 200 ms
 * progress refresh. onStop tears the player down and resets the playback flags and views, and
 * release unregisters the EventBus subscription that the constructors make.
 */
package com.dortevex.battery.cam.history.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.dortevex.battery.cam.camera.ui.widget.VideoPlayErrorView;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.common.video.ISuperVideo;
import com.dortevex.battery.cam.common.video.NormalVideoView;
import com.dortevex.battery.cam.common.video.OnVideoInfoListener;
import com.dortevex.battery.cam.common.video.SuperVideoView;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;
import com.dortevex.battery.cam.common.zoomlayout.ZoomOnDoubleTapListener;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2PConstant;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ContextUtil;
import com.dortevex.cambase.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

//播放器中间播放模块
public class HistoryVideoView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Current player; null until onResume finds playable EventData, and set back to null by
     * onStop, which is how play() knows it must rebuild one.
     */
    private ISuperVideo mISuperVideo; //视频渲染view
    @BindView(R.id.item_history_video_layout)
    RelativeLayout mVideoLayout;  //视频布局
    @BindView(R.id.item_history_video_parent_zoomLayout)
    ZoomLayout mZoomLayout; //双指缩放布局
    /**
     * Holds the current player view; it is emptied each time the player is rebuilt or stopped.
     */
    @BindView(R.id.item_history_video_parent_view)
    FrameLayout mParentView; //播放view布局
    /**
     * Receives the portrait or landscape margins set in initBgView.
     */
    @BindView(R.id.item_history_video_parent)
    RelativeLayout mParent;
    @BindView(R.id.item_history_video_preview_btn_play)
    Button mBtnPlay; //中间播放按钮
    @BindView(R.id.item_history_video_control_btn_play_pause)
    Button mBtnPlayPause; //下边暂停播放按钮
    @BindView(R.id.bt_history_video_back)
    Button mBtnVideoBack; //屏幕旋转返回按钮
    @BindView(R.id.item_history_video_btn_full_screen)
    Button mBtnFullScreen; //屏幕旋转按钮
    @BindView(R.id.item_history_video_control_bar)
    LinearLayout mControlBar; //控制条布局

    @BindView(R.id.item_history_video_control_seekbar)
    SeekBar mSeekBar; //进度条
    @BindView(R.id.item_history_video_current_time)
    TextView mTxtCurrentTime; //当前播放时间
    @BindView(R.id.item_history_video_total_time)
    TextView mTxtTotalTime; //视频总时间
    @BindView(R.id.item_history_preview_overlay_bg)
    SimpleDraweeView mOverlayBg; //中间播放模块背景半透明层
    @BindView(R.id.item_history_video_preview_progressbar)
    RelativeLayout mProgressBar; //加载布局
    @BindView(R.id.video_player_error_view) //报错信息提醒布局
    VideoPlayErrorView mEufyRemindLayout;
    /**
     * Text panel for doorbell errors and for the H.265 notice; onPlayClick may hide its retry
     * button.
     */
    @BindView(R.id.item_history_preview_pro_layout) //网络差布局
    LinearLayout mRemindLayout;
    @BindView(R.id.item_history_preview_txt_remind_title)
    TextView mTxtRemindTitle;

    @BindView(R.id.item_history_preview_txt_remind)
    TextView mTxtRemind;
    @BindView(R.id.item_history_video_preview_camera_bg)
    SimpleDraweeView mCameraBg; //视频占位图

    private static final String TAG = "HistoryVideoView";
    /**
     * Message code for mHandler's progress refresh loop; this is the only code that is handled.
     */
    private static final int MSG_START_PROGRESS = 300;
    private boolean isLive = false;
    private boolean isPortrait = true;
    private boolean isLivingVideo = false; //是否正在预览；是：视频类型设置为实时，控制条隐藏
    /**
     * Set during the 350 ms gap after completion so the progress loop does not overwrite the 100%
     * bar; onResume and onStop clear it.
     */
    private boolean isComplete = false; //视频是否播放完成
    private boolean isBtnPlayShow = false; //是否显示播放按钮；主要进度条界面用
    private long mTimeLength; //视频总时间
    private String mPath; //播放地址
    /**
     * Event being shown; it selects the player type, the error panel and the frame count used when
     * resuming. Only setRealTimeVideoInfo sets it, and only with non-null data.
     */
    private EventData mEventData;
    private SuperVideoView.OnWifiInfoListener mOnWifiInfoListener; //wifi信号监听
    /**
     * Created in loadLayout and shared by the rate check, the buffering and timeout timers, the
     * control-bar auto-hide and the seek debounce, so one removeCallbacksAndMessages(null) in
     * onStop cancels all of them.
     */
    private Handler handler;
    /**
     * Guard for setBuffering, so repeated requests for the current state do nothing; onStop resets
     * it directly without going through setBuffering.
     */
    private boolean mIsBuffering; //控制条缓冲判断
    /**
     * Count of consecutive one-second windows with no incoming data; any non-zero window resets
     * it, and so does onStop.
     */
    private int zeroNum = 0;
    private Runnable mSpeedRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself first, so the check runs every second until pause,
            // showErrorRemind, the seek path or onStop removes it.
            handler.postDelayed(mSpeedRunnable, 1000);
            int nSpeed = mSpeedNum;
            mSpeedNum = 0;
            // Scaling only changes the size of the value: 2500 becomes 2 and 800 stays 800.
            // Nothing below reads it except the zero test, so any data in the window counts as
            // flowing.
            if (nSpeed > 1000) {
                nSpeed = nSpeed / 1000;
            }

            if (nSpeed == 0) {
                zeroNum++;
            } else {
                zeroNum = 0;
            }
            // With the counter above, one empty window is enough to call bufferingStart, which
            // shows the spinner a second later unless data returns and bufferingEnd cancels it.
            if (zeroNum >= 1) {
                bufferingStart();
            } else {
                bufferingEnd();
            }
            // Hub players are polled for completion each tick; play, mSeekRunnable and the
            // progress refresh read their isComplete field.
            if (mISuperVideo != null && mISuperVideo instanceof HubVideoView) { //Hub类型的视频，查询是否播放完成
                mISuperVideo.isSVComplete();
            }
        }
    };

    public HistoryVideoView(Context context) {
        super(context);
        loadLayout();
    }

    public HistoryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLayout();
    }

    public HistoryVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLayout();
    }

    /**
     * Shared by all three constructors. It creates the handler, registers for EventBus wifi events
     * (undone only by release), inflates and binds the layout, and leaves the seek bar disabled
     * until the progress refresh sees progress above zero.
     */
    private void loadLayout() {
        handler = new Handler();
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.item_history_video_view_layout, this, true);
        ButterKnife.bind(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mCameraBg.getHierarchy().setPlaceholderImage(R.drawable.picture_default_big_con);
        mCameraBg.getHierarchy().setFailureImage(R.drawable.picture_default_big_con);
        mSeekBar.setEnabled(false);
        // Taps on the zoom frame follow the same rules as onVideoLayoutClick: in portrait the bar
        // stays shown unless the video is live, and in landscape a tap toggles it with a 5-second
        // auto-hide.
        addOnTapListener(new ZoomLayout.OnTapListener() { //控制条显示点击事件
            @Override
            public boolean onTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo tapInfo) {
                if (isPortrait) {
                    MLog.i(TAG, "isPortrait = true, isLivingVideo = " + isLivingVideo);
                    handler.removeCallbacks(mControlRunnable);
                    mControlBar.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
                    mBtnVideoBack.setVisibility(View.GONE);
                } else {
                    MLog.i(TAG, "isPortrait = false, mControlBar.getVisibility() == View.VISIBLE " + (mControlBar.getVisibility() == View.VISIBLE));
                    if (mControlBar.getVisibility() == View.VISIBLE) {
                        mControlBar.setVisibility(View.INVISIBLE);
                        mBtnVideoBack.setVisibility(View.GONE);
                    } else {
                        showControlBar();
                    }
                }
                return false;
            }
        });
        // Retry on the error view runs the same path as the text panel's retry button.
        mEufyRemindLayout.setOnViewClickListener(new VideoPlayErrorView.OnViewClickListener() {
            @Override
            public void onRetryClick() {
                HistoryVideoView.this.onRetryClick();
            }
        });
    }

    //根据旋转状态初始化相关ui显示
    public void initBgView(boolean isPortrait) {
        // Stores the orientation that taps, showControlBar, mControlRunnable and onStop read
        // later.
        this.isPortrait = isPortrait;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.i(TAG, "isPortrait = " + isPortrait + ", isLivingVideo " + isLivingVideo);
        // Portrait leaves a 36 dp bottom margin on mParent and keeps the bar visible for recorded
        // video. Landscape fills the view and hides the bar and the full-screen button until a
        // tap.
        if (isPortrait) { //竖屏
            params.setMargins(0, 0, 0, ContextUtil.dipToPx(getContext(), 36F));
            handler.removeCallbacks(mControlRunnable);
            mControlBar.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
            mBtnVideoBack.setVisibility(View.GONE);
            mBtnFullScreen.setVisibility(View.VISIBLE);
        } else { //横屏
            params.setMargins(0, 0, 0, 0);
            handler.removeCallbacks(mControlRunnable);
            mControlBar.setVisibility(View.INVISIBLE);
            mBtnVideoBack.setVisibility(View.GONE);
            mBtnFullScreen.setVisibility(View.GONE);
        }
        mParent.setLayoutParams(params);
    }

    //获取播放view
    private ISuperVideo getSuperVideo() {
        // Returns null when no event is set, or when the event is not on SD card and has no cloud
        // path; callers treat null as nothing to play.
        if (mEventData == null) {
            return null;
        }

        ISuperVideo video = null;
        // SD-card events get a HubVideoView configured from the EventData itself. Cloud events get
        // a NormalVideoView, and their path is copied into mPath, replacing any value given
        // through setPath.
        if (mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD) { //本地视频播放
            video = new HubVideoView(getContext());
            video.setSVVideoInfo(mEventData, isLive);
        } else if (!TextUtils.isEmpty(mEventData.cloud_path)) {
            video = new NormalVideoView(getContext());
            mPath = mEventData.cloud_path;
        }
        return video;
    }

    //设置缓冲状态，以及ui显示
    private void setBuffering(boolean isBuffering) {
        // A repeat of the current state returns at once, so the 25-second timeout is armed only on
        // a change from false to true.
        if (isBuffering == mIsBuffering) {
            return;
        }
        // Entering buffering arms the timeout that raises the error view; leaving it cancels both
        // the pending delayed spinner and the timeout.
        if (isBuffering) {
            handler.postDelayed(mTimeOutRunnable, 25000);
        } else {
            handler.removeCallbacks(mBufferingRunnable);
            handler.removeCallbacks(mTimeOutRunnable);
        }
        // Both states clear the error panels and the overlay, so re-entering buffering (on retry
        // or when data arrives) also dismisses an error that is showing.
        mRemindLayout.setVisibility(View.GONE);
        mEufyRemindLayout.setVisibility(View.GONE);
        mOverlayBg.setVisibility(View.GONE);
        mProgressBar.setVisibility(isBuffering ? View.VISIBLE : View.GONE);

        mIsBuffering = isBuffering;
    }

    /**
     * Public entry point that runs the same flow as tapping the centre play button.
     */
    public void playClick() {
        onPlayClick();
    }

    //播放按钮点击事件
    @OnClick(R.id.item_history_video_preview_btn_play)
    void onPlayClick() {
        MLog.i(TAG, "onPlayClick-->>");

        // recreate the player before starting
        onResume();
        // The onResume call above releases any old player and builds a fresh one; null here means
        // there is no playable source.
        if (mISuperVideo == null) {
            return;
        }

        // A non-null player implies mEventData is set. Device type 5 with no storage_path, on a
        // phone without H.265 decoding, shows a not-available notice with the retry button hidden,
        // and the player just built is left unstarted.
        if (mEventData.device_type == 5
                && TextUtils.isEmpty(mEventData.storage_path)
                && !MediaUtil.isSupportH265()) { // 门铃2k且手机不支持H265
            mTxtRemindTitle.setText(R.string.vdb_live_2k_not_available);
            mRemindLayout.findViewById(R.id.item_history_btn_retry).setVisibility(View.GONE);
            mRemindLayout.setVisibility(View.VISIBLE);
            mOverlayBg.setVisibility(View.VISIBLE);
            return;
        }

        // Only the cloud player takes a path here; the Hub player already received its source
        // through setSVVideoInfo.
        if (!TextUtils.isEmpty(mPath) && mISuperVideo instanceof NormalVideoView) {
            mISuperVideo.setSVVideoPath(mPath);
        }
        // From here on, the data-rate callbacks feed mSpeedNum, which mSpeedRunnable reads.
        AVMixManager.getInstance().setVideoCallBackListener(mVideoCallBackListener);
        mISuperVideo.startSV();
        mBtnPlay.setVisibility(View.GONE); //中间播放按钮隐藏
        // The data-rate watchdog runs only for non-cloud players; cloud playback gets its
        // buffering state from the player's info events.
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        // Shows the spinner and arms the 25-second timeout until rendering or incoming data clears
        // it.
        setBuffering(true);
    }

    /**
     * Sum of the values reported by AVMixManager since the last rate check; each tick and onStop
     * reset it.
     */
    private int mSpeedNum = 0;
    private AVMixManager.VideoCallBackListener mVideoCallBackListener = new AVMixManager.VideoCallBackListener() {
        @Override
        public void isVideoCallback(int num) {
            mSpeedNum += num;
            // While an error panel is up, arriving data is treated as recovery. mDataRunnable is
            // removed and re-posted so that only one is pending.
            if (mRemindLayout.getVisibility() == View.VISIBLE
                    || mEufyRemindLayout.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(mDataRunnable);
                handler.post(mDataRunnable);
            }
        }
    };
    private Runnable mDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Restarts the rate check and re-enters buffering, which also hides the error panels;
            // rendering or further data ends buffering afterwards.
            handler.postDelayed(mSpeedRunnable, 1000);
            setBuffering(true);
        }
    };
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 25 seconds after buffering began if it never ended. A null response selects
            // the generic message, and a timeout record is sent to the log report.
            showErrorRemind(null);
            if (mEventData != null) {
                LogReport.report(new AppOperateData("Video", "APP_CMD_RECORD_PLAY_CTRL", 0, "timeout",
                        mEventData.station_sn, mEventData.device_sn));
            }
        }
    };
    /**
     * Runs one second after bufferingStart; bufferingEnd removes it first if playback resumes
     * within that second.
     */
    private Runnable mBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            setBuffering(true);
        }
    };
    //播放监听
    private boolean isRendenring = false;
    /**
     * Rendering start and buffering end mark the video as rendering, which unlocks play, pause,
     * seeking and progress updates, and then end buffering. Buffering start schedules the delayed
     * spinner; every other code is only logged and true is returned.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    isRendenring = true;
                    bufferingEnd();
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.i(TAG, "MEDIA_INFO_BUFFERING_START:");
                    bufferingStart();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.i(TAG, "MEDIA_INFO_BUFFERING_END:");
                    isRendenring = true;
                    bufferingEnd();
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
            }
            return true;
        }
    };
    //控制条定时隐藏
    private Runnable mControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControlBar != null && !isPortrait) {
                mControlBar.setVisibility(View.INVISIBLE);
                mBtnVideoBack.setVisibility(View.GONE);
            }
        }
    };

    //视频时间条显示
    private int mProgressNum;
    /**
     * Interval in milliseconds between progress refreshes.
     */
    private long delayMillis = 200;
    /**
     * True while paused or stopped, and it decides whether the bottom button plays or pauses. It
     * starts true so the first press plays.
     */
    private boolean isPause = true;

    //视频时间条显示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // setProgressBarAndTimeView re-sends this message on every run, forming a loop that
            // only cancelProgressTimer stops.
            switch (msg.what) {
                case MSG_START_PROGRESS:
                    setProgressBarAndTimeView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same visibility rules as the zoom-frame tap listener set up in loadLayout.
     */
    @OnClick(R.id.item_history_video_layout)
    void onVideoLayoutClick() {
        if (isPortrait) { //竖屏
            handler.removeCallbacks(mControlRunnable);
            mControlBar.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
            mBtnVideoBack.setVisibility(View.GONE);
        } else { //横屏
            if (mControlBar.getVisibility() == View.VISIBLE) {
                mControlBar.setVisibility(View.INVISIBLE);
                mBtnVideoBack.setVisibility(View.GONE);
            } else {
                showControlBar();
            }
        }
    }

    //时间条结束拖动更新播放时间点
    private Runnable mSeekRunnable = new Runnable() {
        // Debounced seek for Hub players, posted 500 ms after a drag ends. If playback has already
        // completed it stops instead. Otherwise it pauses, seeks with the raw 0–100 bar value,
        // marks the state as playing, and restarts the rate check and the progress loop after one
        // second.
        @Override
        public void run() {
            if (!isRendenring || mISuperVideo == null || mSeekBar == null) {
                return;
            }

            if (mISuperVideo instanceof HubVideoView && ((HubVideoView) mISuperVideo).isComplete) {
                onStop();
                return;
            }

            mISuperVideo.pauseSV();
            mISuperVideo.seekSVTo(mSeekBar.getProgress());
            isPause = false;
            mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
            handler.removeCallbacks(mSpeedRunnable);
            handler.postDelayed(mSpeedRunnable, 1000);
            mHandler.removeMessages(MSG_START_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, 1000);
        }
    };

    //底部播放暂停按钮点击事件
    @OnClick(R.id.item_history_video_control_btn_play_pause)
    void onPlayPauseClick() {
        if (isPause) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Landscape only: shows the bar and back button (hidden for live) and replaces any pending
     * auto-hide with a new 5-second one.
     */
    private void showControlBar() {
        if (isPortrait) {
            return;
        }
        mControlBar.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
        mBtnVideoBack.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
        handler.removeCallbacks(mControlRunnable);
        handler.postDelayed(mControlRunnable, 5000);
    }

    //视频相关
    public void release() {
        // Final teardown: drops the wifi listener, unregisters from EventBus to match loadLayout,
        // cancels all handler tasks and the progress loop, and releases the player.
        setOnWifiInfoListener(null);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        cancelProgressTimer();
        if (mISuperVideo != null) {
            mISuperVideo.releaseSV();
        }
    }

    public void onResume() {
        // Rebuilds the player: any existing one is taken out of the frame and released before a
        // new one is made from mEventData.
        isComplete = false;
        if (mISuperVideo != null) {
            mParentView.removeAllViews();
            mISuperVideo.releaseSV();
        }

        mISuperVideo = getSuperVideo();
        if (mISuperVideo != null) {
            // The cast requires getSuperVideo to return IjkVideoView instances; the info and
            // prepare listeners are set on that view.
            mParentView.addView((IjkVideoView) mISuperVideo);
            ((IjkVideoView) mISuperVideo).setOnInfoListener(mInfoListener);
            ((IjkVideoView) mISuperVideo).setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    // On prepare the thumbnail stays 800 ms longer before hiding; the progress
                    // loop starts, the state becomes playing and zoom is set up.
                    handler.postDelayed(new Runnable() {  //播放图标准备显示延迟
                        @Override
                        public void run() {
                            mCameraBg.setVisibility(View.GONE);
                        }
                    }, 800);
                    MLog.i(TAG, "start progress timer");
                    startProgressTimer();
                    mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
                    isPause = false;
                    initZoomLayout();

                }
            });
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

            mISuperVideo.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // A null player in the completion callback means playback ran to the end. The
                    // bar is pushed to 100, and onStop runs 350 ms later so the full bar is seen.
                    // With a player, onStop runs at once.
                    if (iMediaPlayer == null) { //播放结束；进度设置为100%后延迟停止
                        isComplete = true;
                        mSeekBar.setProgress(100);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onStop();
                            }
                        }, 350);
                    } else {
                        onStop();
                    }
                }
            });
        }
    }

    /**
     * Returns the view to idle. It releases and nulls the player so the next play rebuilds it, and
     * clears the rendering, buffering and pause flags. It also shows the thumbnail, resets the bar
     * to 0 and the time to 00:00, and shows the centre button only if isBtnPlayShow is set.
     */
    public void onStop() {
        zeroNum = 0;
        mSpeedNum = 0;
        isComplete = false;
        cancelProgressTimer();
        if (mISuperVideo != null) {
            mParentView.removeAllViews();
            mISuperVideo.releaseSV();
            mISuperVideo = null;
        }
        isPause = true;
        isRendenring = false;
        mIsBuffering = false;
        mProgressBar.setVisibility(View.GONE);
        mRemindLayout.setVisibility(View.GONE);
        mEufyRemindLayout.setVisibility(View.GONE);
        mOverlayBg.setVisibility(View.GONE);
        mCameraBg.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(isBtnPlayShow ? View.VISIBLE : View.GONE);
        mSeekBar.setProgress(0);
        mBtnPlayPause.setBackgroundResource(R.drawable.history_pause_con);
        mTxtCurrentTime.setText("00:00");
        if (!isPortrait) {
            mControlBar.setVisibility(View.INVISIBLE);
            mBtnVideoBack.setVisibility(View.GONE);
        }
        mSeekBar.setEnabled(false);
        // Clears every pending task on handler, including the timeout, auto-hide, seek and rate
        // check; the mHandler progress loop was cancelled above.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(mSpeedRunnable);
    }

    /**
     * getSuperVideo overwrites this value with cloud_path whenever it builds a cloud player.
     */
    public void setPath(String path) {
        mPath = path;
    }

    //设置视频类型以及视频地址等相关信息
    public void setRealTimeVideoInfo(EventData data, boolean isLive, boolean isShow) {
        // The flags are stored even when data is null; a null event leaves the previous mEventData
        // and views unchanged.
        this.isLivingVideo = isLive;
        this.isBtnPlayShow = isShow;

        if (data == null) {
            return;
        }
        mEventData = data;
        if (!TextUtils.isEmpty(mEventData.thumb_path)) {
            mCameraBg.setImageURI(mEventData.thumb_path);
        }
        mControlBar.setVisibility(isLivingVideo ? View.INVISIBLE : View.VISIBLE);
        mBtnVideoBack.setVisibility(View.GONE);
        // The total-time label starts from the event's own length until the progress loop replaces
        // it with the player's duration.
        mTimeLength = mEventData.getVideoTime();
        mTxtTotalTime.setText(StringUtils.stringForTime((int) mTimeLength));
    }

    public void setBackView(int id) {
        mCameraBg.setBackgroundResource(id);
    }

    public void setOnWifiInfoListener(SuperVideoView.OnWifiInfoListener onWifiInfoListener) {
        mOnWifiInfoListener = onWifiInfoListener;
    }

    /**
     * Delivered on the main thread for each posted WifiConfigInfo; the RSSI is turned into a level
     * by WifiUtil and forwarded only if a listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo info) {
        if (mOnWifiInfoListener != null) {
            mOnWifiInfoListener.onWifiInfoListener(WifiUtil.getWifiLevel(info.rssi));
        }
    }

    public interface OnWifiInfoListener {
        void onWifiInfoListener(int level);
    }

    /**
     * Does nothing when the view's context is not an Activity.
     */
    @OnClick(R.id.bt_history_video_back)
    void onVideoBackClick() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * Restarts the existing player without rebuilding it; entering buffering hides the error
     * panels and re-arms the timeout. With no player there is nothing to retry.
     */
    @OnClick(R.id.item_history_btn_retry) //错误重试点击事件
    void onRetryClick() {
        if (mISuperVideo == null) {
            return;
        }

        mISuperVideo.startSV();
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        setBuffering(true);
    }

    /**
     * Stops the rate check and the buffering timers before choosing a panel. It reads mEventData,
     * which is set whenever a player exists. Device type 5 uses the doorbell text panel; every
     * other type uses VideoPlayErrorView.
     */
    private void showErrorRemind(ZMediaResponse response) {
        handler.removeCallbacks(mSpeedRunnable);
        setBuffering(false);
        if (mEventData.device_type == 5) {
            showDoorbellErrorRemind(response);
        } else { //Eufy camera
            showEufyCamOrFloodlightErrorRemind(response);
        }
    }

    //门铃播放器报错
    private void showDoorbellErrorRemind(ZMediaResponse response) {
        // Maps known error codes to messages. Any other code shows the cannot-connect text with
        // the code appended, so code -200 gives that text followed by (-200). A null response, as
        // from the timeout, gives the unable-to-play message.
        String error;
        if (response != null) {
            if (response.mIntRet == MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE) { //离线
                error = getContext().getString(R.string.vdb_live_doorbell_offline);
            } else if (response.mIntRet == MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE) {
                error = getContext().getString(R.string.preview_phone_not_connected_internet);
            } else if (response.mIntRet == MediaErrorCode.ERROR_WAIT_TIMEOUT) {
                error = getContext().getString(R.string.vdb_live_doorbell_cannot_connect_doorbell);
            } else if (response.mIntRet == MediaErrorCode.ERROR_DEV_OFFLINE) {//离线
                error = getContext().getString(R.string.vdb_live_doorbell_offline);
            } else if (response.mIntRet == -113) {//无法连上门铃（网络连接失败）
                error = getContext().getString(R.string.vdb_live_net_error_negative_113);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_FILE_NOT_EXIST) {//录像已经删除
                error = getResources().getString(R.string.events_video_deleted_remind);
            } else {
                error = getContext().getString(R.string.vdb_live_doorbell_cannot_connect_doorbell) + "(" + response.mIntRet + ")";
            }
        } else {
            error = getContext().getString(R.string.preview_unable_live);
        }
        mTxtRemindTitle.setText(error);
        mRemindLayout.setVisibility(View.VISIBLE);
        mOverlayBg.setVisibility(View.VISIBLE);
    }

    //eufy摄像机或泛光灯播放器播放错误提示
    private void showEufyCamOrFloodlightErrorRemind(ZMediaResponse response) {
        // The error view builds its own message from the response and the device type.
        mEufyRemindLayout.updateView(response, null, mEventData.device_type);
        mEufyRemindLayout.setVisibility(View.VISIBLE);
        mOverlayBg.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored until the first frame has rendered, so data arriving early cannot end buffering.
     * After that it cancels the pending spinner and the timeout and leaves buffering.
     */
    private void bufferingEnd() {
        if (!isRendenring) {
            return;
        }
        handler.removeCallbacks(mBufferingRunnable);
        handler.removeCallbacks(mTimeOutRunnable);
        setBuffering(false);
        mOverlayBg.setVisibility(View.GONE);
    }

    /**
     * Only schedules the spinner one second later. Repeated calls can queue several runs, but
     * setBuffering ignores repeats of the current state.
     */
    private void bufferingStart() {
        handler.postDelayed(mBufferingRunnable, 1000);
    }

    /**
     * Resumes from the bar position. With no player it falls back to the full play-click flow;
     * before the first rendered frame it does nothing.
     */
    private void play() {
        MLog.i(TAG, "play--->> isPause = " + isPause + " , isRendering = " + isRendenring + ", Video instance = " + (mISuperVideo == null));
        if (mISuperVideo == null) { //播放器被回收；点击重新开启一个播放器
            playClick();
            return;
        }

        if (!isRendenring) { //是否真正播放
            return;
        }
        isPause = false;
        mBtnPlayPause.setBackgroundResource(R.drawable.history_play_con);
        // The start point is in frames: frame_num times the bar percent, divided by 100 in int
        // arithmetic, so 600 frames at 25% gives 150.
        int currentPosition = mEventData.frame_num * mSeekBar.getProgress() / 100;
        mISuperVideo.startSV(currentPosition);
        if (!(mISuperVideo instanceof NormalVideoView)) {
            handler.postDelayed(mSpeedRunnable, 1000);
        }
        // A Hub player that has already finished is stopped rather than left resumed.
        if (mISuperVideo instanceof HubVideoView) { //Hub类型的视频，若播放结束则停止
            if (((HubVideoView) mISuperVideo).isComplete) {
                onStop();
            }
        }
    }

    /**
     * Needs a rendering player. It stops the rate check so a paused stream, which delivers no
     * data, is not shown as buffering.
     */
    private void pause() {
        MLog.i(TAG, "pause--->> isPause = " + isPause + " , isRendering = " + isRendenring + ", Video instance = " + (mISuperVideo == null));
        if (!isRendenring || mISuperVideo == null) {
            return;
        }

        isPause = true;
        mBtnPlayPause.setBackgroundResource(R.drawable.history_pause_con);
        mISuperVideo.pauseSV();
        handler.removeCallbacks(mSpeedRunnable);
    }

    //视频进度seekBar-- start
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags on a rendering player update the labels here. The time shown is the bar
        // percent of the duration, so 40 on a duration of 90000 gives 36000.
        if (!isRendenring || mISuperVideo == null || !fromUser) {
            return;
        }

        int duration = mISuperVideo.getSVDuration();
        int position = (int) ((seekBar.getProgress() * duration) / 100.0);
        mTxtCurrentTime.setText(StringUtils.stringForTime(position));
        mTxtTotalTime.setText(StringUtils.stringForTime(duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // For Hub players this stops the progress loop so it cannot move the thumb during the
        // drag, and cancels the bar auto-hide; mSeekRunnable restarts the loop afterwards.
        if (mISuperVideo instanceof HubVideoView) {
            mHandler.removeMessages(MSG_START_PROGRESS);
            handler.removeCallbacks(mControlRunnable);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isRendenring || mISuperVideo == null) {
            return;
        }

        // Hub seeks are debounced by 500 ms, replacing any pending seek, and the auto-hide is
        // re-posted (it only acts in landscape).
        if (mISuperVideo instanceof HubVideoView) {
            handler.removeCallbacks(mSeekRunnable);
            handler.postDelayed(mSeekRunnable, 500);
            handler.postDelayed(mControlRunnable, 5000);
        } else {
            // Other players seek by share of the duration, so bar 50 on a duration of 60000 seeks
            // to 30000; playback then resumes if it is not running.
            int duration = mISuperVideo.getSVDuration();
            mISuperVideo.seekSVTo((int) (duration * seekBar.getProgress() / 100.0));
            if (!mISuperVideo.isSVPlaying()) {
                play();
            }
        }
    }

    //播放更新时间条以及播放时间文本
    private void setProgressBarAndTimeView() {
        // Re-sent before any check, so the 200 ms loop keeps running while idle, complete or not
        // yet rendering; only cancelProgressTimer ends it.
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
        if (!isRendenring || mISuperVideo == null || isComplete) {
            return;
        }

        int position = mISuperVideo.getSVCurrentPosition();
        int duration = mISuperVideo.getSVDuration();
        MLog.i(TAG, "position = " + position + ", duration = " + duration);
        int bufPrecent = mISuperVideo.getSVBufferPercentage();

        // Clamping keeps the secondary bar at 100 or below and the position no later than the
        // duration.
        if (bufPrecent > 100) {
            bufPrecent = 100;
        }

        if (position > duration) {
            position = duration;
        }
        // A zero duration is treated as 1 to avoid dividing by zero.
        long seconds = duration == 0 ? 1 : duration;
        // step is the bar percent per unit of duration. Integer division makes it 0 once the
        // duration exceeds 100: a duration of 20 gives 5, and 50000 gives 0.
        int step = 100 / (int) seconds;
        int num = (int) (position * 100) / (int) seconds;
        // While the shown value lies in [num, num+step) it creeps forward by step/5 each refresh;
        // otherwise it snaps to num. With duration 20 and position 4, num is 20 and a shown 20
        // becomes 21. With step 0 the range is empty, so it always snaps.
        if (mProgressNum >= num && mProgressNum < num + step) {
            mProgressNum = mProgressNum + step / 5;
        } else {
            mProgressNum = num;
        }
        mSeekBar.setProgress(mProgressNum);
        mSeekBar.setSecondaryProgress(bufPrecent);
        // The bar becomes draggable only once progress is visible, and a finished Hub player locks
        // it again.
        if (mProgressNum > 0) {
            mSeekBar.setEnabled(true);
        }
        if (mISuperVideo instanceof HubVideoView) {
            if (((HubVideoView) mISuperVideo).isComplete) {
                mSeekBar.setEnabled(false);
            }
        }
        mTxtCurrentTime.setText(StringUtils.stringForTime(position));
        mTxtTotalTime.setText(StringUtils.stringForTime(duration));

    }

    /**
     * Removing first keeps only one refresh chain alive.
     */
    private void startProgressTimer() {
        mHandler.removeMessages(MSG_START_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, delayMillis);
    }

    private void cancelProgressTimer() {
        mHandler.removeMessages(MSG_START_PROGRESS);
    }
    //视频进度seekBar-- end

    //视频双指放大相关
    private boolean isDoubleTapAdded = false;

    /**
     * Runs on every prepare and limits zoom to between 1x and 3x. The flag belongs to this view
     * and the ZoomLayout is reused across players, so the double-tap listener is added once.
     */
    public void initZoomLayout() {
        mZoomLayout.setMinScale(1f);
        mZoomLayout.setMaxScale(3f);
        // A double-tap listener is added the first time the player prepares.
        if (!isDoubleTapAdded) {
            isDoubleTapAdded = true;
            mZoomLayout.addOnDoubleTapListener(new ZoomOnDoubleTapListener(true));
        }
    }

    /**
     * loadLayout uses this to attach the control-bar toggle to the zoom frame.
     */
    public void addOnTapListener(ZoomLayout.OnTapListener onTapListener) {
        mZoomLayout.addOnTapListener(onTapListener);
    }
}
