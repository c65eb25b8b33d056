/*
 * Holds one device setting request as a protobuf-lite message: an operation id string (field 3)
 * plus at most one payload picked from nine alternatives, which are a bool, an int, a raw enum
 * number or one of six nested messages. The payload lives in the shared pair reqDataCase_ and
 * reqData_. The case number tells which type reqData_ holds, so every getter checks the case
 * before casting and every setter writes both fields. Callers change content only through the
 * Builder, which copies its working instance on write and then calls the private mutators here.
 * Parsing goes through the library into the stream branch of dynamicMethod, while writeTo and
 * getSerializedSize emit the same fields in ascending field-number order.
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

public final class DeviceSettingRequest extends GeneratedMessageLite<DeviceSettingRequest, DeviceSettingRequest.Builder> implements DeviceSettingRequestOrBuilder {
    /**
     * Field numbers as they appear on the wire. Each one except OPID also serves as the
     * reqDataCase_ value for its payload alternative; OPID is a plain field outside the payload
     * choice.
     */
    public static final int ACTIVEZONE_FIELD_NUMBER = 16;
    public static final int BOOLVALUE_FIELD_NUMBER = 10;
    /**
     * Shared empty message that parse entry points and newBuilder start from. It is made immutable
     * by the static block at the end of the class, which runs after this initializer because it
     * comes later in source order.
     */
    private static final DeviceSettingRequest DEFAULT_INSTANCE = new DeviceSettingRequest();
    public static final int HISTORYDELETEDATA_FIELD_NUMBER = 22;
    public static final int INTVALUE_FIELD_NUMBER = 11;
    public static final int JSON_FIELD_NUMBER = 24;
    public static final int MEDIASTREAMINFO_FIELD_NUMBER = 25;
    public static final int MOTIONDETECTIONMODE_FIELD_NUMBER = 21;
    public static final int OPID_FIELD_NUMBER = 3;
    public static final int OTADATA_FIELD_NUMBER = 19;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<DeviceSettingRequest> PARSER = null;
    public static final int QUICKRESPDATA_FIELD_NUMBER = 23;
    /**
     * Which payload alternative reqData_ holds: 0 for none, otherwise the field number of the
     * alternative. The getters rely on a nonzero case matching the runtime type in reqData_ when
     * they cast.
     */
    private int reqDataCase_ = 0;
    /**
     * A boxed Boolean or Integer for the scalar alternatives, with the enum kept as its raw
     * Integer number; the nested message object for the others; null when no alternative is set.
     */
    private Object reqData_;
    /**
     * Setters reject null; an empty value counts as unset and is left out of the encoding.
     */
    private String opId_ = "";

    /**
     * Private, so outside code obtains instances through getDefaultInstance, the parse methods or
     * a Builder.
     */
    private DeviceSettingRequest() {
    }

    /**
     * Payload alternatives keyed by their field numbers, plus REQDATA_NOT_SET for case 0.
     */
    public enum ReqDataCase implements Internal.EnumLite {
        BOOLVALUE(10),
        INTVALUE(11),
        ACTIVEZONE(16),
        OTADATA(19),
        MOTIONDETECTIONMODE(21),
        HISTORYDELETEDATA(22),
        QUICKRESPDATA(23),
        JSON(24),
        MEDIASTREAMINFO(25),
        REQDATA_NOT_SET(0);
        
        private final int value;

        private ReqDataCase(int value) {
            this.value = value;
        }

        /**
         * Same lookup as forNumber, including null for numbers it does not know.
         */
        @Deprecated
        public static ReqDataCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Checks each known number in turn. Any other number, for example 12, falls through to the
         * final test and yields null rather than throwing.
         */
        public static ReqDataCase forNumber(int value) {
            if (value == 0) {
                return REQDATA_NOT_SET;
            }
            if (value == 10) {
                return BOOLVALUE;
            }
            if (value == 11) {
                return INTVALUE;
            }
            if (value == 16) {
                return ACTIVEZONE;
            }
            if (value == 19) {
                return OTADATA;
            }
            if (value == 21) {
                return MOTIONDETECTIONMODE;
            }
            if (value == 22) {
                return HISTORYDELETEDATA;
            }
            if (value == 23) {
                return QUICKRESPDATA;
            }
            if (value == 24) {
                return JSON;
            }
            if (value != 25) {
                return null;
            }
            return MEDIASTREAMINFO;
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Every assignment to reqDataCase_ in this class stores 0 or one of the listed numbers, so the
     * lookup here finds a constant.
     */
    @Override
    public ReqDataCase getReqDataCase() {
        return ReqDataCase.forNumber(this.reqDataCase_);
    }

    /**
     * Drops whichever alternative is set, both the case and the object, so every payload getter
     * falls back to its default.
     */
    private void clearReqData() {
        this.reqDataCase_ = 0;
        this.reqData_ = null;
    }

    @Override
    public String getOpId() {
        return this.opId_;
    }

    /**
     * Encodes the stored string to UTF-8 on every call; no byte form is cached.
     */
    @Override
    public ByteString getOpIdBytes() {
        return ByteString.copyFromUtf8(this.opId_);
    }

    /**
     * Reached only through the Builder, after copyOnWrite. Null is rejected with a
     * NullPointerException before anything changes.
     */
    private void setOpId(String value) {
        if (value != null) {
            this.opId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the value the default instance holds, which is this field's initial value.
     */
    private void clearOpId() {
        this.opId_ = getDefaultInstance().getOpId();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so the stored string matches the
     * bytes exactly.
     */
    private void setOpIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.opId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Reads the Boolean only under case 10. Under any other case, including when another
     * alternative is set, it returns false without touching reqData_.
     */
    @Override
    public boolean getBoolValue() {
        if (this.reqDataCase_ == 10) {
            return ((Boolean) this.reqData_).booleanValue();
        }
        return false;
    }

    /**
     * Setting any alternative replaces whatever alternative was stored, since reqData_ is shared.
     * For example, setIntValue(5) after setBoolValue(true) leaves case 11, and getBoolValue then
     * returns false.
     */
    private void setBoolValue(boolean value) {
        this.reqDataCase_ = 10;
        this.reqData_ = Boolean.valueOf(value);
    }

    /**
     * Clears only if this alternative is the one set; another alternative that is set is left as
     * is.
     */
    private void clearBoolValue() {
        if (this.reqDataCase_ == 10) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    /**
     * Returns 0 both when unset and when another alternative is set, so 0 alone does not show
     * which; check getReqDataCase.
     */
    @Override
    public int getIntValue() {
        if (this.reqDataCase_ == 11) {
            return ((Integer) this.reqData_).intValue();
        }
        return 0;
    }

    private void setIntValue(int value) {
        this.reqDataCase_ = 11;
        this.reqData_ = Integer.valueOf(value);
    }

    private void clearIntValue() {
        if (this.reqDataCase_ == 11) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    /**
     * Falls back to ActiveZone's default instance rather than null when case 16 is not set, so
     * callers can chain getters on the result.
     */
    @Override
    public ActiveZone getActiveZone() {
        if (this.reqDataCase_ == 16) {
            return (ActiveZone) this.reqData_;
        }
        return ActiveZone.getDefaultInstance();
    }

    /**
     * Null is rejected before reqData_ changes, so a failed call leaves the prior alternative in
     * place.
     */
    private void setActiveZone(ActiveZone value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 16;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the message built from the given builder at the time of the call.
     */
    private void setActiveZone(ActiveZone.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 16;
    }

    /**
     * Merges field by field only when case 16 is set and reqData_ is not the shared default
     * instance; otherwise the given value replaces reqData_. The merge runs through a fresh
     * builder seeded with the current value and uses buildPartial, so the stored object is a new
     * message. The default-instance test is by identity.
     */
    private void mergeActiveZone(ActiveZone value) {
        if (this.reqDataCase_ != 16 || this.reqData_ == ActiveZone.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = ActiveZone.newBuilder((ActiveZone) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 16;
    }

    private void clearActiveZone() {
        if (this.reqDataCase_ == 16) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    @Override
    public OTAData getOtaData() {
        if (this.reqDataCase_ == 19) {
            return (OTAData) this.reqData_;
        }
        return OTAData.getDefaultInstance();
    }

    private void setOtaData(OTAData value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 19;
            return;
        }
        throw new NullPointerException();
    }

    private void setOtaData(OTAData.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 19;
    }

    private void mergeOtaData(OTAData value) {
        if (this.reqDataCase_ != 19 || this.reqData_ == OTAData.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = OTAData.newBuilder((OTAData) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 19;
    }

    private void clearOtaData() {
        if (this.reqDataCase_ == 19) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    /**
     * Raw enum number as stored, including numbers that MotionDetectionMode has no constant for; 0
     * when case 21 is not set.
     */
    @Override
    public int getMotionDetectionModeValue() {
        if (this.reqDataCase_ == 21) {
            return ((Integer) this.reqData_).intValue();
        }
        return 0;
    }

    /**
     * Translates the stored number: a number with no constant maps to UNRECOGNIZED instead of
     * null, and an unset case yields DETECTION_MODE_OFF. If 7 had no constant, a stored 7 would
     * read back as UNRECOGNIZED here while getMotionDetectionModeValue still returns 7.
     */
    @Override
    public MotionDetectionMode getMotionDetectionMode() {
        if (this.reqDataCase_ == 21) {
            MotionDetectionMode result = MotionDetectionMode.forNumber(((Integer) this.reqData_).intValue());
            return result == null ? MotionDetectionMode.UNRECOGNIZED : result;
        }
        return MotionDetectionMode.DETECTION_MODE_OFF;
    }

    /**
     * Accepts any int without checking it against MotionDetectionMode, which is how an unknown
     * number can reach the getters above.
     */
    private void setMotionDetectionModeValue(int value) {
        this.reqDataCase_ = 21;
        this.reqData_ = Integer.valueOf(value);
    }

    /**
     * Stores the constant's number rather than the constant, so both getters read the same
     * Integer.
     */
    private void setMotionDetectionMode(MotionDetectionMode value) {
        if (value != null) {
            this.reqDataCase_ = 21;
            this.reqData_ = Integer.valueOf(value.getNumber());
            return;
        }
        throw new NullPointerException();
    }

    private void clearMotionDetectionMode() {
        if (this.reqDataCase_ == 21) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    @Override
    public HistoryDeleteData getHistoryDeleteData() {
        if (this.reqDataCase_ == 22) {
            return (HistoryDeleteData) this.reqData_;
        }
        return HistoryDeleteData.getDefaultInstance();
    }

    private void setHistoryDeleteData(HistoryDeleteData value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 22;
            return;
        }
        throw new NullPointerException();
    }

    private void setHistoryDeleteData(HistoryDeleteData.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 22;
    }

    /**
     * Merging never crosses alternatives. If case 19 is currently set, this call drops the OTAData
     * entirely and stores value under case 22.
     */
    private void mergeHistoryDeleteData(HistoryDeleteData value) {
        if (this.reqDataCase_ != 22 || this.reqData_ == HistoryDeleteData.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = HistoryDeleteData.newBuilder((HistoryDeleteData) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 22;
    }

    private void clearHistoryDeleteData() {
        if (this.reqDataCase_ == 22) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    @Override
    public QuickRespData getQuickRespData() {
        if (this.reqDataCase_ == 23) {
            return (QuickRespData) this.reqData_;
        }
        return QuickRespData.getDefaultInstance();
    }

    private void setQuickRespData(QuickRespData value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 23;
            return;
        }
        throw new NullPointerException();
    }

    private void setQuickRespData(QuickRespData.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 23;
    }

    private void mergeQuickRespData(QuickRespData value) {
        if (this.reqDataCase_ != 23 || this.reqData_ == QuickRespData.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = QuickRespData.newBuilder((QuickRespData) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 23;
    }

    private void clearQuickRespData() {
        if (this.reqDataCase_ == 23) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    /**
     * Field 24 carries a JsonData message rather than a raw string; the getter falls back to
     * JsonData's default instance.
     */
    @Override
    public JsonData getJson() {
        if (this.reqDataCase_ == 24) {
            return (JsonData) this.reqData_;
        }
        return JsonData.getDefaultInstance();
    }

    private void setJson(JsonData value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 24;
            return;
        }
        throw new NullPointerException();
    }

    private void setJson(JsonData.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 24;
    }

    private void mergeJson(JsonData value) {
        if (this.reqDataCase_ != 24 || this.reqData_ == JsonData.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = JsonData.newBuilder((JsonData) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 24;
    }

    private void clearJson() {
        if (this.reqDataCase_ == 24) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    @Override
    public MediaStreamInfo getMediaStreamInfo() {
        if (this.reqDataCase_ == 25) {
            return (MediaStreamInfo) this.reqData_;
        }
        return MediaStreamInfo.getDefaultInstance();
    }

    private void setMediaStreamInfo(MediaStreamInfo value) {
        if (value != null) {
            this.reqData_ = value;
            this.reqDataCase_ = 25;
            return;
        }
        throw new NullPointerException();
    }

    private void setMediaStreamInfo(MediaStreamInfo.Builder builderForValue) {
        this.reqData_ = builderForValue.build();
        this.reqDataCase_ = 25;
    }

    private void mergeMediaStreamInfo(MediaStreamInfo value) {
        if (this.reqDataCase_ != 25 || this.reqData_ == MediaStreamInfo.getDefaultInstance()) {
            this.reqData_ = value;
        } else {
            this.reqData_ = MediaStreamInfo.newBuilder((MediaStreamInfo) this.reqData_).mergeFrom(value).buildPartial();
        }
        this.reqDataCase_ = 25;
    }

    private void clearMediaStreamInfo() {
        if (this.reqDataCase_ == 25) {
            this.reqDataCase_ = 0;
            this.reqData_ = null;
        }
    }

    /**
     * Writes the operation id first and then the single set alternative, so at most two fields
     * appear. The case checks are mutually exclusive, so only one of the nine payload branches can
     * fire. Field 21 is written as an enum varint from the stored Integer, so a number with no
     * constant is still written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty operation id is omitted and decodes back as empty. A message with neither an id
        // nor an alternative writes zero bytes.
        if (!this.opId_.isEmpty()) {
            output.writeString(3, getOpId());
        }
        if (this.reqDataCase_ == 10) {
            output.writeBool(10, ((Boolean) this.reqData_).booleanValue());
        }
        if (this.reqDataCase_ == 11) {
            output.writeInt32(11, ((Integer) this.reqData_).intValue());
        }
        if (this.reqDataCase_ == 16) {
            output.writeMessage(16, (ActiveZone) this.reqData_);
        }
        if (this.reqDataCase_ == 19) {
            output.writeMessage(19, (OTAData) this.reqData_);
        }
        if (this.reqDataCase_ == 21) {
            output.writeEnum(21, ((Integer) this.reqData_).intValue());
        }
        if (this.reqDataCase_ == 22) {
            output.writeMessage(22, (HistoryDeleteData) this.reqData_);
        }
        if (this.reqDataCase_ == 23) {
            output.writeMessage(23, (QuickRespData) this.reqData_);
        }
        if (this.reqDataCase_ == 24) {
            output.writeMessage(24, (JsonData) this.reqData_);
        }
        if (this.reqDataCase_ == 25) {
            output.writeMessage(25, (MediaStreamInfo) this.reqData_);
        }
    }

    /**
     * Returns the cached size once computed, with -1 marking it as not yet computed. For opId "ab"
     * and boolValue true, field 3 costs 1 tag byte + 1 length byte + 2 = 4 and field 10 costs 1
     * tag byte + 1 value byte = 2, so the total is 6.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.opId_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(3, getOpId());
        }
        if (this.reqDataCase_ == 10) {
            size2 += CodedOutputStream.computeBoolSize(10, ((Boolean) this.reqData_).booleanValue());
        }
        if (this.reqDataCase_ == 11) {
            // int32 values use plain varints, so a negative value such as -1 adds 1 tag byte plus
            // 10 value bytes.
            size2 += CodedOutputStream.computeInt32Size(11, ((Integer) this.reqData_).intValue());
        }
        if (this.reqDataCase_ == 16) {
            // Message sizes include the tag, a length prefix and the nested message's own size.
            // Field 16's tag is 16*8+2 = 130, which is at least 128 and so takes two varint bytes.
            size2 += CodedOutputStream.computeMessageSize(16, (ActiveZone) this.reqData_);
        }
        if (this.reqDataCase_ == 19) {
            size2 += CodedOutputStream.computeMessageSize(19, (OTAData) this.reqData_);
        }
        if (this.reqDataCase_ == 21) {
            size2 += CodedOutputStream.computeEnumSize(21, ((Integer) this.reqData_).intValue());
        }
        if (this.reqDataCase_ == 22) {
            size2 += CodedOutputStream.computeMessageSize(22, (HistoryDeleteData) this.reqData_);
        }
        if (this.reqDataCase_ == 23) {
            size2 += CodedOutputStream.computeMessageSize(23, (QuickRespData) this.reqData_);
        }
        if (this.reqDataCase_ == 24) {
            size2 += CodedOutputStream.computeMessageSize(24, (JsonData) this.reqData_);
        }
        if (this.reqDataCase_ == 25) {
            size2 += CodedOutputStream.computeMessageSize(25, (MediaStreamInfo) this.reqData_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each parse overload passes DEFAULT_INSTANCE as the prototype and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static DeviceSettingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceSettingRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceSettingRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceSettingRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited variants first read a varint length and then parse exactly that many bytes, which
     * lets several messages sit back to back on one stream. They return null if the stream is
     * already at its end.
     */
    public static DeviceSettingRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceSettingRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceSettingRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder whose starting content equals the default instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from empty and merges the prototype in, so the builder begins with the prototype's
     * operation id and its alternative.
     */
    public static Builder newBuilder(DeviceSettingRequest prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single dispatch point the lite runtime calls for instance creation, builders, merging,
     * parsing and parser lookup. Each branch either returns directly or breaks out to the final
     * return of DEFAULT_INSTANCE.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceSettingRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines other into this instance, with the visitor choosing the resulting values.
            // The opId flags pass whether each side is non-empty, so an empty opId on either side
            // counts as absent. The payload switch runs on other's case, and each call passes
            // whether this instance already holds that same alternative.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DeviceSettingRequest other = (DeviceSettingRequest) arg1;
                this.opId_ = visitor.visitString(!this.opId_.isEmpty(), this.opId_, !other.opId_.isEmpty(), other.opId_);
                switch (other.getReqDataCase()) {
                    case BOOLVALUE:
                        this.reqData_ = visitor.visitOneofBoolean(this.reqDataCase_ == 10, this.reqData_, other.reqData_);
                        break;
                    case INTVALUE:
                        this.reqData_ = visitor.visitOneofInt(this.reqDataCase_ == 11, this.reqData_, other.reqData_);
                        break;
                    case ACTIVEZONE:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 16, this.reqData_, other.reqData_);
                        break;
                    case OTADATA:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 19, this.reqData_, other.reqData_);
                        break;
                    case MOTIONDETECTIONMODE:
                        this.reqData_ = visitor.visitOneofInt(this.reqDataCase_ == 21, this.reqData_, other.reqData_);
                        break;
                    case HISTORYDELETEDATA:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 22, this.reqData_, other.reqData_);
                        break;
                    case QUICKRESPDATA:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 23, this.reqData_, other.reqData_);
                        break;
                    case JSON:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 24, this.reqData_, other.reqData_);
                        break;
                    case MEDIASTREAMINFO:
                        this.reqData_ = visitor.visitOneofMessage(this.reqDataCase_ == 25, this.reqData_, other.reqData_);
                        break;
                    // When other has no alternative set, the visitor is told only whether this
                    // instance has one, and reqData_ is left untouched.
                    case REQDATA_NOT_SET:
                        visitor.visitOneofNotSet(this.reqDataCase_ != 0);
                        break;
                    default:
                        break;
                }
                // The visit calls above produce only the value, so for a merge the case number has
                // to be copied separately. It is copied only when other has an alternative; for
                // example, merging other with case 11 into this with case 10 leaves case 11, so
                // the getters read reqData_ as an Integer.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.reqDataCase_ != 0) {
                    this.reqDataCase_ = other.reqDataCase_;
                }
                return this;
            }
            // Reads tags and applies each known field on top of what this instance already holds.
            // A tag is the field number shifted left three bits plus the wire type: field 3 as
            // length-delimited (type 2) gives 26, field 10 as a varint gives 80, and field 16 as a
            // message gives 130.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input; unknown fields are skipped until skipField reports the end.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 26) {
                            // Repeated occurrences overwrite, so the last opId in the input wins.
                            // Invalid UTF-8 raises an InvalidProtocolBufferException, which the
                            // catch below rethrows wrapped.
                            this.opId_ = input.readStringRequireUtf8();
                        } else if (tag == 80) {
                            // Scalar alternatives replace whatever alternative was set before: if
                            // field 10 and then field 11 appear, the message ends with case 11.
                            this.reqDataCase_ = 10;
                            this.reqData_ = Boolean.valueOf(input.readBool());
                        } else if (tag == 88) {
                            this.reqDataCase_ = 11;
                            this.reqData_ = Integer.valueOf(input.readInt32());
                        } else if (tag == 130) {
                            // When the same message alternative appears again, the new part is
                            // merged into the earlier one rather than replacing it. The builder
                            // must be captured before reqData_ is overwritten, because afterwards
                            // reqData_ holds only the newly read part.
                            ActiveZone.Builder subBuilder = this.reqDataCase_ == 16 ? ((ActiveZone) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(ActiveZone.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ActiveZone) this.reqData_);
                                this.reqData_ = subBuilder.buildPartial();
                            }
                            this.reqDataCase_ = 16;
                        } else if (tag == 154) {
                            OTAData.Builder subBuilder2 = this.reqDataCase_ == 19 ? ((OTAData) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(OTAData.parser(), extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom((OTAData) this.reqData_);
                                this.reqData_ = subBuilder2.buildPartial();
                            }
                            this.reqDataCase_ = 19;
                        } else if (tag == 168) {
                            // Read as a raw number and stored without checking it against
                            // MotionDetectionMode, so unknown numbers are kept.
                            int rawValue = input.readEnum();
                            this.reqDataCase_ = 21;
                            this.reqData_ = Integer.valueOf(rawValue);
                        } else if (tag == 178) {
                            HistoryDeleteData.Builder subBuilder3 = this.reqDataCase_ == 22 ? ((HistoryDeleteData) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(HistoryDeleteData.parser(), extensionRegistry);
                            if (subBuilder3 != null) {
                                subBuilder3.mergeFrom((HistoryDeleteData) this.reqData_);
                                this.reqData_ = subBuilder3.buildPartial();
                            }
                            this.reqDataCase_ = 22;
                        } else if (tag == 186) {
                            QuickRespData.Builder subBuilder4 = this.reqDataCase_ == 23 ? ((QuickRespData) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(QuickRespData.parser(), extensionRegistry);
                            if (subBuilder4 != null) {
                                subBuilder4.mergeFrom((QuickRespData) this.reqData_);
                                this.reqData_ = subBuilder4.buildPartial();
                            }
                            this.reqDataCase_ = 23;
                        } else if (tag == 194) {
                            JsonData.Builder subBuilder5 = this.reqDataCase_ == 24 ? ((JsonData) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(JsonData.parser(), extensionRegistry);
                            if (subBuilder5 != null) {
                                subBuilder5.mergeFrom((JsonData) this.reqData_);
                                this.reqData_ = subBuilder5.buildPartial();
                            }
                            this.reqDataCase_ = 24;
                        } else if (tag == 202) {
                            MediaStreamInfo.Builder subBuilder6 = this.reqDataCase_ == 25 ? ((MediaStreamInfo) this.reqData_).toBuilder() : null;
                            this.reqData_ = input.readMessage(MediaStreamInfo.parser(), extensionRegistry);
                            if (subBuilder6 != null) {
                                subBuilder6.mergeFrom((MediaStreamInfo) this.reqData_);
                                this.reqData_ = subBuilder6.buildPartial();
                            }
                            this.reqDataCase_ = 25;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException that carries this partly
                        // filled instance as the unfinished message, so fields read before the
                        // error stay reachable by whoever unwraps it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException with
                        // the same message before wrapping, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Breaks to the shared return of DEFAULT_INSTANCE at the end, as the stream branch
            // does after filling this instance.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the class: the unsynchronized read avoids locking once
                // the parser exists, and the second read inside the lock stops two threads from
                // each creating one.
                if (PARSER == null) {
                    synchronized (DeviceSettingRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation not handled above throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static DeviceSettingRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser as the GET_PARSER branch, reached through the
     * library's getParserForType.
     */
    public static Parser<DeviceSettingRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a working instance in this.instance. Every mutator calls copyOnWrite first, so a
     * message already returned from build is not changed, then delegates to the private method of
     * the same name and returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DeviceSettingRequest, Builder> implements DeviceSettingRequestOrBuilder {
        /**
         * The library constructor takes the default instance as the prototype for its working
         * copies.
         */
        private Builder() {
            super(DeviceSettingRequest.DEFAULT_INSTANCE);
        }

        /**
         * Getters read the working instance directly, without copying.
         */
        @Override
        public ReqDataCase getReqDataCase() {
            return ((DeviceSettingRequest) this.instance).getReqDataCase();
        }

        /**
         * Drops the payload whichever alternative is set, unlike the per-alternative clear
         * methods, which act only when their own alternative is set.
         */
        public Builder clearReqData() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearReqData();
            return this;
        }

        @Override
        public String getOpId() {
            return ((DeviceSettingRequest) this.instance).getOpId();
        }

        @Override
        public ByteString getOpIdBytes() {
            return ((DeviceSettingRequest) this.instance).getOpIdBytes();
        }

        /**
         * Throws NullPointerException for null. By then the working copy may already have been
         * made, but its content is unchanged.
         */
        public Builder setOpId(String value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setOpId(value);
            return this;
        }

        public Builder clearOpId() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearOpId();
            return this;
        }

        /**
         * Non-UTF-8 bytes are rejected by the message's own check before anything is stored.
         */
        public Builder setOpIdBytes(ByteString value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setOpIdBytes(value);
            return this;
        }

        @Override
        public boolean getBoolValue() {
            return ((DeviceSettingRequest) this.instance).getBoolValue();
        }

        /**
         * Replaces any alternative set earlier in this builder, including a nested message.
         */
        public Builder setBoolValue(boolean value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setBoolValue(value);
            return this;
        }

        public Builder clearBoolValue() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearBoolValue();
            return this;
        }

        @Override
        public int getIntValue() {
            return ((DeviceSettingRequest) this.instance).getIntValue();
        }

        public Builder setIntValue(int value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setIntValue(value);
            return this;
        }

        public Builder clearIntValue() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearIntValue();
            return this;
        }

        @Override
        public ActiveZone getActiveZone() {
            return ((DeviceSettingRequest) this.instance).getActiveZone();
        }

        public Builder setActiveZone(ActiveZone value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setActiveZone(value);
            return this;
        }

        /**
         * Builds the passed builder now; changes made to that builder afterwards do not reach this
         * one.
         */
        public Builder setActiveZone(ActiveZone.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setActiveZone(builderForValue);
            return this;
        }

        /**
         * Merges into an existing ActiveZone only when case 16 is already set; otherwise the given
         * value becomes the payload.
         */
        public Builder mergeActiveZone(ActiveZone value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeActiveZone(value);
            return this;
        }

        public Builder clearActiveZone() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearActiveZone();
            return this;
        }

        @Override
        public OTAData getOtaData() {
            return ((DeviceSettingRequest) this.instance).getOtaData();
        }

        public Builder setOtaData(OTAData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setOtaData(value);
            return this;
        }

        public Builder setOtaData(OTAData.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setOtaData(builderForValue);
            return this;
        }

        public Builder mergeOtaData(OTAData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeOtaData(value);
            return this;
        }

        public Builder clearOtaData() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearOtaData();
            return this;
        }

        @Override
        public int getMotionDetectionModeValue() {
            return ((DeviceSettingRequest) this.instance).getMotionDetectionModeValue();
        }

        /**
         * Allows numbers outside MotionDetectionMode. getMotionDetectionMode then reports
         * UNRECOGNIZED, while this number is still written to the wire.
         */
        public Builder setMotionDetectionModeValue(int value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setMotionDetectionModeValue(value);
            return this;
        }

        @Override
        public MotionDetectionMode getMotionDetectionMode() {
            return ((DeviceSettingRequest) this.instance).getMotionDetectionMode();
        }

        /**
         * Stores the constant's number; null throws NullPointerException.
         */
        public Builder setMotionDetectionMode(MotionDetectionMode value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setMotionDetectionMode(value);
            return this;
        }

        /**
         * Leaves the builder's payload untouched when a different alternative is set.
         */
        public Builder clearMotionDetectionMode() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearMotionDetectionMode();
            return this;
        }

        @Override
        public HistoryDeleteData getHistoryDeleteData() {
            return ((DeviceSettingRequest) this.instance).getHistoryDeleteData();
        }

        public Builder setHistoryDeleteData(HistoryDeleteData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setHistoryDeleteData(value);
            return this;
        }

        public Builder setHistoryDeleteData(HistoryDeleteData.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setHistoryDeleteData(builderForValue);
            return this;
        }

        public Builder mergeHistoryDeleteData(HistoryDeleteData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeHistoryDeleteData(value);
            return this;
        }

        public Builder clearHistoryDeleteData() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearHistoryDeleteData();
            return this;
        }

        @Override
        public QuickRespData getQuickRespData() {
            return ((DeviceSettingRequest) this.instance).getQuickRespData();
        }

        public Builder setQuickRespData(QuickRespData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setQuickRespData(value);
            return this;
        }

        public Builder setQuickRespData(QuickRespData.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setQuickRespData(builderForValue);
            return this;
        }

        public Builder mergeQuickRespData(QuickRespData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeQuickRespData(value);
            return this;
        }

        public Builder clearQuickRespData() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearQuickRespData();
            return this;
        }

        @Override
        public JsonData getJson() {
            return ((DeviceSettingRequest) this.instance).getJson();
        }

        public Builder setJson(JsonData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setJson(value);
            return this;
        }

        public Builder setJson(JsonData.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setJson(builderForValue);
            return this;
        }

        public Builder mergeJson(JsonData value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeJson(value);
            return this;
        }

        public Builder clearJson() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearJson();
            return this;
        }

        @Override
        public MediaStreamInfo getMediaStreamInfo() {
            return ((DeviceSettingRequest) this.instance).getMediaStreamInfo();
        }

        public Builder setMediaStreamInfo(MediaStreamInfo value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setMediaStreamInfo(value);
            return this;
        }

        public Builder setMediaStreamInfo(MediaStreamInfo.Builder builderForValue) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).setMediaStreamInfo(builderForValue);
            return this;
        }

        /**
         * As with the other merge methods, an alternative that differs is discarded, not combined.
         */
        public Builder mergeMediaStreamInfo(MediaStreamInfo value) {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).mergeMediaStreamInfo(value);
            return this;
        }

        public Builder clearMediaStreamInfo() {
            copyOnWrite();
            ((DeviceSettingRequest) this.instance).clearMediaStreamInfo();
            return this;
        }
    }

    static {
        // Marks the shared default instance immutable once, at class load. This runs after
        // DEFAULT_INSTANCE is assigned because the static block comes later in source order.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
