package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by OTAData and its Builder, so code that only reads can take either.
 */
public interface OTADataOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @return The enum numeric value on the wire for state.
     */
    int getStateValue();
    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @return The state.
     */
    com.dortevex.eufy.doorbell.setting.OTAState getState();

    /**
     * @return The code.
     */
    int getCode();

    /**
     * @return The msg.
     */
    String getMsg();
    /**
     * @return The bytes for msg.
     */
    ByteString
    getMsgBytes();

    /**
     * @return The value.
     */
    int getValue();
}
