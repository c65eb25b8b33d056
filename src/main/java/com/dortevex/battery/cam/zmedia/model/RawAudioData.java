package com.dortevex.battery.cam.zmedia.model;

/**
 * 音频数据
 */
public class RawAudioData {
	
	/**
	 * 音频数据
	 */
	public byte[] audioData;
	
	/**
	 * 音频数据的长度
	 */
	public int audioLen;	

	public RawAudioData() {
		
	}
	
	/**
	 * The array is stored as passed, not copied, with its length kept alongside.
	 */
	public RawAudioData(byte[] audioData, int len) {
		this.audioData = audioData;
		audioLen = len;
	}

}
