/*
 * Live-view player for a doorbell camera that sends a start-live command through ZmediaUtil and
 * starts local playback only after the matching reply arrives. setSVVideoInfo must run first to
 * store the device data and connection parameters. startSV then attaches a data source, sends the
 * command under a fresh transaction id, prepares the media manager and records a start time.
 * onMediaResponse gets replies on the main thread through EventBus, keeps only its own start-live
 * reply, and either starts playback or stops the video and reports the error. releaseSV
 * unregisters, closes the camera and releases the player.
 */
package com.dortevex.battery.cam.doorbell.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.video.ISuperVideo;
import com.dortevex.battery.cam.common.video.OnVideoInfoListener;
import com.dortevex.battery.cam.doorbell.audio.VDBPcmAudioPlayer;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.ModelStartLive;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.battery.cam.zmedia.video.VideoDataSource;
import com.dortevex.battery.cam.zmedia.video.ZVManager;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

public class VDBRealTimeVideoView extends IjkVideoView implements ISuperVideo {

    private OnVideoInfoListener mOnVideoInfoListener;//开播回调

    private QueryDeviceData mQueryDeviceData;
    /**
     * Built in setSVVideoInfo and null until then, so releaseSV sends no close command for a view
     * that never received device data.
     */
    private MediaAccountInfo mMediaAccountInfo;//连接需要的参数
    private boolean isLive;//是否是直播

    private VDBPcmAudioPlayer mPcmAudioPlayer;//音频播放
    /**
     * Milliseconds from startSV to the start-live reply; e.g. a send at 1,000 and a reply at 1,350
     * give 350.
     */
    private long mConnectTime;
    private long mStartTime = 0;

    private ZMediaCom mZMediaCom;//实时视频返回结果的数据模型
    /**
     * Each outgoing command takes an id from here, so replies can be matched to this view with
     * isMyTransaction.
     */
    private Transactions mTransactions;//事务id

    public VDBRealTimeVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public VDBRealTimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public VDBRealTimeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public VDBRealTimeVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    /**
     * Every constructor registers with EventBus, so each instance needs releaseSV to unregister.
     * The audio player goes to the shared ZMediaManager instance, so the most recently built
     * view's player replaces any earlier one.
     */
    private void initVideoView() {
        EventBus.getDefault().register(this);
        mTransactions = new Transactions();
        mPcmAudioPlayer = new VDBPcmAudioPlayer();
        ZMediaManager.getInstance().setAudioPlayer(mPcmAudioPlayer);
    }

    /**
     * Reached only from a successful start-live reply, so the player begins only once the camera
     * has accepted the command.
     */
    private void prepareRTVideo() {
        super.start();
        LoggingUploadManager.getInstance().openRealTimeVideo();
    }

    /**
     * 实时视频结果返回
     *
     * @param response 视频返回结果的数据模型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        //这里判断了事务id和请求类型
        if (response == null || response.mZMediaCom == null) {
            return;
        }
        // Every registered view receives every ZMediaResponse, so replies to other transactions
        // are dropped here.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // Only responses whose command type is 1700 carry the payload parsed below; any other
        // value is ignored.
        if (response.mZMediaCom.mCommandType != 1700) {
            return;
        }
        Gson gson = new Gson();
        P2PModel model = gson.fromJson(response.mZMediaCom.mValueStr, P2PModel.class);
        if (model.commandType != P2PCommandType.COMMAND_START_LIVE) {
            return;
        } else {
            mZMediaCom = response.mZMediaCom;
            // If no startSV preceded this reply, mStartTime is still 0 and this holds the full
            // wall-clock time.
            mConnectTime = System.currentTimeMillis() - mStartTime;
            if (response.isSuccess()) {
                //开播成功，通知界面显示加载动画
                if (mOnVideoInfoListener != null) {
                    mOnVideoInfoListener.onBuffering(true);
                }
                prepareRTVideo();
            } else {
                //开播失败
                ZMediaManager.getInstance().stopVideo();
                if (mOnVideoInfoListener != null) {
                    mOnVideoInfoListener.onErrorListener(response);
                }
            }
            VDBP2PLog.d("@@ mConnectTime:" + mConnectTime);
        }
    }

    @Override
    public void releaseSV() {
        EventBus.getDefault().unregister(this);
        // device_channel is read from mQueryDeviceData, which setSVVideoInfo sets together with
        // mMediaAccountInfo.
        if (mMediaAccountInfo != null) {
            // 退出时发送关闭摄像头的指令
            ZmediaUtil.closeCamera(
                    mTransactions.createTransaction(),
                    mMediaAccountInfo,
                    mQueryDeviceData.device_channel);
        }
        setOnInfoListener(null);
        setOnVideoInfoListener(null);
        ZMediaManager.getInstance().stopVideo();
        ZMediaManager.getInstance().setAudioPlayer(null);
        super.release(true);
    }

    @Override
    protected IMediaPlayer createPlayer(boolean usemediacodechevc) {
        // The options below only take effect because they are set before the player is returned
        // and prepared.
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(3);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "overlay-format", 842225234L);
        // 丢帧，减少延迟
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 30);
        // 准备完成后不自动开始播放
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        // 设置重连不检测范围
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        // 设置编解码环路滤波的跳过级别
        /* AVDISCARD_NONE =-16, ///< discard nothing
         AVDISCARD_DEFAULT =  0, ///< discard useless packets like 0 size packets in avi
         AVDISCARD_NONREF =  8, ///< discard all non reference
         AVDISCARD_BIDIR  = 16, ///< discard all bidirectional frames
         AVDISCARD_NONKEY = 32, ///< discard all frames except keyframes
         AVDISCARD_ALL    = 48, ///< discard all
        */
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

