/*
 * Plays audio frames through an AudioTrack in stream mode, as 16 kHz mono 16-bit PCM unless an
 * AudioParam is given. prepare() creates the track, an AacDecode and one consumer thread, then
 * marks the player prepared. setDataSource queues frames, and the thread passes each one to
 * mIConsumer, which writes it to the track and decodes AAC first. play, pause and stop act only
 * while the player is prepared. release clears the queue, frees the track and decoder and
 * interrupts the thread.
 */
package com.dortevex.battery.cam.zmedia.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dortevex.battery.cam.zmedia.process.Consumer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class PcmAudioPlayer implements IAudio {

    private static final String TAG = "PcmAudioPlayer";

    private static final int DEFAULT_QUEUE_LENGTH = 100;

    private int playerStatus = AudioStatus.PLAYER_NOT_READY_STATUS;

    private int audioStatus = AudioStatus.AUDIO_NOT_STATUS;

    private AudioParam mAudioParam;

    private Thread mZAuThread;

    private ZAuConsumer mZAuConsumer;

    private BlockingQueue<ZAudioData> queue;

    private AudioTrack mAudioTrack;

    private AacDecode mAacDecode;

    private String mPath = null;

    //first delay 160ms
    private volatile boolean isDelayFirst = true;

    private int mStreamType = AudioManager.STREAM_MUSIC;

    /**
     * mDelayFirst keeps the configured choice. play() copies it into isDelayFirst, so every play
     * restarts the 160 ms first-frame delay, and volatile lets the consumer thread see that reset.
     */
    private boolean mDelayFirst = true;


    public PcmAudioPlayer() {
        mAudioParam = new AudioParam(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        queue = new LinkedBlockingDeque<>(DEFAULT_QUEUE_LENGTH);
        mZAuConsumer = new ZAuConsumer(queue);
        mZAuConsumer.setIconsumer(mIConsumer);
    }

    public PcmAudioPlayer(AudioParam audioParam) {
        this();
        // The track is created later, in prepare(), so it uses the replaced AudioParam.
        this.mAudioParam = audioParam;
    }

    /** A player in the given format and stream, with or without the first-frame delay. */
    protected PcmAudioPlayer(AudioParam audioParam, int streamType, boolean delayFirst) {
        this();
        mAudioParam = audioParam;
        mStreamType = streamType;
        mDelayFirst = delayFirst;
        isDelayFirst = delayFirst;
    }

    /**
     * Field initializers run before any constructor body, so this callback already exists when the
     * constructor passes it to setIconsumer. The 160 ms sleep runs on the consumer thread outside
     * the player lock.
     */
    private Consumer.IConsumer<ZAudioData> mIConsumer = new Consumer.IConsumer<ZAudioData>() {
        @Override
        public void consume(ZAudioData zAudioData) {
            if (isDelayFirst) {
                try {
                    Thread.sleep(160);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isDelayFirst = false;
            }
            writeData(zAudioData.data, zAudioData.audio_type);
        }
    };

    private synchronized void writeData(byte[] audioClip, int audioType) {
        // Nothing is written before prepare() or after release(), because the track is null then.
        if (mAudioTrack == null || mPath != null) {
            return;
        }
        if (null == mAacDecode) {
            return;
        }
        try {
            if (audioClip != null) {
                int len = audioClip.length;
                if (len > 0) {
                    // Only AUDIO_AAC is decoded; any other type is written to the track as is. A
                    // null or empty decode result is skipped.
                    if (audioType == ZAudioData.AUDIO_AAC) {
                        //transform from aac to pcm
                        audioClip = mAacDecode.decode(audioClip, audioClip.length);
                    }
                    if (null != audioClip && audioClip.length > 0) {
                        mAudioTrack.write(audioClip, 0, audioClip.length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private synchronized void createAudioTrack() {
        if (null == mAudioTrack) {
            // Uses the minimum buffer size that AudioTrack reports for this rate, channel mask and
            // encoding.
            int theBufferSize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, 
            		mAudioParam.mChannel, mAudioParam.mSampleBit);
            mAudioTrack = new AudioTrack(mStreamType, mAudioParam.mFrequency, 
            		mAudioParam.mChannel, mAudioParam.mSampleBit, theBufferSize, AudioTrack.MODE_STREAM);
        }
        if (null == mAacDecode) {
            mAacDecode = new AacDecode();
        }
    }


    private synchronized void createWorkThread() {
        // The thread is created only when none exists, so repeated prepare() calls share one
        // consumer thread.
        if (null == mZAuThread) {
            mZAuThread = new Thread(mZAuConsumer, "PcmAudioThread");
            mZAuThread.setPriority(Thread.NORM_PRIORITY);
            mZAuThread.start();
        }
    }

    private synchronized boolean isPlayerAvailable() {
        return playerStatus == AudioStatus.PLAYER_PREPARED_STATUS ? true : false;
    }


    @Override
    public synchronized int getAudioStatus() {
        return audioStatus;
    }

    @Override
    public synchronized int getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public synchronized void prepare() {
        createAudioTrack();
        createWorkThread();
        playerStatus = AudioStatus.PLAYER_PREPARED_STATUS;
    }

    @Override
    public synchronized boolean play() {
        if (!isPlayerAvailable()) {
            return false;
        }
        isDelayFirst = mDelayFirst;
        audioStatus = AudioStatus.AUDIO_PLAYING_STATUS;
        mAudioTrack.play();

        return true;
    }

    @Override
    public synchronized boolean pause() {
        if (!isPlayerAvailable()) {
            return false;
        }
        audioStatus = AudioStatus.AUDIO_PAUSE_STATUS;
        mAudioTrack.pause();

        return true;
    }

    @Override
    public synchronized boolean stop() {
        if (!isPlayerAvailable()) {
            return false;
        }
        audioStatus = AudioStatus.AUDIO_STOP_STATUS;
        mAudioTrack.stop();

        return true;
    }

    @Override
    public synchronized void release() {
        queue.clear();
        if (null != mAudioTrack) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if (null != mZAuThread && !mZAuThread.isInterrupted()) {
            mZAuThread.interrupt();
        }
        if (null != mAacDecode) {
            mAacDecode.release();
            mAacDecode = null;
        }
        audioStatus = AudioStatus.AUDIO_NOT_STATUS;
        // From here on isPlayerAvailable is false, so play, pause and stop return false and
        // setDataSource drops frames.
        playerStatus = AudioStatus.PLAYER_RELEASED_STATUS;
    }

    @Override
    public synchronized void setDataSource(ZAudioData data) {
        if (data == null || data.data == null) {
            return;
        }
        if (!isPlayerAvailable()) {
            return;
        }
        // Once 100 frames are queued, all of them are discarded before the new one is added, so
        // the new frame becomes the only item and the backlog never exceeds 100 frames.
        if (queue.size() >= DEFAULT_QUEUE_LENGTH) { 
            queue.clear();
        }
        queue.offer(data);
    }

}
