/*
 * Plays a recorded event clip pulled through the media layer rather than from a file path, and
 * exposes it through ISuperVideo. Callers first pass an EventData to setSVVideoInfo. startSV then
 * opens the recording on the device's station, installs a data source, a decryption key and an
 * audio player, and starts the underlying IjkVideoView. Later play, pause, seek and release
 * requests go out as record-control commands. Each command carries a transaction from
 * mTransactions, which the EventBus handlers use to pick out replies meant for this view, and
 * seek, position and completion state are tracked from those replies and from AVMixManager.
 */
package com.dortevex.battery.cam.history.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.video.ISuperVideo;
import com.dortevex.battery.cam.common.video.OnVideoInfoListener;
import com.dortevex.battery.cam.doorbell.audio.VDBPcmAudioPlayer;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.history.model.HistoryVideoResponse;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.audio.PcmAudioPlayer;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.battery.cam.zmedia.video.VideoDataSource;
import com.dortevex.battery.cam.zmedia.video.ZVManager;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

/**
 * @description 历史视频
 */
public class HubVideoView extends IjkVideoView implements ISuperVideo {
    private static final String TAG = "HubVideoView";
    private EventData mEventData;
    private long mTimeLength;
    private MediaAccountInfo mMediaAccountInfo;
    private Transactions mTransactions;
    private OnVideoInfoListener mOnVideoInfoListener;
    /**
     * Last position read from AVMixManager; returned unchanged while a seek is pending.
     */
    private int mCurrentPosition;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * Set by onVideoResponse and read by isSVComplete together with the mixer queue length.
     */
    public boolean isComplete=false;
    /**
     * True from seekSVTo until the matching control reply arrives in onMediaResponse.
     */
    private boolean isseekSV=false;
    /**
     * Stored by setSVVideoInfo and passed to the media manager each time playback is prepared.
     */
    private boolean isLive;
    public HubVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public HubVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public HubVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public HubVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    /**
     * 初始化 VideoView
     */
    private void initVideoView(){
        // Registration lasts until releaseSV unregisters, so each constructed view must be
        // released to stop receiving events.
        EventBus.getDefault().register(this);
        mTransactions=new Transactions();
    }

    /**
     * 准备视频传输
     * */
    private void prepareRTVideo() {
        // Only called from startSV after setMediaDataSource, so the player starts with the
        // VideoDataSource already installed.
        ZMediaManager.getInstance().prepareVideo(isLive);
        super.start();
    }

