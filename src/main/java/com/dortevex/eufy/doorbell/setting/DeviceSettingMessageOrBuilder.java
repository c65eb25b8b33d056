package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by DeviceSettingMessage and its Builder. Getters for an unset payload kind
 * return that type's empty default, never null.
 */
public interface DeviceSettingMessageOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DeviceSettingMessage)
        MessageLiteOrBuilder {

    /**
     *[msg_type ]
     * @return The enum numeric value on the wire for msgType.
     */
    int getMsgTypeValue();
    /**
     * [msg_type ]
     * @return The msgType.
     */
    SettingMessageType getMsgType();

    /**
     *[msg_version]
     * @return The msgVer.
     */
    int getMsgVer();

    /**
     *[user id]
     * @return The userId.
     */
    String getUserId();
    /**
     *[user id]
     * @return The bytes for userId.
     */
    ByteString
    getUserIdBytes();

    /**
     * [request message]
     * @return The request.
     */
    DeviceSettingRequest getRequest();

    /**
     * [response message]
     * @return The response.
     */
    DeviceSettingResponse getResponse();

    /**
     * [notification message]
     * @return The notify.
     */
    DeviceSettingNotify getNotify();

    /**
     * Reports which single payload is set, or PAYLOAD_NOT_SET. Check this before trusting
     * getRequest, getResponse or getNotify.
     */
    public DeviceSettingMessage.PayloadCase getPayloadCase();
}
