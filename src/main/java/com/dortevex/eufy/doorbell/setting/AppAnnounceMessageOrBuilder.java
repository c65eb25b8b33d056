package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Getters shared by AppAnnounceMessage and its Builder, so code can read either one alike.
 */
public interface AppAnnounceMessageOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    int getMsgTypeValue();

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    AnnounceMessageType getMsgType();

    /**
     * <code>int32 msgVer = 2;</code>
     */
    int getMsgVer();

    /**
     * <code>string userId = 3;</code>
     */
    String getUserId();

    /**
     * <code>string userId = 3;</code>
     */
    ByteString
    getUserIdBytes();
}
