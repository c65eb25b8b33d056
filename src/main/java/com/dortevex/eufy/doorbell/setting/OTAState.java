package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

/**
 * Firmware upgrade state reported by the doorbell. The callers read the raw number through getStateValue.
 */
public enum OTAState
        implements Internal.EnumLite {
    OTA_NO_OPERATION(0),
    UNRECOGNIZED(-1);

    public static final int OTA_NO_OPERATION_VALUE = 0;
    private static final Internal.EnumLiteMap<OTAState> internalValueMap;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap<OTAState>() {
            public OTAState findValueByNumber(int number) {
                return OTAState.forNumber(number);
            }
        };
    }

    @java.lang.Deprecated
    public static OTAState valueOf(int number) {
        return forNumber(number);
    }

    /**
     * Returns null for a number with no constant; message getters turn that into UNRECOGNIZED.
     */
    public static OTAState forNumber(int number) {
        switch (number) {
            case 0:
                return OTA_NO_OPERATION;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<OTAState> internalGetValueMap() {
        return internalValueMap;
    }

    private OTAState(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return this.value;
    }
}
