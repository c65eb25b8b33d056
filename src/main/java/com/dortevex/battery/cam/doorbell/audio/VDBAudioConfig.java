package com.dortevex.battery.cam.doorbell.audio;

/**
 * Audio formats of the doorbell's two directions. In: what the phone records and sends to the
 * doorbell; out: what the doorbell sends and the phone plays or muxes into a recording. Both are
 * 16 kHz mono, the format of the AAC encoder and decoder the app uses.
 */
public class VDBAudioConfig {
    private static final int IN_SAMPLE_RATE = 16000;
    private static final int IN_CHANNEL_COUNT = 1;
    private static final int OUT_SAMPLE_RATE = 16000;
    private static final int OUT_CHANNEL_COUNT = 1;

    public static int getInSimpleRate() {
        return IN_SAMPLE_RATE;
    }

    public static int getInChannelCount() {
        return IN_CHANNEL_COUNT;
    }

    public static int getOutSimpleRate() {
        return OUT_SAMPLE_RATE;
    }

    public static int getOutChannelCount() {
        return OUT_CHANNEL_COUNT;
    }
}
