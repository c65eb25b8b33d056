/*
 * Plain holder for one frame's bytes, valid length, timestamp and type, all public and left unset
 * by the no-argument constructor.
 */
package com.dortevex.battery.cam.zmedia.audio;

/**
 * p2p协议封装了的帧数据格式, 使用从p2p获取音频数据来解析
 */
public class ZAudioData{

    /**
     * PcmAudioPlayer decodes AUDIO_AAC frames to PCM and writes any other type, such as
     * AUDIO_G711, to the track unchanged.
     */
    public final static int AUDIO_AAC = 0x00;

    public final static int AUDIO_G711 = 0x01;

    private static final String TAG = "ZAudioData";

    /**
     * 原始从p2p获取到的音频数据
     */
    public byte[] data;

    /**
     * data的有效长度
     */
    public int len;

    public long time_stamp;

    /**
     * @see {@link #AUDIO_AAC}
     * @see {@link #AUDIO_G711}
     */
    public int audio_type;

    public ZAudioData() {

    }

    public ZAudioData(byte[] data, int len, long timeStamp, int audioType) {
        this.data = data;
        this.len = len;
        this.time_stamp = timeStamp;
        this.audio_type = audioType;
    }

}
