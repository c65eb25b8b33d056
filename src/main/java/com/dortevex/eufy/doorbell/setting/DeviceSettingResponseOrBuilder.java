/*
 * Read-only accessors shared by a device-setting response message and its builder. They cover an
 * operation id (as text or raw bytes), an op code, several typed payloads, and getRespDataCase,
 * which reports the response-data case that is set.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DeviceSettingResponseOrBuilder extends
        MessageLiteOrBuilder {

    String getOpId();

    ByteString getOpIdBytes();

    int getOpCode();

    OTAData getOtaData();

    SDCardStateReport getSdCardState();

    int getIntValue();

    boolean getBoolValue();

    CameraParams getCamParams();

    ActiveZone getActiveZone();

    JsonData getJson();

    HistoryDeleteData getHistoryDeleteData();

    QuickRespData getQuickRespData();

    /**
     * Raw numeric form of the motion-detection mode, paired with the enum-typed getter below.
     */
    int getMotionDetectionModeValue();

    MotionDetectionMode getMotionDetectionMode();

    public DeviceSettingResponse.RespDataCase getRespDataCase();
}
