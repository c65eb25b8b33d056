package com.dortevex.battery.cam.zmedia.mp4;

/**
 * One frame handed to Mp4Mix: type 100 is video, 200 is audio. For video, frameInfo is the frame
 * rate on live view and the key-frame flag on downloads.
 */
public class ZMp4Data {

    public static final int TYPE_VIDEO = 100;
    public static final int TYPE_AUDIO = 200;

    public byte[] data;
    public int len;
    public long timeStamp;
    public int width;
    public int height;
    public int type;
    public int frameInfo;

    public ZMp4Data(byte[] data, int len, long timeStamp, int type) {
        this.data = data;
        this.len = len;
        this.timeStamp = timeStamp;
        this.type = type;
    }

    public ZMp4Data(byte[] data, int len, long timeStamp, int width, int height, int type, int frameInfo) {
        this(data, len, timeStamp, type);
        this.width = width;
        this.height = height;
        this.frameInfo = frameInfo;
    }
}
