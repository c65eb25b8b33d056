/*
 * Audio format for PcmAudioPlayer, passed to AudioTrack as the sample rate in Hz, the channel mask
 * and the encoding constant.
 */
package com.dortevex.battery.cam.zmedia.audio;

public class AudioParam {
    public int mFrequency;
    public int mChannel;
    public int mSampleBit;

    public AudioParam() {

    }

    public AudioParam(int mFrequency, int mChannel, int mSampleBit) {
        this.mFrequency = mFrequency;
        this.mChannel = mChannel;
        this.mSampleBit = mSampleBit;
    }
}
