package com.dortevex.battery.cam.zmedia.mix;

import com.dortevex.battery.cam.zmedia.MagicJNI;
import com.dortevex.battery.cam.zmedia.audio.IAudio;
import com.dortevex.battery.cam.zmedia.audio.ZAudioData;
import com.dortevex.battery.cam.zmedia.model.ResolutionInfo;
import com.dortevex.battery.cam.zmedia.model.ZVData;
import com.dortevex.battery.cam.zmedia.process.Consumer;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.StringUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Plays out the decrypted audio and video frames in stream time: video goes to the native
 * demuxer through MagicJNI (whose output the player reads from VideoDataManager), audio to the
 * current audio player. Live view catches up by playing without waits when the buffer runs long
 * (JitterMan); playback of recordings keeps the stream's pace.
 */
public class AVMixManager {

    private static final String TAG = "AVMixManager";
    private static final int DEFAULT_QUEUE_LENGTH = 300;

    private static volatile AVMixManager instance;

    private final BlockingQueue<AVData> mQueue = new LinkedBlockingDeque<>(DEFAULT_QUEUE_LENGTH);
    private final TimeStampTool mTimeStampTool = new TimeStampTool();
    private final JitterMan mJitterMan = new JitterMan();
    private final ResolutionInfo mResolutionInfo = new ResolutionInfo();

    private volatile IAudio mAudioPlayer;
    private volatile VideoCallBackListener mVideoCallBackListener;
    private volatile int mVideoType;
    private volatile boolean isRunning;
    private volatile boolean mIsLive;
    private Thread mMixThread;

    private long mPreDelayTime;
    private volatile long mLastPutVideoTime, mLastPlayVideoTime, mLastPutAudioTime, mLastPlayAudioTime;

    private AVMixManager() {
    }

    public static AVMixManager getInstance() {
        if (instance == null) {
            synchronized (AVMixManager.class) {
                if (instance == null) {
                    instance = new AVMixManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a fresh mix; live picks the catch-up behaviour of live view.
     */
    public synchronized void start(boolean live) {
        stop();
        historyReset();
        mIsLive = live;
        isRunning = true;
        mMixThread = new Thread(new MixConsumer(mQueue), "AVMixThread");
        mMixThread.start();
    }

    public synchronized void stop() {
        isRunning = false;
        if (mMixThread != null) {
            mMixThread.interrupt();
            mMixThread = null;
        }
        mQueue.clear();
    }

    public synchronized void release() {
        stop();
        mAudioPlayer = null;
        mVideoCallBackListener = null;
        instance = null;
    }

    /**
     * Queues a frame while the mix runs; type 2 is video, 1 audio. A full queue is dropped whole.
     */
    public void putData(ZVData data, int type) {
        if (!isRunning || data == null || data.data == null) {
            return;
        }
        if (mQueue.size() >= DEFAULT_QUEUE_LENGTH) {
            mQueue.clear();
        }
        if (type == ZVData.VIDEO_TYPE) {
            mLastPutVideoTime = data.timeStamp;
        } else {
            mLastPutAudioTime = data.timeStamp;
        }
        mQueue.offer(new AVData(data, type));
    }

    /**
     * After a seek the queued frames and the clocks start over.
     */
    public void historyReset() {
        mQueue.clear();
        mTimeStampTool.reset();
        mJitterMan.reset();
        mPreDelayTime = 0;
        mLastPutVideoTime = mLastPlayVideoTime = mLastPutAudioTime = mLastPlayAudioTime = 0;
    }

    /**
     * How far, in ms of stream time, the queued video runs ahead of what has been played; with
     * speak the audio backlog counts too.
     */
    public long getDelayTime(boolean speak) {
        long delay = Math.max(mLastPutVideoTime - mLastPlayVideoTime, 0);
        if (speak) {
            delay = Math.max(delay, mLastPutAudioTime - mLastPlayAudioTime);
        }
        return delay;
    }

    public void setAudioPlayer(IAudio track) {
        mAudioPlayer = track;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public void setVideoCallBackListener(VideoCallBackListener listener) {
        mVideoCallBackListener = listener;
    }

    /**
     * Played stream time in ms.
     */
    public long getCurrentTime() {
        return mTimeStampTool.pt_time;
    }

    public int getQueueLen() {
        return mQueue.size();
    }

    public ResolutionInfo getResolutionInfo() {
        return mResolutionInfo.getResolutionInfo();
    }

    private void playAudio(AVData avData) {
        ZVData data = avData.zvData;
        IAudio player = mAudioPlayer;
        if (player != null) {
            player.setDataSource(new ZAudioData(data.data, data.len, data.timeStamp, data.audioType));
        }
        mLastPlayAudioTime = data.timeStamp;
    }

    private void playVideo(AVData avData) throws InterruptedException {
        ZVData data = avData.zvData;
        if (data.width > 0 && data.height > 0) {
            mResolutionInfo.setResolutionInfo(data.width, data.height);
        }
        if (mIsLive) {
            int bufferLength = mQueue.size();
            long delay = getDelayTime(false);
            mJitterMan.addSampling(bufferLength);
            mJitterMan.calculateJitter();
            mJitterMan.judgeRunmode(bufferLength, mPreDelayTime, delay);
            mPreDelayTime = delay;
        }
        if (mJitterMan.isRunMode()) {
            mJitterMan.modeRun();
            mTimeStampTool.addTimeStampInRunMode(avData);
        } else {
            mTimeStampTool.addTimeStamp(avData);
        }
        long wait = mTimeStampTool.getDelayTime();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        if (!isRunning) {
            return;
        }
        MagicJNI.sendMagicData(data.data, data.len, data.timeStamp, StringUtils.byteArrayToStr(data.sn),
                data.channel, mVideoType);
        mLastPlayVideoTime = data.timeStamp;
        VideoCallBackListener listener = mVideoCallBackListener;
        if (listener != null) {
            listener.isVideoCallback(data.len);
        }
    }

    private class MixConsumer extends Consumer<AVData> {

        MixConsumer(BlockingQueue<AVData> queue) {
            super(queue);
        }

        @Override
        protected void consumeItem(AVData item) {
            if (item.type == ZVData.VIDEO_TYPE) {
                try {
                    playVideo(item);
                } catch (InterruptedException e) {
                    MLog.i(TAG, "mix stopped");
                    Thread.currentThread().interrupt();
                }
            } else {
                playAudio(item);
            }
        }
    }

    /**
     * Told the byte count of each video frame played, so views can show the data rate.
     */
    public interface VideoCallBackListener {
        void isVideoCallback(int size);
    }
}
