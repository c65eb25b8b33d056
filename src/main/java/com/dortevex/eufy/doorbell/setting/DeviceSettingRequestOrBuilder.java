package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors shared by DeviceSettingRequest and its Builder. reqData is a oneof: a getter of a
 * case that is not set returns that type's default.
 */
public interface DeviceSettingRequestOrBuilder extends
        MessageLiteOrBuilder {

    String getOpId();

    ByteString getOpIdBytes();

    boolean getBoolValue();

    int getIntValue();

    ActiveZone getActiveZone();

    OTAData getOtaData();

    int getMotionDetectionModeValue();

    MotionDetectionMode getMotionDetectionMode();

    HistoryDeleteData getHistoryDeleteData();

    QuickRespData getQuickRespData();

    JsonData getJson();

    MediaStreamInfo getMediaStreamInfo();

    DeviceSettingRequest.ReqDataCase getReqDataCase();
}