    /**
     * 将成功、失败的结果通知 OnVideoInfoListener
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // The default bus is shared, so a reply whose transaction this view's mTransactions does
        // not recognise is dropped here rather than acted on.
        if (response==null||response.mZMediaCom==null||!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // 1025: 打开录像, 1026: 录像控制
        if(response.mZMediaCom.mCommandType ==1025){
            if (response.isSuccess()) {
                if(mOnVideoInfoListener!=null){
                    mOnVideoInfoListener.onBuffering(true);
                }
            } else {
                if(mOnVideoInfoListener!=null){
                    mOnVideoInfoListener.onErrorListener(response);
                }
            }
        }else if(response.mZMediaCom.mCommandType ==1026){
            // Cleared whether the control succeeded or failed, so getSVCurrentPosition resumes
            // reading live positions either way.
            isseekSV=false;
            if (response.isSuccess()) {
                AVMixManager.getInstance().historyReset();
            }
        }
    }


    @Override
    public void releaseSV() {
        // Unregistering first means no replies, including one to the control command sent below,
        // reach this view during teardown.
        EventBus.getDefault().unregister(this);

        // mMediaAccountInfo is only set alongside mEventData in setSVVideoInfo, so this check also
        // guards the mEventData access.
        if (mMediaAccountInfo != null) {
            ZmediaUtil.recordCTRL(mTransactions.createTransaction(),mMediaAccountInfo,0,2,0,mEventData.cipher_user_id);
        }
        setOnInfoListener(null);
        setOnVideoInfoListener(null);
        ZMediaManager.getInstance().stopVideo();
        ZMediaManager.getInstance().setAudioPlayer(null);
        super.release(true);
    }

    @Override
    public void setSVVideoInfo(EventData eventData, boolean isLive) {
        // A null event is ignored and any earlier event data stays in place.
        if(eventData==null)return;
        this.isLive=isLive;
        mEventData = eventData;
        // Writes into the caller's EventData, filling an empty cipher_user_id from the signed-in
        // account before it is used for keys and commands.
        if(TextUtils.isEmpty(mEventData.cipher_user_id)){
            mEventData.cipher_user_id= AnkerAccountManager.getInstance().getUserId();
        }
        mMediaAccountInfo = new MediaAccountInfo(mEventData.app_conn, mEventData.p2p_did, mEventData.station_sn);
        // The duration is taken once here; getSVDuration returns this value narrowed to int.
        mTimeLength = mEventData.getVideoTime();
    }

    @Override
    public void setSVVideoInfo(QueryDeviceData queryDeviceData, boolean isLive) {

    }

    @Override
    public void setSVVideoPath(String videoPath) {
  
    }

    @Override
    public void setOnVideoInfoListener(OnVideoInfoListener listener) {
        this.mOnVideoInfoListener = listener;
    }

    @Override
    public void startSV() {
        if (mEventData != null) {
            QueryDeviceData queryDeviceData = DeviceDataManager.getInstance().getDeviceData(mEventData.device_sn);
            // Without device data for the event's device nothing is opened or sent.
            if (queryDeviceData == null) return;
            // When a data source already exists the recording is not reopened; only a control
            // command is sent to continue playback.
            if (!isMediaDataSourceExit()) {
                int saveType = mEventData.getBestStoragePathType();
                AVMixManager.getInstance().setVideoType(saveType);
                // An integrated device uses channel -1; any other device uses its own
                // device_channel.
                int deviceChannel = queryDeviceData.isIntegratedDevice() ?  -1 : queryDeviceData.device_channel;
                setMediaDataSource(new VideoDataSource(queryDeviceData.station_sn,deviceChannel));
                // The private key is installed before openRecord so the player has it when data
                // for the new recording arrives.
                ZVManager.getInstance().putRSAPriKey(DataManager.getFaceDataManager().getCipherPriKey(mEventData.cipher_id, mEventData.cipher_user_id));
                if (mEventData.device_type == 5) {
                    ZMediaManager.getInstance().setAudioPlayer(new VDBPcmAudioPlayer(3));
                } else {
                    ZMediaManager.getInstance().setAudioPlayer(new PcmAudioPlayer());
                }
                VDBP2PLog.i("startSV mPath = " + mEventData.getBestStoragePath());
                // The reply to this open is matched in onMediaResponse, which reports buffering on
                // success or the error to the listener.
                ZmediaUtil.openRecord(mTransactions.createTransaction(),
                        mMediaAccountInfo, 0, mEventData.getBestStoragePath(), mEventData.cipher_user_id);
                prepareRTVideo();
            }else{
                ZmediaUtil.recordCTRL(mTransactions.createTransaction(),mMediaAccountInfo,0,0,0,mEventData.cipher_user_id);
            }
        }
    }

    /** from 大于 0 时跳转到该位置，否则继续播放
     */
    @Override
    public void startSV(int from) {
        if (mEventData != null) {
            QueryDeviceData queryDeviceData = DeviceDataManager.getInstance().getDeviceData(mEventData.device_sn);
            if (queryDeviceData == null) return;
            if (!isMediaDataSourceExit()) {
                int saveType = mEventData.getBestStoragePathType();
                AVMixManager.getInstance().setVideoType(saveType);
                int deviceChannel = queryDeviceData.isIntegratedDevice() ?  -1 : queryDeviceData.device_channel;
                setMediaDataSource(new VideoDataSource(queryDeviceData.station_sn,deviceChannel));
                ZVManager.getInstance().putRSAPriKey(DataManager.getFaceDataManager().getCipherPriKey(mEventData.cipher_id, mEventData.cipher_user_id));
                if (mEventData.device_type == 5) {
                    ZMediaManager.getInstance().setAudioPlayer(new VDBPcmAudioPlayer(3));
                } else {
                    ZMediaManager.getInstance().setAudioPlayer(new PcmAudioPlayer());
                }
                VDBP2PLog.i("startSV mPath = " + mEventData.getBestStoragePath());
                ZmediaUtil.openRecord(mTransactions.createTransaction(),
                        mMediaAccountInfo, 0, mEventData.getBestStoragePath(), mEventData.cipher_user_id);
                prepareRTVideo();
            }else{
                // A positive from sends control code 3 with that position; from of 0 or below
                // takes the same path as startSV, so startSV(0) and startSV() behave alike.
                if(from>0){
                    ZmediaUtil.recordCTRL(mTransactions.createTransaction(),mMediaAccountInfo, 0,3, from, mEventData.cipher_user_id);
                }else {
                    ZmediaUtil.recordCTRL(mTransactions.createTransaction(), mMediaAccountInfo, 0, 0, 0,mEventData.cipher_user_id);
                }
            }
        }
    }

