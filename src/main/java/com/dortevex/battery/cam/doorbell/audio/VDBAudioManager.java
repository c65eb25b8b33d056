package com.dortevex.battery.cam.doorbell.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Puts the phone's audio into two-way talk for the doorbell's live view while it is in front:
 * communication mode with the speaker on, holding audio focus. stop() gives back the mode and
 * speaker state that were there before start().
 */
public class VDBAudioManager {
    private final AudioManager mAudioManager;
    private int mSavedMode;
    private boolean mSavedSpeakerphoneOn;
    private boolean isStarted = false;

    public VDBAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start() {
        if (isStarted || mAudioManager == null) {
            return;
        }
        isStarted = true;
        mSavedMode = mAudioManager.getMode();
        mSavedSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setSpeakerphoneOn(true);
    }

    public void stop() {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphoneOn);
        mAudioManager.setMode(mSavedMode);
        mAudioManager.abandonAudioFocus(null);
    }
}
