/*
 * Holds one notification message in protocol buffer lite form: an int64 timestamp as field 1, a
 * string session id as field 2, and one payload chosen from ten alternatives that share a single
 * slot. The slot is two fields: notifDataCase_ gives the active field number (0 for none), and
 * notifData_ holds a boxed Boolean, a boxed Integer or a nested message. Every accessor checks
 * that number before it casts. Instances change only through Builder, which calls copyOnWrite and
 * then the private setters on its own copy. Bytes become a message through parseFrom, which
 * reaches the MERGE_FROM_STREAM branch of dynamicMethod, and go back out through writeTo and
 * getSerializedSize, which must agree field for field.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Device setting notification message. Besides the timestamp and session id it carries
 * at most one payload in the {@code notifData} oneof.
 */
public final class DeviceSettingNotify extends
        GeneratedMessageLite<DeviceSettingNotify, DeviceSettingNotify.Builder> implements
        DeviceSettingNotifyOrBuilder {
    private DeviceSettingNotify() {
    }

    /**
     * Field number of the payload now held in notifData_, or 0 when none is set. It must always
     * match the runtime type stored there, because every getter and writeTo cast notifData_ on
     * this number alone. For example, after setIntValue(5) it is 11 and notifData_ holds Integer
     * 5; after clearIntValue it is 0 again.
     */
    private int notifDataCase_ = 0;
    /**
     * The shared payload slot holds a Boolean for case 10 and an Integer for cases 11 and 21; the
     * enum is kept as its raw number, not as a constant. For cases 16, 18 to 20 and 22 to 24 it
     * holds the matching message type. It is null while the case is 0.
     */
    private Object notifData_;

    /**
     * Maps the stored number to its constant. Every number this class ever writes into
     * notifDataCase_ (0, 10, 11, 16 and 18 to 24) has a constant, so the result is not null.
     */
    @Override
    public NotifDataCase getNotifDataCase() {
        return NotifDataCase.forNumber(notifDataCase_);
    }

    /**
     * Drops whichever payload is set, whatever its case. The per-member clear methods differ: they
     * act only when their own member is the active one.
     */
    private void clearNotifData() {
        notifDataCase_ = 0;
        notifData_ = null;
    }

    /**
     * Field numbers are the keys written on the wire; changing one makes data encoded earlier
     * decode into the wrong field.
     */
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    /**
     * Zero doubles as absent: writeTo and getSerializedSize skip field 1 when it is 0, so a
     * timestamp of 0 cannot be told apart from no timestamp on the receiving side.
     */
    private long timeStamp_;

    /**
     * <code>int64 timeStamp = 1;</code>
     *
     * @return The timeStamp.
     */
    @Override
    public long getTimeStamp() {
        return timeStamp_;
    }

    /**
     * <code>int64 timeStamp = 1;</code>
     *
     * @param value The timeStamp to set.
     */
    private void setTimeStamp(long value) {

        // Any long is accepted, including negatives, which int64 encodes as ten varint bytes.
        timeStamp_ = value;
    }

    /**
     * <code>int64 timeStamp = 1;</code>
     */
    private void clearTimeStamp() {

        // Resetting to 0 is all it takes to drop field 1 from the encoded form.
        timeStamp_ = 0L;
    }

    public static final int SESSIONID_FIELD_NUMBER = 2;
    /**
     * Never null: setSessionId and setSessionIdBytes reject null, and parsing assigns only strings
     * read from the input. That lets writeTo and getSerializedSize call isEmpty with no null
     * check, and an empty value is left off the wire.
     */
    private String sessionId_ = "";

    /**
     * <code>string sessionId = 2;</code>
     *
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
        return sessionId_;
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString
    getSessionIdBytes() {
        // Encodes a fresh ByteString from the stored String on every call rather than caching
        // bytes, so a caller that needs the bytes repeatedly should keep the result.
        return ByteString.copyFromUtf8(sessionId_);
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @param value The sessionId to set.
     */
    private void setSessionId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sessionId_ = value;
    }

    /**
     * <code>string sessionId = 2;</code>
     */
    private void clearSessionId() {

        // Restores the default instance's value, so isEmpty holds again and writeTo leaves field 2
        // out of the encoding.
        sessionId_ = getDefaultInstance().getSessionId();
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, the same rule the parse path applies through
        // readStringRequireUtf8. A session id stored by any route therefore encodes back to the
        // bytes it came from.
        checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();

    }

    /**
     * Oneof member numbers are not contiguous: 10, 11, 16 and 18 to 24. Numbers 12 to 15 and 17
     * belong to no member, and forNumber returns null for them.
     */
    public static final int BOOLVALUE_FIELD_NUMBER = 10;

    /**
     * <code>bool boolValue = 10;</code>
     *
     * @return The boolValue.
     */
    @Override
    public boolean getBoolValue() {
        // Reads the slot only while case 10 is active. Otherwise another payload or none is
        // stored, and false is returned. A true result therefore implies BOOLVALUE is set, but
        // false alone says nothing about which member is active.
        if (notifDataCase_ == 10) {
            return (Boolean) notifData_;
        }
        return false;
    }

    /**
     * <code>bool boolValue = 10;</code>
     *
     * @param value The boolValue to set.
     */
    private void setBoolValue(boolean value) {
        // Setting any member replaces whatever payload was there before. For example,
        // setBoolValue(true) after setIntValue(7) leaves case 10 with Boolean true, and the 7 is
        // gone.
        notifDataCase_ = 10;
        notifData_ = value;
    }

    /**
     * <code>bool boolValue = 10;</code>
     */
    private void clearBoolValue() {
        // Clears only when this member is active; calling it while another member holds the slot
        // leaves that payload untouched.
        if (notifDataCase_ == 10) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int INTVALUE_FIELD_NUMBER = 11;

    /**
     * <code>int32 intValue = 11;</code>
     *
     * @return The intValue.
     */
    @Override
    public int getIntValue() {
        if (notifDataCase_ == 11) {
            // While the case is 11 the slot holds an Integer, so this unboxing cast cannot fail as
            // long as the case invariant holds.
            return (Integer) notifData_;
        }
        return 0;
    }

    /**
     * <code>int32 intValue = 11;</code>
     *
     * @param value The intValue to set.
     */
    private void setIntValue(int value) {
        notifDataCase_ = 11;
        notifData_ = value;
    }

    /**
     * <code>int32 intValue = 11;</code>
     */
    private void clearIntValue() {
        if (notifDataCase_ == 11) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int ACTIVEZONE_FIELD_NUMBER = 16;

    /**
     * <code>ActiveZone activeZone = 16;</code>
     */
    @Override
    public ActiveZone getActiveZone() {
        if (notifDataCase_ == 16) {
            return (ActiveZone) notifData_;
        }
        // Returns the shared empty ActiveZone rather than null when another member or none is set.
        // Callers must check getNotifDataCase to tell absent from present-but-empty.
        return ActiveZone.getDefaultInstance();
    }

    /**
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void setActiveZone(ActiveZone value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The slot is assigned before the case number; both change in the same call, so no getter
        // sees a mismatched pair in single-threaded use.
        notifData_ = value;
        notifDataCase_ = 16;
    }

    /**
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void setActiveZone(
            ActiveZone.Builder builderForValue) {
        // The given builder is built right away, so later edits to builderForValue do not reach
        // this message. A null builder fails on the build call.
        notifData_ = builderForValue.build();
        notifDataCase_ = 16;
    }

    /**
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void mergeActiveZone(ActiveZone value) {
        // Merges only into an ActiveZone that is already in the slot and is not the shared default
        // instance, compared by reference. In every other case value simply replaces the slot,
        // including when another member was active. In a merge, fields set only in the current
        // zone are kept, and fields set in value overwrite them.
        if (notifDataCase_ == 16
                && notifData_ != ActiveZone.getDefaultInstance()) {
            // buildPartial skips the initialization check that build would run; the merged copy
            // then becomes the new payload.
            notifData_ = ActiveZone.newBuilder((ActiveZone) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            // Also taken when the case is 16 but the payload is the default instance itself:
            // merging into an empty message would yield value's contents anyway.
            notifData_ = value;
        }
        notifDataCase_ = 16;
    }

    /**
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void clearActiveZone() {
        if (notifDataCase_ == 16) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int SDCARDSTATE_FIELD_NUMBER = 18;

    /**
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    @Override
    public SDCardStateReport getSdCardState() {
        if (notifDataCase_ == 18) {
            return (SDCardStateReport) notifData_;
        }
        // Same convention as the other message members: the shared empty instance stands in for
        // absent.
        return SDCardStateReport.getDefaultInstance();
    }

    /**
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void setSdCardState(SDCardStateReport value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 18;
    }

    /**
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void setSdCardState(
            SDCardStateReport.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 18;
    }

    /**
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void mergeSdCardState(SDCardStateReport value) {
        // Same merge rule as mergeActiveZone: combine with an existing non-default
        // SDCardStateReport, otherwise replace the whole slot.
        if (notifDataCase_ == 18
                && notifData_ != SDCardStateReport.getDefaultInstance()) {
            notifData_ = SDCardStateReport.newBuilder((SDCardStateReport) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 18;
    }

    /**
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void clearSdCardState() {
        if (notifDataCase_ == 18) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int OTADATA_FIELD_NUMBER = 19;

    /**
     * <code>OTAData otaData = 19;</code>
     */
    @Override
    public OTAData getOtaData() {
        if (notifDataCase_ == 19) {
            return (OTAData) notifData_;
        }
        return OTAData.getDefaultInstance();
    }

    /**
     * <code>OTAData otaData = 19;</code>
     */
    private void setOtaData(OTAData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 19;
    }

    /**
     * <code>OTAData otaData = 19;</code>
     */
    private void setOtaData(
            OTAData.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 19;
    }

    /**
     * <code>OTAData otaData = 19;</code>
     */
    private void mergeOtaData(OTAData value) {
        // Same merge rule as mergeActiveZone, applied to OTAData: combine with an existing
        // non-default payload, otherwise replace.
        if (notifDataCase_ == 19
                && notifData_ != OTAData.getDefaultInstance()) {
            notifData_ = OTAData.newBuilder((OTAData) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 19;
    }

    /**
     * <code>OTAData otaData = 19;</code>
     */
    private void clearOtaData() {
        if (notifDataCase_ == 19) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int NOTIFICATIONDATA_FIELD_NUMBER = 20;

    /**
     * <code>NotificationData notificationData = 20;</code>
     */
    @Override
    public NotificationData getNotificationData() {
        if (notifDataCase_ == 20) {
            return (NotificationData) notifData_;
        }
        return NotificationData.getDefaultInstance();
    }

    /**
     * <code>NotificationData notificationData = 20;</code>
     */
    private void setNotificationData(NotificationData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 20;
    }

    /**
     * <code>NotificationData notificationData = 20;</code>
     */
    private void setNotificationData(
            NotificationData.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 20;
    }

    /**
     * <code>NotificationData notificationData = 20;</code>
     */
    private void mergeNotificationData(NotificationData value) {
        // Same merge rule as mergeActiveZone, applied to NotificationData: combine with an
        // existing non-default payload, otherwise replace.
        if (notifDataCase_ == 20
                && notifData_ != NotificationData.getDefaultInstance()) {
            notifData_ = NotificationData.newBuilder((NotificationData) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 20;
    }

    /**
     * <code>NotificationData notificationData = 20;</code>
     */
    private void clearNotificationData() {
        if (notifDataCase_ == 20) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int MOTIONDETECTIONMODE_FIELD_NUMBER = 21;

    /**
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     *
     * @return The enum numeric value on the wire for motionDetectionMode.
     */
    @Override
    public int getMotionDetectionModeValue() {
        // Returns the raw stored number, including numbers that MotionDetectionMode does not
        // define. A value from a peer with a wider enum therefore survives a parse and re-send
        // unchanged.
        if (notifDataCase_ == 21) {
            return (Integer) notifData_;
        }
        return 0;
    }

    /**
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    @Override
    public MotionDetectionMode getMotionDetectionMode() {
        // Converts the stored number into a constant. A number with no constant yields
        // UNRECOGNIZED rather than null. When case 21 is not active, DETECTION_MODE_OFF is
        // returned, so that value alone does not show the member is set.
        if (notifDataCase_ == 21) {
            MotionDetectionMode result = MotionDetectionMode.forNumber(
                    (Integer) notifData_);
            return result == null ? MotionDetectionMode.UNRECOGNIZED : result;
        }
        return MotionDetectionMode.DETECTION_MODE_OFF;
    }

    /**
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     *
     * @param value The enum numeric value on the wire for motionDetectionMode to set.
     */
    private void setMotionDetectionModeValue(int value) {
        // Accepts any int without a range check; this is how unknown enum numbers are kept.
        // getMotionDetectionMode then reports UNRECOGNIZED for them.
        notifDataCase_ = 21;
        notifData_ = value;
    }

    /**
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     *
     * @param value The motionDetectionMode to set.
     */
    private void setMotionDetectionMode(MotionDetectionMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifDataCase_ = 21;
        // Stores the number, not the constant, so both setters leave the same Integer shape in the
        // slot that writeTo and the value getter expect.
        notifData_ = value.getNumber();
    }

    /**
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    private void clearMotionDetectionMode() {
        if (notifDataCase_ == 21) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int HISTORYDELETEDATA_FIELD_NUMBER = 22;

    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    @Override
    public HistoryDeleteData getHistoryDeleteData() {
        if (notifDataCase_ == 22) {
            return (HistoryDeleteData) notifData_;
        }
        return HistoryDeleteData.getDefaultInstance();
    }

    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void setHistoryDeleteData(HistoryDeleteData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 22;
    }

    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void setHistoryDeleteData(
            HistoryDeleteData.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 22;
    }

    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void mergeHistoryDeleteData(HistoryDeleteData value) {
        // Same merge rule as mergeActiveZone, applied to HistoryDeleteData: combine with an
        // existing non-default payload, otherwise replace.
        if (notifDataCase_ == 22
                && notifData_ != HistoryDeleteData.getDefaultInstance()) {
            notifData_ = HistoryDeleteData.newBuilder((HistoryDeleteData) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 22;
    }

    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void clearHistoryDeleteData() {
        if (notifDataCase_ == 22) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int QUICKRESPDATA_FIELD_NUMBER = 23;

    /**
     * <code>QuickRespData quickRespData = 23;</code>
     */
    @Override
    public QuickRespData getQuickRespData() {
        if (notifDataCase_ == 23) {
            return (QuickRespData) notifData_;
        }
        return QuickRespData.getDefaultInstance();
    }

    /**
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void setQuickRespData(QuickRespData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 23;
    }

    /**
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void setQuickRespData(
            QuickRespData.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 23;
    }

    /**
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void mergeQuickRespData(QuickRespData value) {
        // Same merge rule as mergeActiveZone, applied to QuickRespData: combine with an existing
        // non-default payload, otherwise replace.
        if (notifDataCase_ == 23
                && notifData_ != QuickRespData.getDefaultInstance()) {
            notifData_ = QuickRespData.newBuilder((QuickRespData) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 23;
    }

    /**
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void clearQuickRespData() {
        if (notifDataCase_ == 23) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    public static final int JSON_FIELD_NUMBER = 24;

    /**
     * <code>JsonData json = 24;</code>
     */
    @Override
    public JsonData getJson() {
        if (notifDataCase_ == 24) {
            return (JsonData) notifData_;
        }
        return JsonData.getDefaultInstance();
    }

    /**
     * <code>JsonData json = 24;</code>
     */
    private void setJson(JsonData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        notifData_ = value;
        notifDataCase_ = 24;
    }

    /**
     * <code>JsonData json = 24;</code>
     */
    private void setJson(
            JsonData.Builder builderForValue) {
        notifData_ = builderForValue.build();
        notifDataCase_ = 24;
    }

    /**
     * <code>JsonData json = 24;</code>
     */
    private void mergeJson(JsonData value) {
        // Same merge rule as mergeActiveZone, applied to JsonData: combine with an existing
        // non-default payload, otherwise replace.
        if (notifDataCase_ == 24
                && notifData_ != JsonData.getDefaultInstance()) {
            notifData_ = JsonData.newBuilder((JsonData) notifData_)
                    .mergeFrom(value).buildPartial();
        } else {
            notifData_ = value;
        }
        notifDataCase_ = 24;
    }

    /**
     * <code>JsonData json = 24;</code>
     */
    private void clearJson() {
        if (notifDataCase_ == 24) {
            notifDataCase_ = 0;
            notifData_ = null;
        }
    }

    /**
     * Writes fields in ascending field-number order and skips scalar defaults. At most one payload
     * branch matches, because notifDataCase_ holds a single number. For example, timestamp 5 with
     * boolValue true gives the bytes 08 05 50 01: tag 8 (field 1, varint), then 5, then tag 80
     * (field 10, varint), then 1.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (timeStamp_ != 0L) {
            output.writeInt64(1, timeStamp_);
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        // A payload is written even when it holds its zero value, because the case number, not the
        // value, marks presence. boolValue false still emits the two bytes 50 00, and intValue 0
        // likewise emits its tag and a zero byte.
        if (notifDataCase_ == 10) {
            output.writeBool(
                    10, (boolean) ((Boolean) notifData_));
        }
        if (notifDataCase_ == 11) {
            output.writeInt32(
                    11, (int) ((Integer) notifData_));
        }
        if (notifDataCase_ == 16) {
            // writeMessage emits tag 130, a length varint, then the nested bytes. The length comes
            // from the nested message's own size, so that size must be right.
            output.writeMessage(16, (ActiveZone) notifData_);
        }
        if (notifDataCase_ == 18) {
            output.writeMessage(18, (SDCardStateReport) notifData_);
        }
        if (notifDataCase_ == 19) {
            output.writeMessage(19, (OTAData) notifData_);
        }
        if (notifDataCase_ == 20) {
            output.writeMessage(20, (NotificationData) notifData_);
        }
        if (notifDataCase_ == 21) {
            // Written with writeEnum straight from the raw Integer, so an unrecognized number goes
            // out exactly as it was received.
            output.writeEnum(21, ((Integer) notifData_));
        }
        if (notifDataCase_ == 22) {
            output.writeMessage(22, (HistoryDeleteData) notifData_);
        }
        if (notifDataCase_ == 23) {
            output.writeMessage(23, (QuickRespData) notifData_);
        }
        if (notifDataCase_ == 24) {
            output.writeMessage(24, (JsonData) notifData_);
        }
    }

    /**
     * Computes the encoded length under the same conditions as writeTo and caches it in
     * memoizedSerializedSize, where -1 means not yet computed. Any field added here needs matching
     * edits in both methods. Otherwise the length prefix that an enclosing or delimited write
     * takes from this value will not match the bytes written.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The cached size is reused without rechecking fields. Fields are not expected to change
        // afterwards: changes go through Builder, which copies a built instance before altering
        // it.
        if (size != -1) return size;

        size = 0;
        if (timeStamp_ != 0L) {
            // For example, timeStamp 300 costs 1 tag byte plus 2 varint bytes (300 is at least 128
            // but below 16384), 3 bytes in all.
            size += CodedOutputStream
                    .computeInt64Size(1, timeStamp_);
        }
        if (!sessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSessionId());
        }
        if (notifDataCase_ == 10) {
            size += CodedOutputStream
                    .computeBoolSize(10, (boolean) ((Boolean) notifData_));
        }
        if (notifDataCase_ == 11) {
            // A negative intValue is sign-extended to 64 bits on the wire, so it costs 1 tag byte
            // plus 10 value bytes, 11 in all. A value such as 1 costs 2.
            size += CodedOutputStream
                    .computeInt32Size(11, (int) ((Integer) notifData_));
        }
        if (notifDataCase_ == 16) {
            // Members numbered 16 and above need a 2-byte tag, such as 130 for field 16. A message
            // payload thus costs 2 tag bytes, a length varint and the nested size.
            size += CodedOutputStream
                    .computeMessageSize(16, (ActiveZone) notifData_);
        }
        if (notifDataCase_ == 18) {
            size += CodedOutputStream
                    .computeMessageSize(18, (SDCardStateReport) notifData_);
        }
        if (notifDataCase_ == 19) {
            size += CodedOutputStream
                    .computeMessageSize(19, (OTAData) notifData_);
        }
        if (notifDataCase_ == 20) {
            size += CodedOutputStream
                    .computeMessageSize(20, (NotificationData) notifData_);
        }
        if (notifDataCase_ == 21) {
            // Sized from the raw number, the same value writeEnum emits, so an unrecognized number
            // is sized consistently.
            size += CodedOutputStream
                    .computeEnumSize(21, ((Integer) notifData_));
        }
        if (notifDataCase_ == 22) {
            size += CodedOutputStream
                    .computeMessageSize(22, (HistoryDeleteData) notifData_);
        }
        if (notifDataCase_ == 23) {
            size += CodedOutputStream
                    .computeMessageSize(23, (QuickRespData) notifData_);
        }
        if (notifDataCase_ == 24) {
            size += CodedOutputStream
                    .computeMessageSize(24, (JsonData) notifData_);
        }

        // Stored only after every field is summed, so another caller never reads a partial total
        // from the cache.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which fills a new instance
     * through the MERGE_FROM_STREAM branch of dynamicMethod. Malformed input raises
     * InvalidProtocolBufferException.
     */
    public static DeviceSettingNotify parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is only passed through to nested message parsers; this message itself reads no
     * extensions.
     */
    public static DeviceSettingNotify parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceSettingNotify parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceSettingNotify parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceSettingNotify parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingNotify parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited forms first read a varint byte count and then parse only that many bytes.
     * Several messages can therefore sit back to back on one stream written with writeDelimitedTo.
     */
    public static DeviceSettingNotify parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingNotify parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceSettingNotify parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingNotify parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the immutable empty default; the builder copies it on its first change.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DeviceSettingNotify prototype) {
        // Copies the prototype's set fields onto an empty builder through mergeFrom, so the
        // prototype itself is never changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link DeviceSettingNotify}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DeviceSettingNotify, Builder> implements
            DeviceSettingNotifyOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.DeviceSettingNotify.newBuilder()
        private Builder() {
            // The builder starts out pointing at the shared immutable default. Its first mutation
            // goes through copyOnWrite and replaces that reference with a private copy, so
            // DEFAULT_INSTANCE itself is never written.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public NotifDataCase getNotifDataCase() {
            // Reads go straight to the current instance and need no copy.
            return instance.getNotifDataCase();
        }

        public Builder clearNotifData() {
            // Must run before every mutation. If the instance has already been handed out by
            // build(), copyOnWrite swaps in a private copy so that message stays unchanged.
            copyOnWrite();
            instance.clearNotifData();
            return this;
        }


        /**
         * <code>int64 timeStamp = 1;</code>
         *
         * @return The timeStamp.
         */
        @Override
        public long getTimeStamp() {
            return instance.getTimeStamp();
        }

        /**
         * <code>int64 timeStamp = 1;</code>
         *
         * @param value The timeStamp to set.
         */
        public Builder setTimeStamp(long value) {
            copyOnWrite();
            // Each Builder mutator follows this copy-then-delegate pattern and returns this for
            // chaining.
            instance.setTimeStamp(value);
            return this;
        }

        /**
         * <code>int64 timeStamp = 1;</code>
         */
        public Builder clearTimeStamp() {
            copyOnWrite();
            instance.clearTimeStamp();
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            return instance.getSessionId();
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @param value The sessionId to set.
         */
        public Builder setSessionId(
                String value) {
            copyOnWrite();
            // Null is rejected by the instance method after the copy is made, so the builder's
            // field values are unchanged when the NullPointerException propagates.
            instance.setSessionId(value);
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         */
        public Builder clearSessionId() {
            copyOnWrite();
            instance.clearSessionId();
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @param value The bytes for sessionId to set.
         */
        public Builder setSessionIdBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 makes the instance method throw before assigning, leaving the session
            // id as it was.
            instance.setSessionIdBytes(value);
            return this;
        }

        /**
         * <code>bool boolValue = 10;</code>
         *
         * @return The boolValue.
         */
        @Override
        public boolean getBoolValue() {
            return instance.getBoolValue();
        }

        /**
         * <code>bool boolValue = 10;</code>
         *
         * @param value The boolValue to set.
         */
        public Builder setBoolValue(boolean value) {
            copyOnWrite();
            // Replaces any payload already in the builder, not only an earlier bool.
            instance.setBoolValue(value);
            return this;
        }

        /**
         * <code>bool boolValue = 10;</code>
         */
        public Builder clearBoolValue() {
            copyOnWrite();
            instance.clearBoolValue();
            return this;
        }

        /**
         * <code>int32 intValue = 11;</code>
         *
         * @return The intValue.
         */
        @Override
        public int getIntValue() {
            return instance.getIntValue();
        }

        /**
         * <code>int32 intValue = 11;</code>
         *
         * @param value The intValue to set.
         */
        public Builder setIntValue(int value) {
            copyOnWrite();
            // Like every member setter, this moves the slot to this member and discards the
            // previous payload.
            instance.setIntValue(value);
            return this;
        }

        /**
         * <code>int32 intValue = 11;</code>
         */
        public Builder clearIntValue() {
            copyOnWrite();
            instance.clearIntValue();
            return this;
        }

        /**
         * <code>ActiveZone activeZone = 16;</code>
         */
        @Override
        public ActiveZone getActiveZone() {
            return instance.getActiveZone();
        }

        /**
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder setActiveZone(ActiveZone value) {
            copyOnWrite();
            instance.setActiveZone(value);
            return this;
        }

        /**
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder setActiveZone(
                ActiveZone.Builder builderForValue) {
            copyOnWrite();
            // The passed builder is built at this point; later edits to it are not seen by this
            // builder.
            instance.setActiveZone(builderForValue);
            return this;
        }

        /**
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder mergeActiveZone(ActiveZone value) {
            copyOnWrite();
            // Merges only into an ActiveZone already held in the slot, otherwise replaces; see the
            // instance method for the exact rule.
            instance.mergeActiveZone(value);
            return this;
        }

        /**
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder clearActiveZone() {
            copyOnWrite();
            // Has no effect while a different member holds the slot.
            instance.clearActiveZone();
            return this;
        }

        /**
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        @Override
        public SDCardStateReport getSdCardState() {
            return instance.getSdCardState();
        }

        /**
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder setSdCardState(SDCardStateReport value) {
            copyOnWrite();
            instance.setSdCardState(value);
            return this;
        }

        /**
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder setSdCardState(
                SDCardStateReport.Builder builderForValue) {
            copyOnWrite();
            instance.setSdCardState(builderForValue);
            return this;
        }

        /**
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder mergeSdCardState(SDCardStateReport value) {
            copyOnWrite();
            instance.mergeSdCardState(value);
            return this;
        }

        /**
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder clearSdCardState() {
            copyOnWrite();
            instance.clearSdCardState();
            return this;
        }

        /**
         * <code>OTAData otaData = 19;</code>
         */
        @Override
        public OTAData getOtaData() {
            return instance.getOtaData();
        }

        /**
         * <code>OTAData otaData = 19;</code>
         */
        public Builder setOtaData(OTAData value) {
            copyOnWrite();
            instance.setOtaData(value);
            return this;
        }

        /**
         * <code>OTAData otaData = 19;</code>
         */
        public Builder setOtaData(
                OTAData.Builder builderForValue) {
            copyOnWrite();
            instance.setOtaData(builderForValue);
            return this;
        }

        /**
         * <code>OTAData otaData = 19;</code>
         */
        public Builder mergeOtaData(OTAData value) {
            copyOnWrite();
            instance.mergeOtaData(value);
            return this;
        }

        /**
         * <code>OTAData otaData = 19;</code>
         */
        public Builder clearOtaData() {
            copyOnWrite();
            instance.clearOtaData();
            return this;
        }

        /**
         * <code>NotificationData notificationData = 20;</code>
         */
        @Override
        public NotificationData getNotificationData() {
            return instance.getNotificationData();
        }

        /**
         * <code>NotificationData notificationData = 20;</code>
         */
        public Builder setNotificationData(NotificationData value) {
            copyOnWrite();
            instance.setNotificationData(value);
            return this;
        }

        /**
         * <code>NotificationData notificationData = 20;</code>
         */
        public Builder setNotificationData(
                NotificationData.Builder builderForValue) {
            copyOnWrite();
            instance.setNotificationData(builderForValue);
            return this;
        }

        /**
         * <code>NotificationData notificationData = 20;</code>
         */
        public Builder mergeNotificationData(NotificationData value) {
            copyOnWrite();
            instance.mergeNotificationData(value);
            return this;
        }

        /**
         * <code>NotificationData notificationData = 20;</code>
         */
        public Builder clearNotificationData() {
            copyOnWrite();
            instance.clearNotificationData();
            return this;
        }

        /**
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         *
         * @return The enum numeric value on the wire for motionDetectionMode.
         */
        @Override
        public int getMotionDetectionModeValue() {
            return instance.getMotionDetectionModeValue();
        }

        /**
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         *
         * @param value The enum numeric value on the wire for motionDetectionMode to set.
         */
        public Builder setMotionDetectionModeValue(int value) {
            copyOnWrite();
            // Lets callers store an enum number that MotionDetectionMode lacks; no check is made.
            instance.setMotionDetectionModeValue(value);
            return this;
        }

        /**
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        @Override
        public MotionDetectionMode getMotionDetectionMode() {
            return instance.getMotionDetectionMode();
        }

        /**
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         *
         * @param value The motionDetectionMode to set.
         */
        public Builder setMotionDetectionMode(MotionDetectionMode value) {
            copyOnWrite();
            // A null mode throws inside the instance method and leaves the slot as it was.
            instance.setMotionDetectionMode(value);
            return this;
        }

        /**
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        public Builder clearMotionDetectionMode() {
            copyOnWrite();
            instance.clearMotionDetectionMode();
            return this;
        }

        /**
         * <code>HistoryDeleteData historyDeleteData = 22;</code>
         */
        @Override
        public HistoryDeleteData getHistoryDeleteData() {
            return instance.getHistoryDeleteData();
        }

        /**
         * <code>HistoryDeleteData historyDeleteData = 22;</code>
         */
        public Builder setHistoryDeleteData(HistoryDeleteData value) {
            copyOnWrite();
            instance.setHistoryDeleteData(value);
            return this;
        }

        /**
         * <code>HistoryDeleteData historyDeleteData = 22;</code>
         */
        public Builder setHistoryDeleteData(
                HistoryDeleteData.Builder builderForValue) {
            copyOnWrite();
            instance.setHistoryDeleteData(builderForValue);
            return this;
        }

        /**
         * <code>HistoryDeleteData historyDeleteData = 22;</code>
         */
        public Builder mergeHistoryDeleteData(HistoryDeleteData value) {
            copyOnWrite();
            instance.mergeHistoryDeleteData(value);
            return this;
        }

        /**
         * <code>HistoryDeleteData historyDeleteData = 22;</code>
         */
        public Builder clearHistoryDeleteData() {
            copyOnWrite();
            instance.clearHistoryDeleteData();
            return this;
        }

        /**
         * <code>QuickRespData quickRespData = 23;</code>
         */
        @Override
        public QuickRespData getQuickRespData() {
            return instance.getQuickRespData();
        }

        /**
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder setQuickRespData(QuickRespData value) {
            copyOnWrite();
            instance.setQuickRespData(value);
            return this;
        }

        /**
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder setQuickRespData(
                QuickRespData.Builder builderForValue) {
            copyOnWrite();
            instance.setQuickRespData(builderForValue);
            return this;
        }

        /**
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder mergeQuickRespData(QuickRespData value) {
            copyOnWrite();
            instance.mergeQuickRespData(value);
            return this;
        }

        /**
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder clearQuickRespData() {
            copyOnWrite();
            instance.clearQuickRespData();
            return this;
        }

        /**
         * <code>JsonData json = 24;</code>
         */
        @Override
        public JsonData getJson() {
            return instance.getJson();
        }

        /**
         * <code>JsonData json = 24;</code>
         */
        public Builder setJson(JsonData value) {
            copyOnWrite();
            instance.setJson(value);
            return this;
        }

        /**
         * <code>JsonData json = 24;</code>
         */
        public Builder setJson(
                JsonData.Builder builderForValue) {
            copyOnWrite();
            instance.setJson(builderForValue);
            return this;
        }

        /**
         * <code>JsonData json = 24;</code>
         */
        public Builder mergeJson(JsonData value) {
            copyOnWrite();
            instance.mergeJson(value);
            return this;
        }

        /**
         * <code>JsonData json = 24;</code>
         */
        public Builder clearJson() {
            copyOnWrite();
            instance.clearJson();
            return this;
        }
    }


    /**
     * Single dispatch point that the lite runtime calls to create, build, merge, parse and look up
     * the parser for this type; arg0 and arg1 mean different things for each method. A method not
     * handled here leaves the switch and ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh mutable empty message, used whenever the runtime needs a new target to
                // fill or copy into.
                return new DeviceSettingNotify();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. With no required fields
                // there is nothing to check, so the result is always non-null.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated fields, maps or lazy fields, so nothing needs freezing.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the message visited alongside this one. For each
                // field pair the visitor returns the value this instance keeps.
                Visitor visitor = (Visitor) arg0;
                DeviceSettingNotify other = (DeviceSettingNotify) arg1;
                // Zero counts as unset. When merging, other's timestamp wins only if it is
                // non-zero; otherwise this one's stays.
                timeStamp_ = visitor.visitLong(timeStamp_ != 0L, timeStamp_,
                        other.timeStamp_ != 0L, other.timeStamp_);
                sessionId_ = visitor.visitString(
                        !sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                // Switches on other's case only. The boolean argument tells the visitor whether
                // this message holds the same member, which lets a merge combine two payloads of
                // the same message type or take other's value outright.
                switch (other.getNotifDataCase()) {
                    case BOOLVALUE: {
                        notifData_ = visitor.visitOneofBoolean(
                                this.notifDataCase_ == 10, this.notifData_, other.notifData_);
                        break;
                    }
                    case INTVALUE: {
                        notifData_ = visitor.visitOneofInt(
                                this.notifDataCase_ == 11, this.notifData_, other.notifData_);
                        break;
                    }
                    case ACTIVEZONE: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 16, this.notifData_, other.notifData_);
                        break;
                    }
                    case SDCARDSTATE: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 18, this.notifData_, other.notifData_);
                        break;
                    }
                    case OTADATA: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 19, this.notifData_, other.notifData_);
                        break;
                    }
                    case NOTIFICATIONDATA: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 20, this.notifData_, other.notifData_);
                        break;
                    }
                    case MOTIONDETECTIONMODE: {
                        // The enum member is visited as an int, matching the raw Integer kept in
                        // the slot.
                        notifData_ = visitor.visitOneofInt(
                                this.notifDataCase_ == 21, this.notifData_, other.notifData_);
                        break;
                    }
                    case HISTORYDELETEDATA: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 22, this.notifData_, other.notifData_);
                        break;
                    }
                    case QUICKRESPDATA: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 23, this.notifData_, other.notifData_);
                        break;
                    }
                    case JSON: {
                        notifData_ = visitor.visitOneofMessage(
                                this.notifDataCase_ == 24, this.notifData_, other.notifData_);
                        break;
                    }
                    // Other has no payload, so merging keeps this one's; the call passes along
                    // whether this message has one.
                    case NOTIFDATA_NOT_SET: {
                        visitor.visitOneofNotSet(
                                this.notifDataCase_ != 0);
                        break;
                    }
                }
                // The visit calls return only the value, so during a merge the case number has to
                // be copied here. Without this step notifData_ could hold other's type under this
                // message's old case number, and the getters would cast it wrongly.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    if (other.notifDataCase_ != 0) {
                        this.notifDataCase_ = other.notifDataCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input to read, and arg1 is the registry handed to nested message
                // parsers.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is the field number times 8 plus the wire type. A tag of 0
                        // means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with varint wire type 0. If the field appears
                            // twice, the later value overwrites the earlier one.
                            case 8: {

                                timeStamp_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // Rejects invalid UTF-8 with InvalidProtocolBufferException
                                // instead of storing replacement characters.
                                String s = input.readStringRequireUtf8();

                                sessionId_ = s;
                                break;
                            }
                            // Tag 80 is field 10 with varint type. Like every scalar member below,
                            // it replaces any payload set earlier in the stream, of any member.
                            case 80: {
                                notifDataCase_ = 10;
                                notifData_ = input.readBool();
                                break;
                            }
                            case 88: {
                                notifDataCase_ = 11;
                                notifData_ = input.readInt32();
                                break;
                            }
                            // Tag 130 is field 16 times 8 plus wire type 2 (length-delimited).
                            case 130: {
                                ActiveZone.Builder subBuilder = null;
                                // If an ActiveZone is already in the slot, from earlier in this
                                // stream or from the target's prior content, the new one is merged
                                // into it rather than replacing it. That is how a repeated
                                // singular message field combines. A different member's payload is
                                // simply overwritten.
                                if (notifDataCase_ == 16) {
                                    subBuilder = ((ActiveZone) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(ActiveZone.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ActiveZone) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                // Set after notifData_ holds the new ActiveZone. If readMessage
                                // throws, neither field has changed yet.
                                notifDataCase_ = 16;
                                break;
                            }
                            // Tag 146 is field 18 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 146: {
                                SDCardStateReport.Builder subBuilder = null;
                                if (notifDataCase_ == 18) {
                                    subBuilder = ((SDCardStateReport) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(SDCardStateReport.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SDCardStateReport) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 18;
                                break;
                            }
                            // Tag 154 is field 19 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 154: {
                                OTAData.Builder subBuilder = null;
                                if (notifDataCase_ == 19) {
                                    subBuilder = ((OTAData) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(OTAData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((OTAData) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 19;
                                break;
                            }
                            // Tag 162 is field 20 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 162: {
                                NotificationData.Builder subBuilder = null;
                                if (notifDataCase_ == 20) {
                                    subBuilder = ((NotificationData) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(NotificationData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((NotificationData) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 20;
                                break;
                            }
                            case 168: {
                                // Tag 168 is field 21 with varint type. The raw number is stored
                                // without being checked against MotionDetectionMode, so unknown
                                // values are kept rather than dropped.
                                int rawValue = input.readEnum();
                                notifDataCase_ = 21;
                                notifData_ = rawValue;
                                break;
                            }
                            // Tag 178 is field 22 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 178: {
                                HistoryDeleteData.Builder subBuilder = null;
                                if (notifDataCase_ == 22) {
                                    subBuilder = ((HistoryDeleteData) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(HistoryDeleteData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((HistoryDeleteData) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 22;
                                break;
                            }
                            // Tag 186 is field 23 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 186: {
                                QuickRespData.Builder subBuilder = null;
                                if (notifDataCase_ == 23) {
                                    subBuilder = ((QuickRespData) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(QuickRespData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QuickRespData) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 23;
                                break;
                            }
                            // Tag 194 is field 24 with length-delimited type; it uses the same
                            // merge-or-replace handling as field 16.
                            case 194: {
                                JsonData.Builder subBuilder = null;
                                if (notifDataCase_ == 24) {
                                    subBuilder = ((JsonData) notifData_)
                                            .toBuilder();
                                }
                                notifData_ =
                                        input.readMessage(JsonData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((JsonData) notifData_);
                                    notifData_ = subBuilder.buildPartial();
                                }
                                notifDataCase_ = 24;
                                break;
                            }
                            default: {
                                // Unknown fields, including a known number sent with an unexpected
                                // wire type, are read past and discarded, not kept. skipField
                                // returns false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapping lets the error pass out of dynamicMethod, which declares no
                        // checked exceptions. The partly filled message travels with it through
                        // setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // keeping the original message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsing finished; falls through to return the default instance.
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // built parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (DeviceSettingNotify.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<DeviceSettingNotify>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for a method that no case above handles.
        throw new UnsupportedOperationException();
    }


    private static final DeviceSettingNotify DEFAULT_INSTANCE = new DeviceSettingNotify();

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DeviceSettingNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeviceSettingNotify> PARSER;

    public static Parser<DeviceSettingNotify> parser() {
        // Goes through the GET_PARSER branch, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Names each possible active payload by its field number, with NOTIFDATA_NOT_SET for 0.
     * getNumber returns exactly the values kept in notifDataCase_.
     */
    public enum NotifDataCase
            implements Internal.EnumLite {
        BOOLVALUE(10),
        INTVALUE(11),
        ACTIVEZONE(16),
        SDCARDSTATE(18),
        OTADATA(19),
        NOTIFICATIONDATA(20),
        MOTIONDETECTIONMODE(21),
        HISTORYDELETEDATA(22),
        QUICKRESPDATA(23),
        JSON(24),
        NOTIFDATA_NOT_SET(0);
        private final int value;

        private NotifDataCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static NotifDataCase valueOf(int value) {
            // Same result as forNumber, including null for unlisted numbers.
            return forNumber(value);
        }

        /**
         * Returns null for any number not listed, such as 12, 17 or 25. 0 maps to
         * NOTIFDATA_NOT_SET.
         */
        public static NotifDataCase forNumber(int value) {
            switch (value) {
                case 10:
                    return BOOLVALUE;
                case 11:
                    return INTVALUE;
                case 16:
                    return ACTIVEZONE;
                case 18:
                    return SDCARDSTATE;
                case 19:
                    return OTADATA;
                case 20:
                    return NOTIFICATIONDATA;
                case 21:
                    return MOTIONDETECTIONMODE;
                case 22:
                    return HISTORYDELETEDATA;
                case 23:
                    return QUICKRESPDATA;
                case 24:
                    return JSON;
                case 0:
                    return NOTIFDATA_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            // The field number, matching the value stored in notifDataCase_ for this member.
            return this.value;
        }
    }
}
