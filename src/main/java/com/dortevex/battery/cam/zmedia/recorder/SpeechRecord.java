package com.dortevex.battery.cam.zmedia.recorder;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

/**
 * An AudioRecord for speech: echo cancelling, noise suppression and gain control are switched on
 * for its session where the phone offers them.
 */
public class SpeechRecord extends AudioRecord {

    public SpeechRecord(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize,
                        boolean aec, boolean ns, boolean agc) {
        super(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        int sessionId = getAudioSessionId();
        if (aec && AcousticEchoCanceler.isAvailable()) {
            enable(AcousticEchoCanceler.create(sessionId));
        }
        if (ns && NoiseSuppressor.isAvailable()) {
            enable(NoiseSuppressor.create(sessionId));
        }
        if (agc && AutomaticGainControl.isAvailable()) {
            enable(AutomaticGainControl.create(sessionId));
        }
    }

    private static void enable(android.media.audiofx.AudioEffect effect) {
        if (effect != null) {
            effect.setEnabled(true);
        }
    }
}
