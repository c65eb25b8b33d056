package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

/**
 * Motion detection mode carried by setting requests, responses and notifications. 0 is the default, detection off.
 */
public enum MotionDetectionMode
        implements Internal.EnumLite {
    DETECTION_MODE_OFF(0),
    UNRECOGNIZED(-1);

    public static final int DETECTION_MODE_OFF_VALUE = 0;
    private static final Internal.EnumLiteMap<MotionDetectionMode> internalValueMap;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap<MotionDetectionMode>() {
            public MotionDetectionMode findValueByNumber(int number) {
                return MotionDetectionMode.forNumber(number);
            }
        };
    }

    @java.lang.Deprecated
    public static MotionDetectionMode valueOf(int number) {
        return forNumber(number);
    }

    /**
     * Returns null for a number with no constant; message getters turn that into UNRECOGNIZED.
     */
    public static MotionDetectionMode forNumber(int number) {
        switch (number) {
            case 0:
                return DETECTION_MODE_OFF;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<MotionDetectionMode> internalGetValueMap() {
        return internalValueMap;
    }

    private MotionDetectionMode(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return this.value;
    }
}
