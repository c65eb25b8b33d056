package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by NotificationData and its Builder. Fields absent on the wire read back
 * as defaults: an empty list, an empty string or zero.
 */
public interface NotificationDataOrBuilder extends
    // @@protoc_insertion_point(interface_extends:NotificationData)
    MessageLiteOrBuilder {

    /**
     * <code>repeated string picUrl = 1;</code>
     */
    List<String> getPicUrlList();
    /**
     * <code>repeated string picUrl = 1;</code>
     */
    int getPicUrlCount();
    /**
     * <code>repeated string picUrl = 1;</code>
     */
    String getPicUrl(int index);
    /**
     * <code>repeated string picUrl = 1;</code>
     */
    ByteString
    getPicUrlBytes(int index);

    /**
     * <code>string videoUrl = 2;</code>
     */
    String getVideoUrl();
    /**
     * <code>string videoUrl = 2;</code>
     */
    ByteString
    getVideoUrlBytes();

    /**
     * <code>int32 monitorID = 3;</code>
     */
    int getMonitorID();
}