    @Override
    public void startAudio() {

    }


    @Override
    public void pauseSV() {
        // Sends nothing before setSVVideoInfo has supplied event data.
        if (mMediaAccountInfo != null) {
            ZmediaUtil.recordCTRL(mTransactions.createTransaction(),mMediaAccountInfo,0,1,0,mEventData.cipher_user_id);
        }
    }

    @Override
    public void pauseAudio() {

    }

    @Override
    public int getSVDuration() {
        return (int) mTimeLength;
    }

    @Override
    public int getSVCurrentPosition() {
        if(!isseekSV) {
            // While isseekSV is true the cached value is kept, so the reported position does not
            // flick back to the pre-seek time before the seek is acknowledged.
            mCurrentPosition = (int) AVMixManager.getInstance().getCurrentTime();
        }
        return mCurrentPosition;
    }

    @Override
    public void seekSVTo(int position) {
        if (mEventData != null) {
            isseekSV=true;
            // Converts a percentage into a frame index by multiplying first: frame_num 300 and
            // position 50 give 300*50/100 = 150; with frame_num 7 the same percentage gives
            // 350/100 = 3, where dividing first would give 0.
            int seek = mEventData.frame_num * position / 100;
            // This sends control code 3 with the computed frame even if mMediaAccountInfo is still
            // null.
            ZmediaUtil.recordCTRL(mTransactions.createTransaction(),mMediaAccountInfo,0,3,seek, mEventData.cipher_user_id);
        }
    }

    @Override
    public long getCommandTime() {
        return 0;
    }

    @Override
    public long getConnectTime() {
        return 0;
    }

    @Override
    public boolean isSVPlaying() {
        return super.isPlaying();
    }

    @Override
    public int getSVBufferPercentage() {
       return 0;
    }
    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener){
        mOnCompletionListener=listener;
    }

    @Override
    public boolean isSVComplete() {
        // Both conditions must hold: with isComplete true but three entries still queued in the
        // mixer, the result is false.
        boolean result=isComplete && AVMixManager.getInstance().getQueueLen() <= 0;
        // The listener fires with a null player on every call that returns true, so a caller
        // polling this method is notified each time.
        if(result&&mOnCompletionListener!=null){
            mOnCompletionListener.onCompletion(null);
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoResponse(HistoryVideoResponse event) {
        if(event==null)return;
        if (event.mCommandType == 1026) {
            // Only SD card events are marked complete here, and only on control type 2 within a
            // 1026 reply.
            if(mEventData!=null&&mEventData.storage_type==EventData.STORAGE_TYPE_SDCARD){
                int ctrlType=event.mControlType;
                if(ctrlType==2){
                    isComplete=true;
                }
            }


        }
    }
}
