package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Getters for DeviceSettingNotify. Message-typed getters return that type's default instance when
 * unset. getMotionDetectionModeValue gives the raw wire number even when MotionDetectionMode has
 * no constant for it.
 */
public interface DeviceSettingNotifyOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DeviceSettingNotify)
        MessageLiteOrBuilder {

    /**
     * [session id]
     * @return The sessionId.
     */
    String getSessionId();
    /**
     * [session id]
     * @return The bytes for sessionId.
     */
    ByteString
    getSessionIdBytes();

    /**
     * [time stamp]
     * @return The timeStamp.
     */
    long getTimeStamp();

    /**
     * [MotionDetectionMode]
     * @return The enum numeric value on the wire for motionDetectionMode.
     */
    int getMotionDetectionModeValue();
    /**
     * [MotionDetectionMode]
     * @return The motionDetectionMode.
     */
    MotionDetectionMode getMotionDetectionMode();

    /**
     * [Active Zone]
     * @return The activeZone.
     */
    ActiveZone getActiveZone();

    /**
     * [SD Card State Report]
     * @return The sdCardState.
     */
    SDCardStateReport getSdCardState();

    /**
     * [History Delete Data]
     * @return The HistoryDeleteData.
     */
    HistoryDeleteData getHistoryDeleteData();

    /**
     * [notification data]
     * @return The NotificationData.
     */
    NotificationData getNotificationData();

    /**
     * [OTA data]
     * @return The OtaData.
     */
    OTAData getOtaData();

    /**
     * [quick response data]
     * @return The QuickRespData.
     */
    QuickRespData getQuickRespData();

    /**
     * [bool_value]
     * @return The boolValue.
     */
    boolean getBoolValue();

    /**
     * [int_value]
     * @return The intValue.
     */
    int getIntValue();

    /**
     * [json]
     * @return The json.
     */
    JsonData getJson();

    /**
     * Tells which member of the notif_data group currently holds data. Read it first, since the
     * getters of the other members return defaults.
     */
    public DeviceSettingNotify.NotifDataCase getNotifDataCase();
}
