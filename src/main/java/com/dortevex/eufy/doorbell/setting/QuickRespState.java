package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

/**
 * State of one quick response item. 0 is unset and is never written to the wire.
 */
public enum QuickRespState
        implements Internal.EnumLite {
    QUICK_RESPONSE_UNKNOWN(0),
    QUICK_RESPONSE_MODIFY(1),
    UNRECOGNIZED(-1);

    public static final int QUICK_RESPONSE_UNKNOWN_VALUE = 0;
    public static final int QUICK_RESPONSE_MODIFY_VALUE = 1;
    private static final Internal.EnumLiteMap<QuickRespState> internalValueMap;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap<QuickRespState>() {
            public QuickRespState findValueByNumber(int number) {
                return QuickRespState.forNumber(number);
            }
        };
    }

    @java.lang.Deprecated
    public static QuickRespState valueOf(int number) {
        return forNumber(number);
    }

    /**
     * Returns null for a number with no constant; message getters turn that into UNRECOGNIZED.
     */
    public static QuickRespState forNumber(int number) {
        switch (number) {
            case 0:
                return QUICK_RESPONSE_UNKNOWN;
            case 1:
                return QUICK_RESPONSE_MODIFY;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<QuickRespState> internalGetValueMap() {
        return internalValueMap;
    }

    private QuickRespState(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return this.value;
    }
}
