/*
 * Maps the numbers of an SD card state field to constants, for protobuf lite messages that hold
 * the raw int. forNumber does the lookup, and valueOf(int) and the value map pass the number to
 * it.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

public enum SDCardState
        implements Internal.EnumLite {
    SDCARD_NORMAL(0),
    SDCARD_MOUNT_FAIL(1),
    SDCARD_FORMATTING(2),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<SDCardState> internalValueMap;
    public static final int SDCARD_FORMATTING_VALUE = 2;
    public static final int SDCARD_MOUNT_FAIL_VALUE = 1;
    public static final int SDCARD_NORMAL_VALUE = 0;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap<SDCardState>() {
            public SDCardState findValueByNumber(
                    int number) {
                return SDCardState.forNumber(number);
            }
        };
    }

    @java.lang.Deprecated
    public static SDCardState valueOf(int number) {
        return forNumber(number);
    }

    public static SDCardState forNumber(int number) {
        // 0 gives SDCARD_NORMAL, 1 gives SDCARD_MOUNT_FAIL and 2 gives SDCARD_FORMATTING; any
        // other number, such as 3 or -1, gives null, so UNRECOGNIZED never comes from here.
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    return null;
                }
                return SDCARD_FORMATTING;
            }
            return SDCARD_MOUNT_FAIL;
        }
        return SDCARD_NORMAL;
    }

    public static Internal.EnumLiteMap<SDCardState> internalGetValueMap() {
        return internalValueMap;
    }

    private SDCardState(int value) {
        this.value = value;
    }

    /**
     * For UNRECOGNIZED this returns -1 instead of failing.
     */
    public final int getNumber() {
        return this.value;
    }
}
