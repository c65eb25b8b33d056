package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors that both the message and its Builder share.
 */
public interface CameraParamsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>repeated CameraParam camParam = 1;</code>
     */
    java.util.List<CameraParam> getCamParamList();

    /**
     * <code>repeated CameraParam camParam = 1;</code>
     */
    CameraParam getCamParam(int index);

    /**
     * <code>repeated CameraParam camParam = 1;</code>
     */
    int getCamParamCount();
}
