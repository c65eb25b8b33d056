/*
 * Holds a device's reply to a settings operation as an immutable protocol buffer lite message: an
 * operation id string (field 3), an operation code (field 4) and one result slot that carries at
 * most one of ten payload kinds (fields 10 to 25). The slot is stored as a pair, respDataCase_
 * naming the payload present and respData_ holding it boxed or as a sub-message, and every getter,
 * setter, clear, merge, writer and parser reads or changes both together. Instances come from the
 * static parseFrom methods or from Builder, whose setters copy the shared instance before changing
 * it. writeTo and getSerializedSize walk the same fields in field-number order and must agree.
 * dynamicMethod serves the runtime's requests for new instances, builders, merging, stream
 * parsing, the default instance and the parser.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.GeneratedMessageLite;

/* 设备应答 */
public final class DeviceSettingResponse extends
        GeneratedMessageLite<DeviceSettingResponse,
                DeviceSettingResponse.Builder> implements
        DeviceSettingResponseOrBuilder {
    /**
     * Private so that instances come only from DEFAULT_INSTANCE, the parsers and dynamicMethod's
     * NEW_MUTABLE_INSTANCE branch; a new instance starts with every field at its zero or empty
     * value.
     */
    private DeviceSettingResponse() {
    }
    /**
     * Field number of the payload currently held in respData_, or 0 when none is; it must always
     * match respData_'s runtime type, because the getters, writeTo and getSerializedSize cast
     * respData_ according to this number.
     */
    private int respDataCase_ = 0;
    /**
     * Shared storage for whichever payload is set: a Boolean for 10, an Integer for 11 and 21, and
     * the matching message object for 16, 18, 19, 22, 23, 24 and 25; null when the case is 0.
     */
    private java.lang.Object respData_;
    /**
     * Names each possible state of the result slot, carrying the field number that respDataCase_
     * stores for it, with RESPDATA_NOT_SET holding 0 for an empty slot.
     */
    public enum RespDataCase
            implements com.google.protobuf.Internal.EnumLite {
        BOOLVALUE(10),
        INTVALUE(11),
        ACTIVEZONE(16),
        SDCARDSTATE(18),
        OTADATA(19),
        MOTIONDETECTIONMODE(21),
        HISTORYDELETEDATA(22),
        QUICKRESPDATA(23),
        JSON(24),
        CAMPARAMS(25),
        RESPDATA_NOT_SET(0);
        private final int value;
        private RespDataCase(int value) {
            this.value = value;
        }
        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static RespDataCase valueOf(int value) {
            // Same lookup as forNumber, so unknown numbers give null here as well.
            return forNumber(value);
        }

        /**
         * Maps a stored field number back to its constant; for example 21 gives
         * MOTIONDETECTIONMODE and 0 gives RESPDATA_NOT_SET.
         */
        public static RespDataCase forNumber(int value) {
            switch (value) {
                case 10: return BOOLVALUE;
                case 11: return INTVALUE;
                case 16: return ACTIVEZONE;
                case 18: return SDCARDSTATE;
                case 19: return OTADATA;
                case 21: return MOTIONDETECTIONMODE;
                case 22: return HISTORYDELETEDATA;
                case 23: return QUICKRESPDATA;
                case 24: return JSON;
                case 25: return CAMPARAMS;
                case 0: return RESPDATA_NOT_SET;
                // Numbers with no payload behind them, such as 12 or 17, give null rather than
                // throwing, so callers must handle a null result.
                default: return null;
            }
        }
        /**
         * Returns the field number the constant was built with, the same value respDataCase_ holds
         * while that payload is set.
         */
        public int getNumber() {
            return this.value;
        }
    };

    @Override
    public RespDataCase getRespDataCase() {
        // Converts the stored number on each call instead of keeping an enum field, so only
        // respDataCase_ needs updating when the slot changes.
        return RespDataCase.forNumber(respDataCase_);
    }

    /**
     * Empties the slot whatever payload it holds; the Builder reaches it through clearRespData
     * after copying the instance.
     */
    private void clearRespData() {
        respDataCase_ = 0;
        respData_ = null;
    }

    /**
     * Protocol field number of opId, which also sets its wire tag: 3 times 8 plus length-delimited
     * type 2 gives the tag 26 handled in MERGE_FROM_STREAM.
     */
    public static final int OPID_FIELD_NUMBER = 3;
    /**
     * Starts as the empty string, never null: setOpId rejects null and writeTo treats empty as
     * absent, so an empty id is not sent.
     */
    private java.lang.String opId_ = "";
    /**
     * <pre>
     * 操作id
     * </pre>
     *
     * <code>string opId = 3;</code>
     */
    @Override
    public java.lang.String getOpId() {
        return opId_;
    }
    /**
     * <pre>
     * 操作id
     * </pre>
     *
     * <code>string opId = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOpIdBytes() {
        // Encodes the stored String as UTF-8 each time it is called, so every call builds a new
        // ByteString from opId_.
        return com.google.protobuf.ByteString.copyFromUtf8(opId_);
    }
    /**
     * <pre>
     * 操作id
     * </pre>
     *
     * <code>string opId = 3;</code>
     */
    private void setOpId(
            java.lang.String value) {
        // Rejects null explicitly so opId_ stays non-null, which writeTo and getSerializedSize
        // rely on when they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        opId_ = value;
    }
    /**
     * <pre>
     * 操作id
     * </pre>
     *
     * <code>string opId = 3;</code>
     */
    private void clearOpId() {

        // Takes the value from the immutable default instance, which is the empty string, so a
        // cleared id is omitted on the wire.
        opId_ = getDefaultInstance().getOpId();
    }
    /**
     * <pre>
     * 操作id
     * </pre>
     *
     * <code>string opId = 3;</code>
     */
    private void setOpIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Checks that the bytes are valid UTF-8 before decoding, the same rule the stream parser
        // enforces with readStringRequireUtf8 for field 3.
        checkByteStringIsUtf8(value);
        opId_ = value.toStringUtf8();
    }

    public static final int OPCODE_FIELD_NUMBER = 4;
    /**
     * Zero means absent on the wire: writeTo and getSerializedSize skip opCode when it is 0, so an
     * explicit 0 cannot be told apart from an unset code.
     */
    private int opCode_;
    /**
     * <pre>
     * 操作码
     * </pre>
     *
     * <code>int32 opCode = 4;</code>
     */
    @Override
    public int getOpCode() {
        return opCode_;
    }
    /**
     * <pre>
     * 操作码
     * </pre>
     *
     * <code>int32 opCode = 4;</code>
     */
    private void setOpCode(int value) {

        opCode_ = value;
    }
    /**
     * <pre>
     * 操作码
     * </pre>
     *
     * <code>int32 opCode = 4;</code>
     */
    private void clearOpCode() {

        opCode_ = 0;
    }

    /**
     * Field number of the boolean payload; its varint tag is 10 times 8 plus type 0, which is 80
     * in the stream parser.
     */
    public static final int BOOLVALUE_FIELD_NUMBER = 10;
    /**
     * <pre>
     * 操作结果 for Boolean
     * </pre>
     *
     * <code>bool boolValue = 10;</code>
     */
    @Override
    public boolean getBoolValue() {
        // Only reads respData_ when the slot holds this payload; otherwise the slot may hold an
        // Integer or a message and the cast would fail.
        if (respDataCase_ == 10) {
            return (java.lang.Boolean) respData_;
        }
        // Returns false both when the slot is empty and when another payload is set;
        // getRespDataCase tells these apart from a real false.
        return false;
    }
    /**
     * <pre>
     * 操作结果 for Boolean
     * </pre>
     *
     * <code>bool boolValue = 10;</code>
     */
    private void setBoolValue(boolean value) {
        // Setting this payload replaces whatever the slot held before, because respData_ is shared
        // by all ten payload kinds.
        respDataCase_ = 10;
        // Autoboxing stores a Boolean here, matching the Boolean cast in getBoolValue, writeTo and
        // getSerializedSize.
        respData_ = value;
    }
    /**
     * <pre>
     * 操作结果 for Boolean
     * </pre>
     *
     * <code>bool boolValue = 10;</code>
     */
    private void clearBoolValue() {
        // Clears only when this payload is the one set, so clearBoolValue leaves, for example, an
        // active intValue untouched.
        if (respDataCase_ == 10) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Field number of the int payload; its tag is 11 times 8, which is 88 in the stream parser.
     */
    public static final int INTVALUE_FIELD_NUMBER = 11;
    /**
     * <pre>
     *  操作结果 for int
     * </pre>
     *
     * <code>int32 intValue = 11;</code>
     */
    @Override
    public int getIntValue() {
        // Unboxes the stored Integer only under case 11; under case 21 the slot also holds an
        // Integer, but this getter still returns 0 then.
        if (respDataCase_ == 11) {
            return (java.lang.Integer) respData_;
        }
        // Returns 0 when this payload is not the one set, matching the proto3 default for int32.
        return 0;
    }
    /**
     * <pre>
     *  操作结果 for int
     * </pre>
     *
     * <code>int32 intValue = 11;</code>
     */
    private void setIntValue(int value) {
        // Stores the case number first and then the boxed value; both assignments must happen
        // before the instance is shared.
        respDataCase_ = 11;
        respData_ = value;
    }
    /**
     * <pre>
     *  操作结果 for int
     * </pre>
     *
     * <code>int32 intValue = 11;</code>
     */
    private void clearIntValue() {
        if (respDataCase_ == 11) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its length-delimited tag is 16 times 8 plus 2, which is 130 in the stream
     * parser.
     */
    public static final int ACTIVEZONE_FIELD_NUMBER = 16;
    /**
     * <pre>
     * 活动区域
     * </pre>
     *
     * <code>ActiveZone activeZone = 16;</code>
     */
    @Override
    public ActiveZone getActiveZone() {
        if (respDataCase_ == 16) {
            return (ActiveZone) respData_;
        }
        // Returns the shared empty ActiveZone rather than null when another payload or none is
        // set, so callers can read it without a null check.
        return ActiveZone.getDefaultInstance();
    }
    /**
     * <pre>
     * 活动区域
     * </pre>
     *
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void setActiveZone(ActiveZone value) {
        // Rejects null so the slot never holds case 16 with a null value, which writeTo would
        // otherwise try to serialize.
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 16;
    }
    /**
     * <pre>
     * 活动区域
     * </pre>
     *
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void setActiveZone(
            ActiveZone.Builder builderForValue) {
        // Builds the sub-message at call time, so later changes to builderForValue do not reach
        // this message; a null builder throws a NullPointerException on the build call.
        respData_ = builderForValue.build();
        respDataCase_ = 16;
    }
    /**
     * <pre>
     * 活动区域
     * </pre>
     *
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void mergeActiveZone(ActiveZone value) {
        // Merges only when an ActiveZone is already set and it is not the shared default object;
        // the comparison is by reference, not by contents.
        if (respDataCase_ == 16 &&
                respData_ != ActiveZone.getDefaultInstance()) {
            // Field-by-field merge: fields set in value override those in the current zone and
            // unset ones keep the current values, and buildPartial yields the new immutable
            // result.
            respData_ = ActiveZone.newBuilder((ActiveZone) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            // When the slot held another payload or nothing, value replaces it outright and the
            // earlier payload is dropped.
            respData_ = value;
        }
        respDataCase_ = 16;
    }
    /**
     * <pre>
     * 活动区域
     * </pre>
     *
     * <code>ActiveZone activeZone = 16;</code>
     */
    private void clearActiveZone() {
        // Leaves the slot alone when a different payload is active, so clearing an unset payload
        // is a no-op.
        if (respDataCase_ == 16) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its tag is 18 times 8 plus 2, which is 146 in the stream parser.
     */
    public static final int SDCARDSTATE_FIELD_NUMBER = 18;
    /**
     * <pre>
     * SDCard状态
     * </pre>
     *
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    @Override
    public SDCardStateReport getSdCardState() {
        if (respDataCase_ == 18) {
            return (SDCardStateReport) respData_;
        }
        // Falls back to the shared empty report whenever the slot holds something else.
        return SDCardStateReport.getDefaultInstance();
    }
    /**
     * <pre>
     * SDCard状态
     * </pre>
     *
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void setSdCardState(SDCardStateReport value) {
        // A null report is refused before the slot changes, so the previous payload stays intact
        // on failure.
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 18;
    }
    /**
     * <pre>
     * SDCard状态
     * </pre>
     *
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void setSdCardState(
            SDCardStateReport.Builder builderForValue) {
        // Takes a snapshot via build, so the stored report is independent of the builder
        // afterwards.
        respData_ = builderForValue.build();
        respDataCase_ = 18;
    }
    /**
     * <pre>
     * SDCard状态
     * </pre>
     *
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void mergeSdCardState(SDCardStateReport value) {
        // Same merge rule as mergeActiveZone: combine with an existing non-default report,
        // otherwise replace.
        if (respDataCase_ == 18 &&
                respData_ != SDCardStateReport.getDefaultInstance()) {
            respData_ = SDCardStateReport.newBuilder((SDCardStateReport) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 18;
    }
    /**
     * <pre>
     * SDCard状态
     * </pre>
     *
     * <code>SDCardStateReport sdCardState = 18;</code>
     */
    private void clearSdCardState() {
        // Resets both the case number and the value, keeping the pair consistent for the casts
        // elsewhere.
        if (respDataCase_ == 18) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its tag is 19 times 8 plus 2, which is 154 in the stream parser.
     */
    public static final int OTADATA_FIELD_NUMBER = 19;
    /**
     * <pre>
     * OTA升级数据
     * </pre>
     *
     * <code>OTAData otaData = 19;</code>
     */
    @Override
    public OTAData getOtaData() {
        // The cast is safe only because respDataCase_ 19 is set solely together with an OTAData
        // value in respData_.
        if (respDataCase_ == 19) {
            return (OTAData) respData_;
        }
        return OTAData.getDefaultInstance();
    }
    /**
     * <pre>
     * OTA升级数据
     * </pre>
     *
     * <code>OTAData otaData = 19;</code>
     */
    private void setOtaData(OTAData value) {
        // Null check comes before any write so a failed call leaves both slot fields unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 19;
    }
    /**
     * <pre>
     * OTA升级数据
     * </pre>
     *
     * <code>OTAData otaData = 19;</code>
     */
    private void setOtaData(
            OTAData.Builder builderForValue) {
        respData_ = builderForValue.build();
        respDataCase_ = 19;
    }
    /**
     * <pre>
     * OTA升级数据
     * </pre>
     *
     * <code>OTAData otaData = 19;</code>
     */
    private void mergeOtaData(OTAData value) {
        // Merges into an existing non-default OTAData; in any other case, including a different
        // payload being set, value replaces the slot contents.
        if (respDataCase_ == 19 &&
                respData_ != OTAData.getDefaultInstance()) {
            respData_ = OTAData.newBuilder((OTAData) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 19;
    }
    /**
     * <pre>
     * OTA升级数据
     * </pre>
     *
     * <code>OTAData otaData = 19;</code>
     */
    private void clearOtaData() {
        if (respDataCase_ == 19) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Enum payload stored as its raw number; its varint tag is 21 times 8, which is 168 in the
     * stream parser.
     */
    public static final int MOTIONDETECTIONMODE_FIELD_NUMBER = 21;
    /**
     * <pre>
     * 动态检测模式
     * </pre>
     *
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    @Override
    public int getMotionDetectionModeValue() {
        // Returns the raw stored number, including numbers that MotionDetectionMode does not
        // define, so callers can keep values read from newer peers.
        if (respDataCase_ == 21) {
            return (java.lang.Integer) respData_;
        }
        return 0;
    }
    /**
     * <pre>
     * 动态检测模式
     * </pre>
     *
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    @Override
    public MotionDetectionMode getMotionDetectionMode() {
        // Converts the stored number to a constant; for example a stored number with no matching
        // constant gives null from forNumber, which becomes UNRECOGNIZED.
        if (respDataCase_ == 21) {
            MotionDetectionMode result = MotionDetectionMode.forNumber((java.lang.Integer) respData_);
            return result == null ? MotionDetectionMode.UNRECOGNIZED : result;
        }
        // When this payload is not set, the result is the constant named DETECTION_MODE_OFF, so an
        // unset slot and an explicit DETECTION_MODE_OFF look alike through this getter.
        return MotionDetectionMode.DETECTION_MODE_OFF;
    }
    /**
     * <pre>
     * 动态检测模式
     * </pre>
     *
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    private void setMotionDetectionModeValue(int value) {
        // Stores any int without checking it against MotionDetectionMode, which is why the enum
        // getter maps unknown numbers to UNRECOGNIZED.
        respDataCase_ = 21;
        respData_ = value;
    }
    /**
     * <pre>
     * 动态检测模式
     * </pre>
     *
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    private void setMotionDetectionMode(MotionDetectionMode value) {
        // Rejects null before touching the slot.
        if (value == null) {
            throw new NullPointerException();
        }
        respDataCase_ = 21;
        // Only the number is stored, not the enum object, so both getters and writeEnum read the
        // same Integer.
        respData_ = value.getNumber();
    }
    /**
     * <pre>
     * 动态检测模式
     * </pre>
     *
     * <code>MotionDetectionMode motionDetectionMode = 21;</code>
     */
    private void clearMotionDetectionMode() {
        // Clears only case 21, leaving any other payload in place.
        if (respDataCase_ == 21) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its tag is 22 times 8 plus 2, which is 178 in the stream parser.
     */
    public static final int HISTORYDELETEDATA_FIELD_NUMBER = 22;
    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    @Override
    public HistoryDeleteData getHistoryDeleteData() {
        // Reads the slot only under case 22; all other states give the shared empty instance.
        if (respDataCase_ == 22) {
            return (HistoryDeleteData) respData_;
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
        respData_ = value;
        respDataCase_ = 22;
    }
    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void setHistoryDeleteData(
            HistoryDeleteData.Builder builderForValue) {
        respData_ = builderForValue.build();
        respDataCase_ = 22;
    }
    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void mergeHistoryDeleteData(HistoryDeleteData value) {
        // Combines with an existing non-default HistoryDeleteData; otherwise value simply takes
        // the slot.
        if (respDataCase_ == 22 &&
                respData_ != HistoryDeleteData.getDefaultInstance()) {
            respData_ = HistoryDeleteData.newBuilder((HistoryDeleteData) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 22;
    }
    /**
     * <code>HistoryDeleteData historyDeleteData = 22;</code>
     */
    private void clearHistoryDeleteData() {
        if (respDataCase_ == 22) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its tag is 23 times 8 plus 2, which is 186 in the stream parser.
     */
    public static final int QUICKRESPDATA_FIELD_NUMBER = 23;
    /**
     * <pre>
     * 快速回复
     * </pre>
     *
     * <code>QuickRespData quickRespData = 23;</code>
     */
    @Override
    public QuickRespData getQuickRespData() {
        // Returns the stored reply data only while case 23 is active, otherwise the shared empty
        // instance.
        if (respDataCase_ == 23) {
            return (QuickRespData) respData_;
        }
        return QuickRespData.getDefaultInstance();
    }
    /**
     * <pre>
     * 快速回复
     * </pre>
     *
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void setQuickRespData(QuickRespData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 23;
    }
    /**
     * <pre>
     * 快速回复
     * </pre>
     *
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void setQuickRespData(
            QuickRespData.Builder builderForValue) {
        respData_ = builderForValue.build();
        respDataCase_ = 23;
    }
    /**
     * <pre>
     * 快速回复
     * </pre>
     *
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void mergeQuickRespData(QuickRespData value) {
        // Merge keeps the current QuickRespData's fields where value leaves them unset; a
        // different active payload is discarded instead.
        if (respDataCase_ == 23 &&
                respData_ != QuickRespData.getDefaultInstance()) {
            respData_ = QuickRespData.newBuilder((QuickRespData) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 23;
    }
    /**
     * <pre>
     * 快速回复
     * </pre>
     *
     * <code>QuickRespData quickRespData = 23;</code>
     */
    private void clearQuickRespData() {
        if (respDataCase_ == 23) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload; its tag is 24 times 8 plus 2, which is 194 in the stream parser.
     */
    public static final int JSON_FIELD_NUMBER = 24;
    /**
     * <pre>
     * json 附加信息
     * </pre>
     *
     * <code>JsonData json = 24;</code>
     */
    @Override
    public JsonData getJson() {
        // Gives the JsonData only while case 24 is set; never returns null.
        if (respDataCase_ == 24) {
            return (JsonData) respData_;
        }
        return JsonData.getDefaultInstance();
    }
    /**
     * <pre>
     * json 附加信息
     * </pre>
     *
     * <code>JsonData json = 24;</code>
     */
    private void setJson(JsonData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 24;
    }
    /**
     * <pre>
     * json 附加信息
     * </pre>
     *
     * <code>JsonData json = 24;</code>
     */
    private void setJson(
            JsonData.Builder builderForValue) {
        respData_ = builderForValue.build();
        respDataCase_ = 24;
    }
    /**
     * <pre>
     * json 附加信息
     * </pre>
     *
     * <code>JsonData json = 24;</code>
     */
    private void mergeJson(JsonData value) {
        // Merges into the existing JsonData when one other than the shared default is set;
        // otherwise replaces the slot.
        if (respDataCase_ == 24 &&
                respData_ != JsonData.getDefaultInstance()) {
            respData_ = JsonData.newBuilder((JsonData) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 24;
    }
    /**
     * <pre>
     * json 附加信息
     * </pre>
     *
     * <code>JsonData json = 24;</code>
     */
    private void clearJson() {
        if (respDataCase_ == 24) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    /**
     * Message payload and highest field number; its tag is 25 times 8 plus 2, which is 202 in the
     * stream parser.
     */
    public static final int CAMPARAMS_FIELD_NUMBER = 25;
    /**
     * <pre>
     * 摄像头参数
     * </pre>
     *
     * <code>CameraParams camParams = 25;</code>
     */
    @Override
    public CameraParams getCamParams() {
        // Returns the camera parameters only under case 25, else the shared empty instance.
        if (respDataCase_ == 25) {
            return (CameraParams) respData_;
        }
        return CameraParams.getDefaultInstance();
    }
    /**
     * <pre>
     * 摄像头参数
     * </pre>
     *
     * <code>CameraParams camParams = 25;</code>
     */
    private void setCamParams(CameraParams value) {
        if (value == null) {
            throw new NullPointerException();
        }
        respData_ = value;
        respDataCase_ = 25;
    }
    /**
     * <pre>
     * 摄像头参数
     * </pre>
     *
     * <code>CameraParams camParams = 25;</code>
     */
    private void setCamParams(
            CameraParams.Builder builderForValue) {
        respData_ = builderForValue.build();
        respDataCase_ = 25;
    }
    /**
     * <pre>
     * 摄像头参数
     * </pre>
     *
     * <code>CameraParams camParams = 25;</code>
     */
    private void mergeCamParams(CameraParams value) {
        // Same merge rule as the other message payloads: combine with a non-default existing
        // value, otherwise replace.
        if (respDataCase_ == 25 &&
                respData_ != CameraParams.getDefaultInstance()) {
            respData_ = CameraParams.newBuilder((CameraParams) respData_)
                    .mergeFrom(value).buildPartial();
        } else {
            respData_ = value;
        }
        respDataCase_ = 25;
    }
    /**
     * <pre>
     * 摄像头参数
     * </pre>
     *
     * <code>CameraParams camParams = 25;</code>
     */
    private void clearCamParams() {
        // Removes the payload only when it is the one set.
        if (respDataCase_ == 25) {
            respDataCase_ = 0;
            respData_ = null;
        }
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Scalars outside the slot follow proto3 rules: an empty opId writes nothing, so the
        // receiver sees it as the default.
        if (!opId_.isEmpty()) {
            output.writeString(3, getOpId());
        }
        if (opCode_ != 0) {
            output.writeInt32(4, opCode_);
        }
        // Slot payloads are written whenever their case is set, even for zero values, so a
        // boolValue of false still produces its field and keeps the case visible to the receiver.
        if (respDataCase_ == 10) {
            output.writeBool(
                    10, (boolean)((java.lang.Boolean) respData_));
        }
        if (respDataCase_ == 11) {
            output.writeInt32(
                    11, (int)((java.lang.Integer) respData_));
        }
        // At most one of these slot checks matches, because respDataCase_ holds a single number,
        // so exactly one payload or none reaches the output.
        if (respDataCase_ == 16) {
            output.writeMessage(16, (ActiveZone) respData_);
        }
        if (respDataCase_ == 18) {
            output.writeMessage(18, (SDCardStateReport) respData_);
        }
        if (respDataCase_ == 19) {
            output.writeMessage(19, (OTAData) respData_);
        }
        // Written with writeEnum from the raw number, so unknown enum numbers are sent back
        // unchanged.
        if (respDataCase_ == 21) {
            output.writeEnum(21, ((java.lang.Integer) respData_));
        }
        if (respDataCase_ == 22) {
            output.writeMessage(22, (HistoryDeleteData) respData_);
        }
        if (respDataCase_ == 23) {
            output.writeMessage(23, (QuickRespData) respData_);
        }
        if (respDataCase_ == 24) {
            output.writeMessage(24, (JsonData) respData_);
        }
        if (respDataCase_ == 25) {
            output.writeMessage(25, (CameraParams) respData_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Reuses a cached size; -1 marks it as not yet computed, and the cache is sound because a
        // built message does not change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Sums the same fields under the same conditions as writeTo; a mismatch between the two
        // would produce a wrong length prefix when this message is nested.
        size = 0;
        if (!opId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getOpId());
        }
        if (opCode_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, opCode_);
        }
        // For example boolValue set to true costs 2 bytes: 1 for tag 80 and 1 for the value.
        if (respDataCase_ == 10) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(
                            10, (boolean)((java.lang.Boolean) respData_));
        }
        if (respDataCase_ == 11) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            11, (int)((java.lang.Integer) respData_));
        }
        if (respDataCase_ == 16) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(16, (ActiveZone) respData_);
        }
        if (respDataCase_ == 18) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(18, (SDCardStateReport) respData_);
        }
        if (respDataCase_ == 19) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(19, (OTAData) respData_);
        }
        // Sized from the raw enum number, matching the writeEnum call in writeTo.
        if (respDataCase_ == 21) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(21, ((java.lang.Integer) respData_));
        }
        if (respDataCase_ == 22) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(22, (HistoryDeleteData) respData_);
        }
        if (respDataCase_ == 23) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(23, (QuickRespData) respData_);
        }
        if (respDataCase_ == 24) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(24, (JsonData) respData_);
        }
        if (respDataCase_ == 25) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(25, (CameraParams) respData_);
        }
        // Stored so later calls, including those made while serializing an enclosing message,
        // return without recounting.
        memoizedSerializedSize = size;
        return size;
    }

    public static DeviceSettingResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // All parse overloads delegate to the runtime with DEFAULT_INSTANCE as the prototype,
        // which reaches dynamicMethod's stream-parsing branch; malformed input raises
        // InvalidProtocolBufferException.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceSettingResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is passed through to sub-message parsing; the shown fields declare no
        // extensions.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSettingResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceSettingResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSettingResponse parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static DeviceSettingResponse parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceSettingResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts an empty builder from the shared default instance; the builder copies it on the
        // first change.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DeviceSettingResponse prototype) {
        // Seeds the builder with prototype by merging into an empty instance, which follows the
        // rules of the VISIT branch: non-empty scalars and any set payload are taken over.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * 设备应答
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    DeviceSettingResponse, Builder> implements
            DeviceSettingResponseOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.DeviceSettingResponse.newBuilder()
        private Builder() {
            // Holds DEFAULT_INSTANCE until the first change, so an unused builder costs no copy.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public RespDataCase getRespDataCase() {
            // Reads straight from the wrapped instance with no copy, because reading does not
            // change it.
            return instance.getRespDataCase();
        }

        public Builder clearRespData() {
            // Copying first keeps a message already handed out by this builder unchanged when the
            // builder is edited again.
            copyOnWrite();
            instance.clearRespData();
            return this;
        }


        /**
         * <pre>
         * 操作id
         * </pre>
         *
         * <code>string opId = 3;</code>
         */
        @Override
        public java.lang.String getOpId() {
            // Getter answers reflect every change made so far through this builder.
            return instance.getOpId();
        }
        /**
         * <pre>
         * 操作id
         * </pre>
         *
         * <code>string opId = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getOpIdBytes() {
            return instance.getOpIdBytes();
        }
        /**
         * <pre>
         * 操作id
         * </pre>
         *
         * <code>string opId = 3;</code>
         */
        public Builder setOpId(
                java.lang.String value) {
            // A null value makes the underlying setter throw after the copy is made, leaving the
            // copied instance's id unchanged.
            copyOnWrite();
            instance.setOpId(value);
            return this;
        }
        /**
         * <pre>
         * 操作id
         * </pre>
         *
         * <code>string opId = 3;</code>
         */
        public Builder clearOpId() {
            copyOnWrite();
            instance.clearOpId();
            return this;
        }
        /**
         * <pre>
         * 操作id
         * </pre>
         *
         * <code>string opId = 3;</code>
         */
        public Builder setOpIdBytes(
                com.google.protobuf.ByteString value) {
            // Invalid UTF-8 makes the underlying setter throw before opId_ is assigned.
            copyOnWrite();
            instance.setOpIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 操作码
         * </pre>
         *
         * <code>int32 opCode = 4;</code>
         */
        @Override
        public int getOpCode() {
            return instance.getOpCode();
        }
        /**
         * <pre>
         * 操作码
         * </pre>
         *
         * <code>int32 opCode = 4;</code>
         */
        public Builder setOpCode(int value) {
            // Any int is accepted, including 0, which writeTo then leaves out.
            copyOnWrite();
            instance.setOpCode(value);
            return this;
        }
        /**
         * <pre>
         * 操作码
         * </pre>
         *
         * <code>int32 opCode = 4;</code>
         */
        public Builder clearOpCode() {
            copyOnWrite();
            instance.clearOpCode();
            return this;
        }

        /**
         * <pre>
         * 操作结果 for Boolean
         * </pre>
         *
         * <code>bool boolValue = 10;</code>
         */
        @Override
        public boolean getBoolValue() {
            return instance.getBoolValue();
        }
        /**
         * <pre>
         * 操作结果 for Boolean
         * </pre>
         *
         * <code>bool boolValue = 10;</code>
         */
        public Builder setBoolValue(boolean value) {
            // Setting this replaces any other slot payload in the builder's instance.
            copyOnWrite();
            instance.setBoolValue(value);
            return this;
        }
        /**
         * <pre>
         * 操作结果 for Boolean
         * </pre>
         *
         * <code>bool boolValue = 10;</code>
         */
        public Builder clearBoolValue() {
            copyOnWrite();
            instance.clearBoolValue();
            return this;
        }

        /**
         * <pre>
         *  操作结果 for int
         * </pre>
         *
         * <code>int32 intValue = 11;</code>
         */
        @Override
        public int getIntValue() {
            return instance.getIntValue();
        }
        /**
         * <pre>
         *  操作结果 for int
         * </pre>
         *
         * <code>int32 intValue = 11;</code>
         */
        public Builder setIntValue(int value) {
            copyOnWrite();
            instance.setIntValue(value);
            return this;
        }
        /**
         * <pre>
         *  操作结果 for int
         * </pre>
         *
         * <code>int32 intValue = 11;</code>
         */
        public Builder clearIntValue() {
            copyOnWrite();
            instance.clearIntValue();
            return this;
        }

        /**
         * <pre>
         * 活动区域
         * </pre>
         *
         * <code>ActiveZone activeZone = 16;</code>
         */
        @Override
        public ActiveZone getActiveZone() {
            return instance.getActiveZone();
        }
        /**
         * <pre>
         * 活动区域
         * </pre>
         *
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder setActiveZone(ActiveZone value) {
            copyOnWrite();
            instance.setActiveZone(value);
            return this;
        }
        /**
         * <pre>
         * 活动区域
         * </pre>
         *
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder setActiveZone(
                ActiveZone.Builder builderForValue) {
            // The builder argument is built at this call; later edits to it do not affect this
            // message.
            copyOnWrite();
            instance.setActiveZone(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 活动区域
         * </pre>
         *
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder mergeActiveZone(ActiveZone value) {
            // Merge rules are those of the private mergeActiveZone: combine with a non-default
            // zone already set, else replace.
            copyOnWrite();
            instance.mergeActiveZone(value);
            return this;
        }
        /**
         * <pre>
         * 活动区域
         * </pre>
         *
         * <code>ActiveZone activeZone = 16;</code>
         */
        public Builder clearActiveZone() {
            copyOnWrite();
            instance.clearActiveZone();
            return this;
        }

        /**
         * <pre>
         * SDCard状态
         * </pre>
         *
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        @Override
        public SDCardStateReport getSdCardState() {
            return instance.getSdCardState();
        }
        /**
         * <pre>
         * SDCard状态
         * </pre>
         *
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder setSdCardState(SDCardStateReport value) {
            copyOnWrite();
            instance.setSdCardState(value);
            return this;
        }
        /**
         * <pre>
         * SDCard状态
         * </pre>
         *
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder setSdCardState(
                SDCardStateReport.Builder builderForValue) {
            copyOnWrite();
            instance.setSdCardState(builderForValue);
            return this;
        }
        /**
         * <pre>
         * SDCard状态
         * </pre>
         *
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder mergeSdCardState(SDCardStateReport value) {
            copyOnWrite();
            instance.mergeSdCardState(value);
            return this;
        }
        /**
         * <pre>
         * SDCard状态
         * </pre>
         *
         * <code>SDCardStateReport sdCardState = 18;</code>
         */
        public Builder clearSdCardState() {
            copyOnWrite();
            instance.clearSdCardState();
            return this;
        }

        /**
         * <pre>
         * OTA升级数据
         * </pre>
         *
         * <code>OTAData otaData = 19;</code>
         */
        @Override
        public OTAData getOtaData() {
            return instance.getOtaData();
        }
        /**
         * <pre>
         * OTA升级数据
         * </pre>
         *
         * <code>OTAData otaData = 19;</code>
         */
        public Builder setOtaData(OTAData value) {
            copyOnWrite();
            instance.setOtaData(value);
            return this;
        }
        /**
         * <pre>
         * OTA升级数据
         * </pre>
         *
         * <code>OTAData otaData = 19;</code>
         */
        public Builder setOtaData(
                OTAData.Builder builderForValue) {
            copyOnWrite();
            instance.setOtaData(builderForValue);
            return this;
        }
        /**
         * <pre>
         * OTA升级数据
         * </pre>
         *
         * <code>OTAData otaData = 19;</code>
         */
        public Builder mergeOtaData(OTAData value) {
            copyOnWrite();
            instance.mergeOtaData(value);
            return this;
        }
        /**
         * <pre>
         * OTA升级数据
         * </pre>
         *
         * <code>OTAData otaData = 19;</code>
         */
        public Builder clearOtaData() {
            copyOnWrite();
            instance.clearOtaData();
            return this;
        }

        /**
         * <pre>
         * 动态检测模式
         * </pre>
         *
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        @Override
        public int getMotionDetectionModeValue() {
            return instance.getMotionDetectionModeValue();
        }
        /**
         * <pre>
         * 动态检测模式
         * </pre>
         *
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        public Builder setMotionDetectionModeValue(int value) {
            // No range check is done here; unknown numbers read back through
            // getMotionDetectionMode as UNRECOGNIZED.
            copyOnWrite();
            instance.setMotionDetectionModeValue(value);
            return this;
        }
        /**
         * <pre>
         * 动态检测模式
         * </pre>
         *
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        @Override
        public MotionDetectionMode getMotionDetectionMode() {
            return instance.getMotionDetectionMode();
        }
        /**
         * <pre>
         * 动态检测模式
         * </pre>
         *
         * <code>MotionDetectionMode motionDetectionMode = 21;</code>
         */
        public Builder setMotionDetectionMode(MotionDetectionMode value) {
            // Stores the constant's number; passing null throws a NullPointerException after the
            // copy is taken.
            copyOnWrite();
            instance.setMotionDetectionMode(value);
            return this;
        }
        /**
         * <pre>
         * 动态检测模式
         * </pre>
         *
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
            // Builds the given HistoryDeleteData builder immediately and stores the result as the
            // slot payload.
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
         * <pre>
         * 快速回复
         * </pre>
         *
         * <code>QuickRespData quickRespData = 23;</code>
         */
        @Override
        public QuickRespData getQuickRespData() {
            return instance.getQuickRespData();
        }
        /**
         * <pre>
         * 快速回复
         * </pre>
         *
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder setQuickRespData(QuickRespData value) {
            copyOnWrite();
            instance.setQuickRespData(value);
            return this;
        }
        /**
         * <pre>
         * 快速回复
         * </pre>
         *
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder setQuickRespData(
                QuickRespData.Builder builderForValue) {
            copyOnWrite();
            instance.setQuickRespData(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 快速回复
         * </pre>
         *
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder mergeQuickRespData(QuickRespData value) {
            // Merges into an existing QuickRespData payload or replaces whatever else the slot
            // held.
            copyOnWrite();
            instance.mergeQuickRespData(value);
            return this;
        }
        /**
         * <pre>
         * 快速回复
         * </pre>
         *
         * <code>QuickRespData quickRespData = 23;</code>
         */
        public Builder clearQuickRespData() {
            copyOnWrite();
            instance.clearQuickRespData();
            return this;
        }

        /**
         * <pre>
         * json 附加信息
         * </pre>
         *
         * <code>JsonData json = 24;</code>
         */
        @Override
        public JsonData getJson() {
            return instance.getJson();
        }
        /**
         * <pre>
         * json 附加信息
         * </pre>
         *
         * <code>JsonData json = 24;</code>
         */
        public Builder setJson(JsonData value) {
            copyOnWrite();
            instance.setJson(value);
            return this;
        }
        /**
         * <pre>
         * json 附加信息
         * </pre>
         *
         * <code>JsonData json = 24;</code>
         */
        public Builder setJson(
                JsonData.Builder builderForValue) {
            copyOnWrite();
            instance.setJson(builderForValue);
            return this;
        }
        /**
         * <pre>
         * json 附加信息
         * </pre>
         *
         * <code>JsonData json = 24;</code>
         */
        public Builder mergeJson(JsonData value) {
            copyOnWrite();
            instance.mergeJson(value);
            return this;
        }
        /**
         * <pre>
         * json 附加信息
         * </pre>
         *
         * <code>JsonData json = 24;</code>
         */
        public Builder clearJson() {
            copyOnWrite();
            instance.clearJson();
            return this;
        }

        /**
         * <pre>
         * 摄像头参数
         * </pre>
         *
         * <code>CameraParams camParams = 25;</code>
         */
        @Override
        public CameraParams getCamParams() {
            return instance.getCamParams();
        }
        /**
         * <pre>
         * 摄像头参数
         * </pre>
         *
         * <code>CameraParams camParams = 25;</code>
         */
        public Builder setCamParams(CameraParams value) {
            copyOnWrite();
            instance.setCamParams(value);
            return this;
        }
        /**
         * <pre>
         * 摄像头参数
         * </pre>
         *
         * <code>CameraParams camParams = 25;</code>
         */
        public Builder setCamParams(
                CameraParams.Builder builderForValue) {
            // Stores a built snapshot of the camera parameters builder as the payload.
            copyOnWrite();
            instance.setCamParams(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 摄像头参数
         * </pre>
         *
         * <code>CameraParams camParams = 25;</code>
         */
        public Builder mergeCamParams(CameraParams value) {
            copyOnWrite();
            instance.mergeCamParams(value);
            return this;
        }
        /**
         * <pre>
         * 摄像头参数
         * </pre>
         *
         * <code>CameraParams camParams = 25;</code>
         */
        public Builder clearCamParams() {
            // Only removes the payload when camParams is the one set; the other slot payloads
            // survive this call.
            copyOnWrite();
            instance.clearCamParams();
            return this;
        }
    }
    /**
     * Single entry point the lite runtime calls for each operation; arg0 and arg1 carry
     * operation-specific inputs such as the visitor and the other message, or the input stream and
     * registry.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // Fresh mutable instance that the runtime fills when parsing or copying for a builder.
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceSettingResponse();
            }
            // A non-null result is read by the runtime as initialized; with no required fields
            // declared, the default instance is returned here.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // The message holds no lists or maps, so there is nothing extra to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor decides each field's result from whether this and other have it set,
                // so the same branch serves merging and other field-by-field comparisons.
                Visitor visitor = (Visitor) arg0;
                DeviceSettingResponse other = (DeviceSettingResponse) arg1;
                // For a string, set means non-empty; an empty opId in other therefore never
                // overwrites a non-empty one here.
                opId_ = visitor.visitString(
                        !opId_.isEmpty(), opId_,
                        !other.opId_.isEmpty(), other.opId_);
                // For opCode, set means non-zero, so a 0 in other leaves this opCode as it is.
                opCode_ = visitor.visitInt(opCode_ != 0, opCode_,
                        other.opCode_ != 0, other.opCode_);
                // The slot is visited according to other's case, passing whether this instance
                // holds the same case so the visitor can combine two payloads of one kind.
                switch (other.getRespDataCase()) {
                    case BOOLVALUE: {
                        respData_ = visitor.visitOneofBoolean(
                                respDataCase_ == 10, respData_, other.respData_);
                        break;
                    }
                    case INTVALUE: {
                        respData_ = visitor.visitOneofInt(
                                respDataCase_ == 11, respData_, other.respData_);
                        break;
                    }
                    case ACTIVEZONE: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 16, respData_, other.respData_);
                        break;
                    }
                    case SDCARDSTATE: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 18, respData_, other.respData_);
                        break;
                    }
                    case OTADATA: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 19, respData_, other.respData_);
                        break;
                    }
                    case MOTIONDETECTIONMODE: {
                        // The enum payload is handled as an int, since respData_ holds its raw
                        // number.
                        respData_ = visitor.visitOneofInt(
                                respDataCase_ == 21, respData_, other.respData_);
                        break;
                    }
                    case HISTORYDELETEDATA: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 22, respData_, other.respData_);
                        break;
                    }
                    case QUICKRESPDATA: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 23, respData_, other.respData_);
                        break;
                    }
                    case JSON: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 24, respData_, other.respData_);
                        break;
                    }
                    case CAMPARAMS: {
                        respData_ = visitor.visitOneofMessage(
                                respDataCase_ == 25, respData_, other.respData_);
                        break;
                    }
                    // Other has no payload; the visitor is told whether this instance has one.
                    case RESPDATA_NOT_SET: {
                        visitor.visitOneofNotSet(respDataCase_ != 0);
                        break;
                    }
                }
                // Only a merge adopts other's case number, keeping respDataCase_ in step with the
                // value the visitor just placed in respData_; an empty case in other keeps this
                // one.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    if (other.respDataCase_ != 0) {
                        respDataCase_ = other.respDataCase_;
                    }

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    // Reads fields one tag at a time until the end of input or a stop signalled by
                    // skipField.
                    boolean done = false;
                    while (!done) {
                        // Each tag packs the field number and wire type as number times 8 plus
                        // type; for example 26 is field 3 with length-delimited type 2.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means no more input, which ends the loop normally.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields this message does not know are skipped; skipField returns
                                // false on an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Invalid UTF-8 makes readStringRequireUtf8 throw
                            // InvalidProtocolBufferException, which the catch below turns into a
                            // RuntimeException.
                            case 26: {
                                java.lang.String s = input.readStringRequireUtf8();

                                opId_ = s;
                                break;
                            }
                            case 32: {

                                // A repeated opCode field keeps the last value read.
                                opCode_ = input.readInt32();
                                break;
                            }
                            // Setting a scalar payload overwrites whatever the slot held, so when
                            // several slot fields arrive, the last one on the wire wins.
                            case 80: {
                                respDataCase_ = 10;
                                respData_ = input.readBool();
                                break;
                            }
                            case 88: {
                                respDataCase_ = 11;
                                respData_ = input.readInt32();
                                break;
                            }
                            // Tag 130 is field 16 with type 2; when an ActiveZone is already held,
                            // the new one is read and merged into it.
                            case 130: {
                                ActiveZone.Builder subBuilder = null;
                                // Captures the existing zone before respData_ is overwritten by
                                // the read below, so two occurrences of field 16 combine instead
                                // of the later one replacing the earlier.
                                if (respDataCase_ == 16) {
                                    subBuilder = ((ActiveZone) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(ActiveZone.parser(), extensionRegistry);
                                // Merge order puts the newly read fields over the earlier ones,
                                // matching the merge performed by mergeActiveZone.
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ActiveZone) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                // Case set after the read so a parse failure in readMessage does
                                // not leave case 16 paired with a non-ActiveZone value.
                                respDataCase_ = 16;
                                break;
                            }
                            // Tag 146 is field 18 with type 2; a repeated sdCardState merges with
                            // the earlier one like ActiveZone does.
                            case 146: {
                                SDCardStateReport.Builder subBuilder = null;
                                if (respDataCase_ == 18) {
                                    subBuilder = ((SDCardStateReport) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(SDCardStateReport.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SDCardStateReport) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 18;
                                break;
                            }
                            // Tag 154 is field 19 with type 2 for OTAData, merged with any earlier
                            // occurrence.
                            case 154: {
                                OTAData.Builder subBuilder = null;
                                if (respDataCase_ == 19) {
                                    subBuilder = ((OTAData) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(OTAData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((OTAData) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 19;
                                break;
                            }
                            // Tag 168 is field 21 with varint type 0.
                            case 168: {
                                // The raw number is stored without checking it against
                                // MotionDetectionMode, so unknown modes survive a read and write
                                // cycle.
                                int rawValue = input.readEnum();

                                respDataCase_ = 21;
                                respData_ = rawValue;
                                break;
                            }
                            // Tag 178 is field 22 with type 2 for HistoryDeleteData, merged with
                            // any earlier occurrence.
                            case 178: {
                                HistoryDeleteData.Builder subBuilder = null;
                                if (respDataCase_ == 22) {
                                    subBuilder = ((HistoryDeleteData) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(HistoryDeleteData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((HistoryDeleteData) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 22;
                                break;
                            }
                            // Tag 186 is field 23 with type 2 for QuickRespData, merged with any
                            // earlier occurrence.
                            case 186: {
                                QuickRespData.Builder subBuilder = null;
                                if (respDataCase_ == 23) {
                                    subBuilder = ((QuickRespData) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(QuickRespData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QuickRespData) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 23;
                                break;
                            }
                            // Tag 194 is field 24 with type 2 for JsonData, merged with any
                            // earlier occurrence.
                            case 194: {
                                JsonData.Builder subBuilder = null;
                                if (respDataCase_ == 24) {
                                    subBuilder = ((JsonData) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(JsonData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((JsonData) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 24;
                                break;
                            }
                            // Tag 202 is field 25 with type 2 for CameraParams, merged with any
                            // earlier occurrence.
                            case 202: {
                                CameraParams.Builder subBuilder = null;
                                if (respDataCase_ == 25) {
                                    subBuilder = ((CameraParams) respData_).toBuilder();
                                }
                                respData_ =
                                        input.readMessage(CameraParams.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((CameraParams) respData_);
                                    respData_ = subBuilder.buildPartial();
                                }
                                respDataCase_ = 25;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaches the partly filled message to the exception so callers can inspect
                    // what was read before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O errors are converted into InvalidProtocolBufferException carrying
                    // the same message and the partial result, then wrapped like the parse errors
                    // above.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through: parsing done, the default instance is returned
            }
            case GET_DEFAULT_INSTANCE: {
                // Shared immutable empty message, the source of every getDefaultInstance call and
                // of newBuilder.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class creates the parser once; the volatile field
                // lets other threads see the finished parser without taking the lock.
                if (PARSER == null) {
                    synchronized (DeviceSettingResponse.class) {
                        if (PARSER == null) {
                            // The parser builds each result from DEFAULT_INSTANCE, so parsing goes
                            // back through NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM.
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }

        }
        // Reached only for an operation that no case above handles.
        throw new UnsupportedOperationException();
    }


    /**
     * Created at class load with all fields at their defaults; it is shared by every caller and
     * must never be changed.
     */
    private static final DeviceSettingResponse DEFAULT_INSTANCE = new DeviceSettingResponse();
    static {
        // Frozen at once so the shared default cannot be mutated; builders copy it before their
        // first change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Empty message with an empty opId, opCode 0 and no payload, returned by the getters of
     * message payloads when the slot is empty.
     */
    public static DeviceSettingResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER branch and cached for all later calls.
     */
    private static volatile com.google.protobuf.Parser<DeviceSettingResponse> PARSER;

    public static com.google.protobuf.Parser<DeviceSettingResponse> parser() {
        // Asks the default instance for its parser, which lands in the GET_PARSER branch and
        // creates it on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
