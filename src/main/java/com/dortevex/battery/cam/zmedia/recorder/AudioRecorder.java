/*
 * Declares the recorder contract and its shared audio defaults: 16000 Hz, 2-byte samples, one
 * channel and the voice-communication source. The State values READY, RECORDING, STOPPED and ERROR
 * report a recorder's status.
 */
package com.dortevex.battery.cam.zmedia.recorder;

import android.media.MediaRecorder;

/**
 * Interface for different recorder implementations.
 *
 */
public interface AudioRecorder {

    public static int DEFAULT_SAMPLE_RATE = 16000;

	public static short RESOLUTION_IN_BYTES = 2;

	public static int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

	public static int CHANNELS = 1; // mono
	
	public enum State {
		READY, RECORDING, ERROR, STOPPED
	};
	
	State getState();
	
	void start();

	void release();
	
	public String getWsArgs();
	
}
