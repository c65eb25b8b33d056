package com.dortevex.battery.cam.zmedia.model;

/**
 * 接收的音视频数据
 */

public class ZVData {

    //音视频
    public static final int AUDIO_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    public byte[] data;
    public int len;
    public long timeStamp;
    public int channel;
    public int dataType; //1 = audio 2 = video
    public int audioType;
    public byte[] sn;
    public byte[] coordinate;
    public int coordinateLen;

    //加密
    public byte[] aesKey;
    public int signCode;

    public int width;
    public int height;
    public int fps;

    /**
     * This form sets the key, coordinate, size and fps fields but leaves audioType at 0. Arrays
     * are stored as passed, not copied.
     */
    public ZVData(byte[] data, int len, byte[] aesKey, int signCode, byte[] sn, int channel,
                  byte[] coordinate, int coordinateLen, long timeStamp,
                  int width, int height, int datatype, int fps) {
        this.data = data;
        this.len = len;
        this.aesKey = aesKey;
        this.signCode = signCode;
        this.sn = sn;
        this.channel = channel;
        this.coordinate = coordinate;
        this.coordinateLen = coordinateLen;
        this.timeStamp = timeStamp;
        this.dataType = datatype;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    /**
     * This form sets audioType, and leaves the key, coordinate, size and fps fields null or 0.
     */
    public ZVData(byte[] data, int len, long timeStamp, byte[] sn, int channel, int audioType, int datatype) {
        this.data = data;
        this.len = len;
        this.sn = sn;
        this.channel = channel;
        this.timeStamp = timeStamp;
        this.dataType = datatype;
        this.audioType = audioType;
    }
}
