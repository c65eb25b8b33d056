package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

/**
 * Wire numbers for announce messages. Zero is the default, so a message holding it leaves the
 * field off the wire.
 */
public enum AnnounceMessageType
        implements Internal.EnumLite {
    /**
     * <code>UNDEFINE_ANNOUNCE_MESSAGE = 0;</code>
     */
    UNDEFINE_ANNOUNCE_MESSAGE(0),
    /**
     * <code>APP_ANNOUNCE_UPLOAD_LOG = 10001;</code>
     */
    APP_ANNOUNCE_UPLOAD_LOG(10001),
    /**
     * <code>SERVER_ANNOUNCE_UPLOAD_LOG = 20001;</code>
     */
    SERVER_ANNOUNCE_UPLOAD_LOG(20001),
    /**
     * forNumber never returns this. It stands for numbers outside this list, and its getNumber
     * gives -1.
     */
    UNRECOGNIZED(-1),;

    /**
     * <code>UNDEFINE_ANNOUNCE_MESSAGE = 0;</code>
     */
    public static final int UNDEFINE_ANNOUNCE_MESSAGE_VALUE = 0;
    /**
     * <code>APP_ANNOUNCE_UPLOAD_LOG = 10001;</code>
     */
    public static final int APP_ANNOUNCE_UPLOAD_LOG_VALUE = 10001;
    /**
     * <code>SERVER_ANNOUNCE_UPLOAD_LOG = 20001;</code>
     */
    public static final int SERVER_ANNOUNCE_UPLOAD_LOG_VALUE = 20001;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AnnounceMessageType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AnnounceMessageType forNumber(int value) {
        // These cases must match the _VALUE constants. Any other number, including -1, yields
        // null.
        switch (value) {
            case 0:
                return UNDEFINE_ANNOUNCE_MESSAGE;
            case 10001:
                return APP_ANNOUNCE_UPLOAD_LOG;
            case 20001:
                return SERVER_ANNOUNCE_UPLOAD_LOG;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<AnnounceMessageType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup used by the protobuf runtime. Like forNumber, it returns null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
            AnnounceMessageType> internalValueMap =
            new Internal.EnumLiteMap<AnnounceMessageType>() {
                public AnnounceMessageType findValueByNumber(int number) {
                    return AnnounceMessageType.forNumber(number);
                }
            };


    private final int value;

    private AnnounceMessageType(int value) {
        this.value = value;
    }
}
