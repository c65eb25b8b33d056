package com.dortevex.battery.cam.doorbell.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dortevex.battery.cam.zmedia.audio.AacDecode;
import com.dortevex.battery.cam.zmedia.audio.AudioStatus;
import com.dortevex.battery.cam.zmedia.audio.IAudio;
import com.dortevex.battery.cam.zmedia.audio.ZAuConsumer;
import com.dortevex.battery.cam.zmedia.audio.ZAudioData;
import com.dortevex.battery.cam.zmedia.process.Consumer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Plays the doorbell's audio frames: setDataSource queues them, a worker thread decodes AAC to PCM
 * and writes it to an AudioTrack in VDBAudioConfig's output format on the given stream type. Live
 * view plays on the voice-call stream (two-way talk, see VDBAudioManager); recordings pass
 * AudioManager.STREAM_MUSIC.
 */
public class VDBPcmAudioPlayer implements IAudio {
    private static final int DEFAULT_QUEUE_LENGTH = 100;

    private final int mStreamType;
    private final BlockingQueue<ZAudioData> queue = new LinkedBlockingDeque<>(DEFAULT_QUEUE_LENGTH);
    private final ZAuConsumer mZAuConsumer = new ZAuConsumer(queue);
    private int playerStatus = AudioStatus.PLAYER_NOT_READY_STATUS;
    private int audioStatus = AudioStatus.AUDIO_NOT_STATUS;
    private Thread mZAuThread;
    private AudioTrack mAudioTrack;
    private AacDecode mAacDecode;

    public VDBPcmAudioPlayer() {
        this(AudioManager.STREAM_VOICE_CALL);
    }

    public VDBPcmAudioPlayer(int streamType) {
        mStreamType = streamType;
        mZAuConsumer.setIconsumer(new Consumer.IConsumer<ZAudioData>() {
            @Override
            public void consume(ZAudioData zAudioData) {
                writeData(zAudioData.data, zAudioData.audio_type);
            }
        });
    }

    private synchronized void writeData(byte[] audioClip, int audioType) {
        if (mAudioTrack == null || mAacDecode == null || audioClip == null || audioClip.length == 0) {
            return;
        }
        try {
            if (audioType == ZAudioData.AUDIO_AAC) {
                audioClip = mAacDecode.decode(audioClip, audioClip.length);
            }
            if (audioClip != null && audioClip.length > 0) {
                mAudioTrack.write(audioClip, 0, audioClip.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        if (mAudioTrack == null) {
            int channel = VDBAudioConfig.getOutChannelCount() == 1
                    ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            int bufferSize = AudioTrack.getMinBufferSize(VDBAudioConfig.getOutSimpleRate(), channel,
                    AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(mStreamType, VDBAudioConfig.getOutSimpleRate(), channel,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
        if (mAacDecode == null) {
            mAacDecode = new AacDecode();
        }
        if (mZAuThread == null) {
            mZAuThread = new Thread(mZAuConsumer, "VDBPcmAudioThread");
            mZAuThread.start();
        }
        playerStatus = AudioStatus.PLAYER_PREPARED_STATUS;
    }

    private boolean isPlayerAvailable() {
        return playerStatus == AudioStatus.PLAYER_PREPARED_STATUS;
    }

    @Override
    public synchronized boolean play() {
        if (!isPlayerAvailable()) {
            return false;
        }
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
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if (mZAuThread != null) {
            mZAuThread.interrupt();
        }
        if (mAacDecode != null) {
            mAacDecode.release();
            mAacDecode = null;
        }
        audioStatus = AudioStatus.AUDIO_NOT_STATUS;
        playerStatus = AudioStatus.PLAYER_RELEASED_STATUS;
    }

    @Override
    public synchronized void setDataSource(ZAudioData data) {
        if (data == null || data.data == null || !isPlayerAvailable()) {
            return;
        }
        if (queue.size() >= DEFAULT_QUEUE_LENGTH) {
            queue.clear();
        }
        queue.offer(data);
    }
}
