/*
 * Extends the platform recorder so the three speech effects are bound to its audio session when it
 * is built and freed in release. Each flag only requests an effect. An effect is created only when
 * the platform reports it available, and the helpers skip any effect left null.
 */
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

    private AcousticEchoCanceler mAec;
    private NoiseSuppressor mNs;
    private AutomaticGainControl mAgc;

    public SpeechRecord(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize,
                        boolean aec, boolean ns, boolean agc) {
        super(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        // Effects attach by session id, so they act on this recorder's capture alone.
        int sessionId = getAudioSessionId();
        if (aec && AcousticEchoCanceler.isAvailable()) {
            // create can return null, which is why enable and releaseEffect check for null.
            mAec = AcousticEchoCanceler.create(sessionId);
            enable(mAec);
        }
        if (ns && NoiseSuppressor.isAvailable()) {
            mNs = NoiseSuppressor.create(sessionId);
            enable(mNs);
        }
        if (agc && AutomaticGainControl.isAvailable()) {
            mAgc = AutomaticGainControl.create(sessionId);
            enable(mAgc);
        }
    }

    @Override
    public void release() {
        // The effects are freed before the recorder itself. The fields are nulled so a second
        // release does not free them again.
        releaseEffect(mAec);
        mAec = null;
        releaseEffect(mNs);
        mNs = null;
        releaseEffect(mAgc);
        mAgc = null;
        super.release();
    }

    private static void releaseEffect(android.media.audiofx.AudioEffect effect) {
        if (effect != null) {
            effect.release();
        }
    }

    private static void enable(android.media.audiofx.AudioEffect effect) {
        if (effect != null) {
            effect.setEnabled(true);
        }
    }
}
