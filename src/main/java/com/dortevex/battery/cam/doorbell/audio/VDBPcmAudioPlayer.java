package com.dortevex.battery.cam.doorbell.audio;

import android.media.AudioFormat;
import android.media.AudioManager;

import com.dortevex.battery.cam.zmedia.audio.AudioParam;
import com.dortevex.battery.cam.zmedia.audio.PcmAudioPlayer;

/**
 * Plays the doorbell's audio frames through PcmAudioPlayer, in VDBAudioConfig's output format on
 * the given stream type and without the first-frame delay. Live view plays on the voice-call
 * stream (two-way talk, see VDBAudioManager); recordings pass AudioManager.STREAM_MUSIC.
 */
public class VDBPcmAudioPlayer extends PcmAudioPlayer {

    public VDBPcmAudioPlayer() {
        this(AudioManager.STREAM_VOICE_CALL);
    }

    public VDBPcmAudioPlayer(int streamType) {
        super(new AudioParam(VDBAudioConfig.getOutSimpleRate(), VDBAudioConfig.getOutChannelCount() == 1
                ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT),
                streamType, false);
    }
}
