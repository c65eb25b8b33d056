/*
 * Contract for the doorbell's audio recorders: start, release, a state query and getWsArgs, plus
 * capture constants that every implementation shares.
 */
package com.dortevex.battery.cam.doorbell.recorder;

import android.media.MediaRecorder;

import com.dortevex.battery.cam.doorbell.audio.VDBAudioConfig;

public interface VDBAudioRecorder {

    /**
     * Two bytes per sample, which is 16-bit PCM.
     */
    short RESOLUTION_IN_BYTES = 2;
    /**
     * Interface fields are implicitly static and final, so these values are read from
     * VDBAudioConfig once, when the interface is first initialized.
     */
    int DEFAULT_SAMPLE_RATE = VDBAudioConfig.getInSimpleRate();
    int CHANNELS = VDBAudioConfig.getInChannelCount();
    int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    void start();

    State getState();

    void release();

    String getWsArgs();

    enum State {
        READY,
        RECORDING,
        ERROR,
        STOPPED;
    }
}
