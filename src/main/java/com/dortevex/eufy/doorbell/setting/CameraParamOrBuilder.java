package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Getters common to CameraParam and its Builder.
 */
public interface CameraParamOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int32 type = 1;</code>
     */
    int getType();

    /**
     * <code>string value = 2;</code>
     */
    String getValue();

    /**
     * <code>string value = 2;</code>
     */
    ByteString
    getValueBytes();
}
