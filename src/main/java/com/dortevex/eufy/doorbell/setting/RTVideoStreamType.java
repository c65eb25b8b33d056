/*
 * Maps the numbers of a video stream type field to constants and back, for protobuf lite messages
 * that store the field as an int. forNumber does the lookup; valueOf(int) and the value map both
 * pass the number to it. It returns null for any number that has no constant.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

public enum RTVideoStreamType
        implements Internal.EnumLite {
    RTVIDEO_STREAM_UNKNOWN(0),
    RTVIDEO_STREAM_RMTP(1),
    RTVIDEO_STREAM_RTSP(2),
    RTVIDEO_STREAM_HLS(3),
    RTVIDEO_STREAM_FLV(4),
    RTVIDEO_STREAM_RTSPTLS(5),
    /**
     * forNumber never returns UNRECOGNIZED, and getNumber on it gives -1.
     */
    UNRECOGNIZED(-1);

    /**
     * Plain int copies of the numbers, usable as switch case labels.
     */
    public static final int RTVIDEO_STREAM_FLV_VALUE = 4;
    public static final int RTVIDEO_STREAM_HLS_VALUE = 3;
    public static final int RTVIDEO_STREAM_RMTP_VALUE = 1;
    public static final int RTVIDEO_STREAM_RTSPTLS_VALUE = 5;
    public static final int RTVIDEO_STREAM_RTSP_VALUE = 2;
    public static final int RTVIDEO_STREAM_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<RTVideoStreamType> internalValueMap;
    private final int value;

    static {
        // Lets the protobuf library turn numbers into constants through forNumber without naming
        // this enum.
        internalValueMap = new Internal.EnumLiteMap<RTVideoStreamType>() {
            public RTVideoStreamType findValueByNumber(
                    int number) {
                return RTVideoStreamType.forNumber(number);
            }
        };
    }

    @java.lang.Deprecated
    public static RTVideoStreamType valueOf(int number) {
        return forNumber(number);
    }

    public static RTVideoStreamType forNumber(int number) {
        switch (number) {
            // Any number outside 0 to 5, including -1, returns null.
            default:
                return null;
            case 5:
                return RTVIDEO_STREAM_RTSPTLS;
            case 4:
                return RTVIDEO_STREAM_FLV;
            case 3:
                return RTVIDEO_STREAM_HLS;
            case 2:
                return RTVIDEO_STREAM_RTSP;
            case 1:
                return RTVIDEO_STREAM_RMTP;
            case 0:
                return RTVIDEO_STREAM_UNKNOWN;
        }
    }

    public static Internal.EnumLiteMap<RTVideoStreamType> internalGetValueMap() {
        return internalValueMap;
    }

    private RTVideoStreamType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return this.value;
    }
}
