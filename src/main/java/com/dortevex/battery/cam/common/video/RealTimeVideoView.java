/*
 * Plays a live camera stream in an IjkVideoView, feeding it frames through a VideoDataSource and
 * playing PCM audio through a player handed to ZMediaManager. Callers first pass device data to
 * setSVVideoInfo, then call startSV, which prepares the media manager, starts playback and sends
 * an open-camera command tagged with a new transaction. The reply comes back over EventBus to
 * onMediaResponse, which acts only on transactions this view created and reports buffering or an
 * error to the listener. releaseSV undoes construction and startup: it unregisters from EventBus,
 * closes the camera, stops video and detaches the audio player.
 */
package com.dortevex.battery.cam.common.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.manager.RealtimeDebugInfo;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.audio.PcmAudioPlayer;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.battery.cam.zmedia.video.VideoDataSource;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.widget.IjkVideoView;

public class RealTimeVideoView extends IjkVideoView implements ISuperVideo {


    private static final String TAG = "RealTimeVideoView";

    private QueryDeviceData mQueryDeviceData;
    private Transactions mTransactions;
    private OnVideoInfoListener mOnVideoInfoListener;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Passed to ZMediaManager.prepareVideo when startSV runs, and set together with the device
     * data in setSVVideoInfo.
     */
    private boolean isLive;
    private PcmAudioPlayer mPcmAudioPlayer;
    /**
     * Holds the last start-command reply so getConnectTime and getCommandTime can report its
     * timings; stays null until a reply for this view arrives.
     */
    private ZMediaCom mZMediaCom;

    public RealTimeVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public RealTimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public RealTimeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * All three constructors call this. Registering here means the view receives ZMediaResponse
     * events from creation until releaseSV unregisters it. The audio player installed on
     * ZMediaManager is the one that startAudio and pauseAudio control.
     */
    private void initVideoView() {
        EventBus.getDefault().register(this);
        mTransactions = new Transactions();
        mPcmAudioPlayer = new PcmAudioPlayer();
        ZMediaManager.getInstance().setAudioPlayer(mPcmAudioPlayer);
    }

    private void prepareRTVideo() {
        super.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null) {
            return;
        }
        // Other commands' replies travel on the same bus, so only transactions created by this
        // view's mTransactions are handled.
        if (mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            switch (response.mZMediaCom.mCommandType) {
                // APP_CMD_START_REALTIME_MEDIA
                case 1003:
                    MLog.i("VideoProfiler", "APP_CMD_START_REALTIME_MEDIA result:" + response.mIntRet);

                    // Stored before the success check, so the timing getters also reflect a failed
                    // start.
                    mZMediaCom = response.mZMediaCom;

                    if (response.isSuccess()) {
                        if (mOnVideoInfoListener != null) {
                            //发送收到的消息可以去loading了
                            mOnVideoInfoListener.onBuffering(true);
                        }
                    }else {
                        MLog.i(TAG, "alex rcv start real time cmd, code = " + response.mIntRet);

                        // On failure, the video pipeline prepared by startSV is stopped before the
                        // listener hears about the error.
                        ZMediaManager.getInstance().stopVideo();

                        if(mOnVideoInfoListener!=null) {
                            mOnVideoInfoListener.onErrorListener(response);
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void releaseSV() {
        EventBus.getDefault().unregister(this);

        // mMediaAccountInfo is only set by setSVVideoInfo after a non-null mQueryDeviceData is
        // assigned, so the channel read below always finds a device. If no info was ever set, no
        // close command is sent.
        if (mMediaAccountInfo != null) {
            ZmediaUtil.closeCamera(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel);
        }
        setOnInfoListener(null);
        setOnVideoInfoListener(null);
        ZMediaManager.getInstance().stopVideo();
        // Clears the player installed in initVideoView, so ZMediaManager no longer holds this
        // view's audio player.
        ZMediaManager.getInstance().setAudioPlayer(null);
        super.release(true);
    }


    @Override
    public void setSVVideoPath(String path) {

    }

    @Override
    public void setSVVideoInfo(QueryDeviceData data, boolean live) {
        if (data == null) {
            return;
        }
        isLive = live;
        mQueryDeviceData = data;

        // Built from the station connection fields. startSV and releaseSV pass it to open and
        // close the camera.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn);

    }

    @Override
    public void setSVVideoInfo(EventData data, boolean live) {

    }

    @Override
    public void setOnVideoInfoListener(OnVideoInfoListener onVideoInfoListener) {
        mOnVideoInfoListener = onVideoInfoListener;
    }

    @Override
    public void pauseAudio() {
        if (mPcmAudioPlayer != null) {
            mPcmAudioPlayer.pause();
        }

    }

    @Override
    public void startAudio() {
        if (mPcmAudioPlayer != null) {
            mPcmAudioPlayer.play();
        }

    }

    @Override
    public void startSV() {
        // Without device info there is no station or channel to stream from, so nothing starts.
        if (mQueryDeviceData == null) {
            return;
        }
        // The data source is created once and reused on later starts. An integrated device gets
        // channel -1; any other device gets device_channel, so channel 2 yields a source for
        // station_sn on channel 2. openCamera below still receives device_channel in both cases.
        if (!isMediaDataSourceExit()) {
            int channel = mQueryDeviceData.isIntegratedDevice() ? -1 :mQueryDeviceData.device_channel;
            setMediaDataSource(new VideoDataSource(mQueryDeviceData.station_sn, channel));
        }

        MLog.i("RealTimeVideoView", "open camera " + "APP_CMD_START_REALTIME_MEDIA");

        AVMixManager.getInstance().setVideoType(0);
        MLog.i("VideoProfiler"," ZmediaUtil.openCamera()");

        // Prepares the media manager in live or non-live mode and starts the player, then sends
        // the open command. That command's transaction is what onMediaResponse later matches
        // against.
        ZMediaManager.getInstance().prepareVideo(isLive);
        prepareRTVideo();
        ZmediaUtil.openCamera(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);

        RealtimeDebugInfo.getInstance().start();

        //实时播放上报
        LoggingUploadManager.getInstance().startRealTimeVideo();
    }

    @Override
    public void pauseSV() {

    }

    @Override
    public void seekSVTo(int position) {

    }

    @Override
    public boolean isSVPlaying() {
        return super.isPlaying();
    }

    @Override
    public int getSVDuration() {
        // Duration, position, completion and buffer queries return fixed values here rather than
        // tracking the stream.
        return 0;
    }

    @Override
    public int getSVCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isSVComplete() {
        return false;
    }

    @Override
    public int getSVBufferPercentage() {
        return 0;
    }

    @Override
    public long getConnectTime() {
        // Returns 0 until a start reply has been received.
        return mZMediaCom == null ? 0 : mZMediaCom.connectTime;
    }

    @Override
    public long getCommandTime() {
        return mZMediaCom == null ? 0 : mZMediaCom.commandTime;
    }

    @Override
    public void startSV(int index) {

    }
}