        // 降低延迟
        if (usemediacodechevc) {
            // These low-latency settings apply only when the caller asks for the HEVC media-codec
            // path.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0);
            //禁用数据缓存
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            //禁用音频
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 1);
            //实时流播放无限buffer
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
            //探测大小 20k
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 20480);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "MAX_QUEUE_SIZE", 0);
        }
        return new TextureMediaPlayer(mediaPlayer);
    }

    /**
     * Live playback reports no buffer, position or duration, so these getters return fixed values.
     */
    @Override
    public int getSVBufferPercentage() {
        return 0;
    }

    @Override
    public int getSVCurrentPosition() {
        return 0;
    }

    @Override
    public int getSVDuration() {
        return 0;
    }

    @Override
    public boolean isSVComplete() {
        return false;
    }

    @Override
    public void pauseAudio() {
        if (mPcmAudioPlayer != null) {
            mPcmAudioPlayer.pause();
        }
    }

    @Override
    public void pauseSV() {

    }

    @Override
    public void seekSVTo(int milliSeconds) {

    }

    @Override
    public void setSVVideoInfo(EventData eventData, boolean isLive) {

    }

    @Override
    public void setSVVideoInfo(QueryDeviceData queryDeviceData, boolean isLive) {
        // A null argument keeps whatever device data was stored before.
        if (queryDeviceData == null) {
            return;
        }
        this.isLive = isLive;
        mQueryDeviceData = queryDeviceData;
        // Connection parameters come from the device's station_conn, and startSV and releaseSV
        // reuse them for every command.
        mMediaAccountInfo = new MediaAccountInfo(
                mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn);
    }

    @Override
    public void setSVVideoPath(String path) {

    }

    @Override
    public void setOnVideoInfoListener(OnVideoInfoListener listener) {
        mOnVideoInfoListener = listener;
    }

    @Override
    public void startAudio() {
        if (mPcmAudioPlayer != null) {
            mPcmAudioPlayer.play();
        }
    }

    @Override
    public void startSV() {
        // Does nothing until setSVVideoInfo has stored device data.
        if (mQueryDeviceData != null) {
            // 未设置 MediaDataSource，需要设置
            if (!isMediaDataSourceExit()) {
                VideoDataSource videoDataSource = new VideoDataSource();
                setMediaDataSource(videoDataSource);
            }
            // 1 only when a decoder handles 2560x1920 HEVC. The same value goes to AVMixManager
            // and to the start-live model so both use one stream type.
            int videoType = MediaUtil.isSupportH265() ? 1 : 0;
            AVMixManager.getInstance().setVideoType(videoType);
            // 发送开始实时视频的指令
            String securityKey = ZVManager.getInstance().getRSAKey(true);// 开流之前获取 rsa 密钥
            ModelStartLive modelStartLive = new ModelStartLive(securityKey, videoType);
            ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo,
                    new P2PModel<>(P2PCommandType.COMMAND_START_LIVE, modelStartLive));
            // 调用预播放接口
            ZMediaManager.getInstance().prepareVideo(isLive);
            LoggingUploadManager.getInstance().startRealTimeVideo();
            // Set after the command is sent, so mConnectTime excludes the time spent building it.
            mStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public void startSV(int milliSeconds) {

    }

    @Override
    public boolean isSVPlaying() {
        return super.isPlaying();
    }

    @Override
    public long getConnectTime() {
        // Returns 0 before any start-live reply has been measured.
        if (mConnectTime <= 0) {
            return 0;
        }
        return mConnectTime;
    }

    @Override
    public long getCommandTime() {
        // Returns 0 until a start-live reply has been stored; after that, it uses that reply's
        // command time.
        if (mZMediaCom == null) {
            return 0;
        }
        return mZMediaCom.commandTime;
    }
}
