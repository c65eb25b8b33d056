/*
 * Static bindings to the native Mp4JNI library, which is loaded when the class is first used: a
 * mix is started, fed timestamped video and audio frames, then stopped.
 */
package com.dortevex.battery.cam.zmedia;

public class Mp4JNI {

    static {
        System.loadLibrary("Mp4JNI");
    }

    public static native int startMix(String path, int format, int sampleRate, int audioChannelCount, int fps, int videoWith, int videoHeight);

    public static native int sendVideoData(byte[] data, int length, long timestamp);

    public static native int sendAudioData(byte[] data, int length, long timestamp);

    public static native int stopMix();

}
