/*
 * Models one settings envelope in the protobuf-lite wire format: a raw message type number, a
 * version, a user id, and at most one payload among a request (field 13), a response (field 14)
 * and a notify (field 15). The payload lives in the pair payloadCase_ and payload_, which every
 * payload setter, clearer, merger and the stream parser update together. The nested Builder copies
 * the message with copyOnWrite before each change and delegates to the matching private setter.
 * Parsing ends in the MERGE_FROM_STREAM case of dynamicMethod, and writeTo and getSerializedSize
 * apply the same field conditions.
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
 * Protobuf type {@code DeviceSettingMessage}
 */
public final class DeviceSettingMessage extends
        GeneratedMessageLite<DeviceSettingMessage, DeviceSettingMessage.Builder> implements
        // @@protoc_insertion_point(message_implements:DeviceSettingMessage)
        DeviceSettingMessageOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case of
     * dynamicMethod and the parsing paths; every field starts at its default.
     */
    private DeviceSettingMessage() {
    }

    /**
     * Field number of the payload held: 13, 14 or 15, or 0 when none is set. Every assignment in
     * this class uses one of these or copies another message's value, and it must always change
     * together with payload_.
     */
    private int payloadCase_ = 0;
    /**
     * Holds the request, response or notify selected by payloadCase_, or null when payloadCase_ is
     * 0; the getters cast it according to payloadCase_, so the two fields must never disagree.
     */
    private Object payload_;

    /**
     * Names the payload alternatives by their wire field numbers, with PAYLOAD_NOT_SET standing
     * for 0.
     */
    public enum PayloadCase implements Internal.EnumLite {
        REQUEST(13),
        RESPONSE(14),
        NOTIFY(15),
        PAYLOAD_NOT_SET(0);

        private final int value;

        PayloadCase(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PayloadCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Any number other than 13, 14, 15 or 0 yields null rather than throwing; for example
         * forNumber(2) returns null, since field 2 is the version and not a payload.
         */
        public static PayloadCase forNumber(int value) {
            switch (value) {
                case 13:
                    return REQUEST;
                case 14:
                    return RESPONSE;
                case 15:
                    return NOTIFY;
                case 0:
                    return PAYLOAD_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return value;
        }
    };

    /**
     * Does not return null, because payloadCase_ is only ever 0, 13, 14 or 15.
     */
    public PayloadCase getPayloadCase() {
        return PayloadCase.forNumber(payloadCase_);
    }

    /**
     * Drops whichever payload is held, unlike clearRequest, clearResponse and clearNotify, which
     * act only when their own case is set.
     */
    private void clearPayload() {
        payloadCase_ = 0;
        payload_ = null;
    }

    public static final int MSGTYPE_FIELD_NUMBER = 1;
    /**
     * Kept as the raw int read from the wire, so numbers that SettingMessageType does not know
     * survive parsing and are written back unchanged.
     */
    private int msgType_;
    /**
     *[msg_type ]
     * @return The enum numeric value on the wire for msgType.
     */
    @Override
    public int getMsgTypeValue() {
        return msgType_;
    }
    /**
     * [msg_type ]
     * @return The msgType.
     */
    @Override
    public SettingMessageType getMsgType() {
        // An unknown raw number maps to UNRECOGNIZED instead of null; callers needing the exact
        // number read getMsgTypeValue, which returns it untouched.
        SettingMessageType result = SettingMessageType.forNumber(msgType_);
        return result == null ? SettingMessageType.UNRECOGNIZED : result;
    }
    /**
     * [msg_type ]
     * @param value The enum numeric value on the wire for msgType to set.
     */
    private void setMsgTypeValue(int value) {
        // Stores the number without checking it against SettingMessageType, which is the way to
        // set a value the enum does not list.
        msgType_ = value;
    }
    /**
     * [msg_type ]
     * @param value The msgType to set.
     */
    private void setMsgType(SettingMessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        msgType_ = value.getNumber();
    }
    /**
     * [msg_type ]
     */
    private void clearMsgType() {
        msgType_ = 0;
    }

    public static final int MSGVER_FIELD_NUMBER = 2;
    private int msgVer_;
    /**
     *[msg_version]
     * @return The msgVer.
     */
    @Override
    public int getMsgVer() {
        return msgVer_;
    }
    /**
     *[msg_version]
     * @param value The msgVer to set.
     */
    private void setMsgVer(int value) {

        msgVer_ = value;
    }
    /**
     *[msg_version]
     */
    private void clearMsgVer() {

        msgVer_ = 0;
    }

    public static final int USERID_FIELD_NUMBER = 3;
    /**
     * Never null: both setters reject null and the parser assigns only strings from
     * readStringRequireUtf8, which writeTo and getSerializedSize rely on when they call isEmpty.
     */
    private String userId_ = "";
    /**
     *[user id]
     * @return The userId.
     */
    @Override
    public String getUserId() {
        return userId_;
    }
    /**
     *[user id]
     * @return The bytes for userId.
     */
    @Override
    public ByteString
    getUserIdBytes() {
        // Encodes the string on every call and returns a fresh ByteString each time, so callers
        // needing the bytes repeatedly should keep the result.
        return ByteString.copyFromUtf8(userId_);
    }
    /**
     *[user id]
     * @param value The userId to set.
     */
    private void setUserId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userId_ = value;
    }
    /**
     *[user id]
     */
    private void clearUserId() {

        // Resets to the default instance's value, the same one a newly constructed message starts
        // with, so writeTo then omits field 3.
        userId_ = getDefaultInstance().getUserId();
    }
    /**
     *[user id]
     * @param value The bytes for userId to set.
     */
    private void setUserIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so userId_ only ever holds text
        // that readStringRequireUtf8 would also accept when reading it back.
        checkByteStringIsUtf8(value);

        userId_ = value.toStringUtf8();
    }

    public static final int REQUEST_FIELD_NUMBER = 13;
    /**
     * [request message]
     * @return The request.
     */
    @Override
    public DeviceSettingRequest getRequest() {
        // Another payload case yields the shared empty default instead of null; for example, with
        // a notify held, getRequest returns DeviceSettingRequest.getDefaultInstance(), so only
        // getPayloadCase tells no request apart from an empty one.
        if (payloadCase_ == 13) {
            return (DeviceSettingRequest) payload_;
        }
        return DeviceSettingRequest.getDefaultInstance();
    }
    /**
     * [request message]
     */
    private void setRequest(DeviceSettingRequest value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Overwrites whatever payload was held, so setting a request discards an earlier response
        // or notify without warning.
        payload_ = value;
        payloadCase_ = 13;
    }
    /**
     * [request message]
     */
    private void setRequest(
            DeviceSettingRequest.Builder builderForValue) {
        // The builder is built here, so later edits to builderForValue do not reach this message.
        payload_ = builderForValue.build();
        payloadCase_ = 13;
    }
    /**
     * [request message]
     */
    private void mergeRequest(DeviceSettingRequest value) {
        // Merges field by field only when a non-default request is already held; the identity test
        // against the default instance skips copying an empty message. Example: while a response
        // is held, mergeRequest(r) discards the response and stores r as given.
        if (payloadCase_ == 13
                && payload_ != DeviceSettingRequest.getDefaultInstance()) {
            // buildPartial returns the merged request without the initialization check that build
            // would run.
            payload_ = DeviceSettingRequest.newBuilder((DeviceSettingRequest) payload_)
                    .mergeFrom(value).buildPartial();
        } else {
            payload_ = value;
        }
        payloadCase_ = 13;
    }
    /**
     * [request message]
     */
    private void clearRequest() {
        // A held response or notify is left untouched; only a held request is cleared.
        if (payloadCase_ == 13) {
            payloadCase_ = 0;
            payload_ = null;
        }
    }

    public static final int RESPONSE_FIELD_NUMBER = 14;
    /**
     * [response message]
     * @return The response.
     */
    @Override
    public DeviceSettingResponse getResponse() {
        // Same rule as getRequest: with a request or notify held, the empty default response comes
        // back.
        if (payloadCase_ == 14) {
            return (DeviceSettingResponse) payload_;
        }
        return DeviceSettingResponse.getDefaultInstance();
    }
    /**
     * [response message]
     */
    private void setResponse(DeviceSettingResponse value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any request or notify held before.
        payload_ = value;
        payloadCase_ = 14;
    }
    /**
     * [response message]
     */
    private void setResponse(
            DeviceSettingResponse.Builder builderForValue) {
        payload_ = builderForValue.build();
        payloadCase_ = 14;
    }
    /**
     * [response message]
     */
    private void mergeResponse(DeviceSettingResponse value) {
        // Same merge-or-replace rule as mergeRequest, keyed on case 14.
        if (payloadCase_ == 14
                && payload_ != DeviceSettingResponse.getDefaultInstance()) {
            payload_ = DeviceSettingResponse.newBuilder((DeviceSettingResponse) payload_)
                    .mergeFrom(value).buildPartial();
        } else {
            payload_ = value;
        }
        payloadCase_ = 14;
    }
    /**
     * [response message]
     */
    private void clearResponse() {
        // Has no effect unless a response is the current payload.
        if (payloadCase_ == 14) {
            payloadCase_ = 0;
            payload_ = null;
        }
    }

    public static final int NOTIFY_FIELD_NUMBER = 15;
    /**
     * [notification message]
     * @return The notify.
     */
    @Override
    public DeviceSettingNotify getNotify() {
        // Same rule as getRequest, keyed on case 15.
        if (payloadCase_ == 15) {
            return (DeviceSettingNotify) payload_;
        }
        return DeviceSettingNotify.getDefaultInstance();
    }
    /**
     * [notification message]
     */
    private void setNotify(DeviceSettingNotify value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any request or response held before.
        payload_ = value;
        payloadCase_ = 15;
    }
    /**
     * [notification message]
     */
    private void setNotify(
            DeviceSettingNotify.Builder builderForValue) {
        payload_ = builderForValue.build();
        payloadCase_ = 15;
    }
    /**
     * [notification message]
     */
    private void mergeNotify(DeviceSettingNotify value) {
        // Same merge-or-replace rule as mergeRequest, keyed on case 15.
        if (payloadCase_ == 15
                && payload_ != DeviceSettingNotify.getDefaultInstance()) {
            payload_ = DeviceSettingNotify.newBuilder((DeviceSettingNotify) payload_)
                    .mergeFrom(value).buildPartial();
        } else {
            payload_ = value;
        }
        payloadCase_ = 15;
    }
    /**
     * [notification message]
     */
    private void clearNotify() {
        // Has no effect unless a notify is the current payload.
        if (payloadCase_ == 15) {
            payloadCase_ = 0;
            payload_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order and each scalar only when it differs from its
        // default, while a payload is written whenever its case is set, even if the submessage
        // itself is empty.
        if (msgType_ != SettingMessageType.UNDEFINE_SETTING_MESSAGE.getNumber()) {
            // writeEnum emits the raw int, so an unrecognized number read earlier goes back out
            // unchanged.
            output.writeEnum(1, msgType_);
        }
        if (msgVer_ != 0) {
            output.writeInt32(2, msgVer_);
        }
        if (!userId_.isEmpty()) {
            output.writeString(3, getUserId());
        }
        // At most one of the three payload branches runs, because payloadCase_ holds a single
        // value.
        if (payloadCase_ == 13) {
            output.writeMessage(13, (DeviceSettingRequest) payload_);
        }
        if (payloadCase_ == 14) {
            output.writeMessage(14, (DeviceSettingResponse) payload_);
        }
        if (payloadCase_ == 15) {
            output.writeMessage(15, (DeviceSettingNotify) payload_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize stays -1 until the first computation; the cached result is only
        // correct while this instance does not change afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each condition below mirrors the matching one in writeTo; changing one without the other
        // makes the reported size disagree with the bytes actually written.
        size = 0;
        if (msgType_ != SettingMessageType.UNDEFINE_SETTING_MESSAGE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, msgType_);
        }
        if (msgVer_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, msgVer_);
        }
        if (!userId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getUserId());
        }
        if (payloadCase_ == 13) {
            // computeMessageSize counts the tag and the length prefix as well as the submessage's
            // own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(13, (DeviceSettingRequest) payload_);
        }
        if (payloadCase_ == 14) {
            size += CodedOutputStream
                    .computeMessageSize(14, (DeviceSettingResponse) payload_);
        }
        if (payloadCase_ == 15) {
            size += CodedOutputStream
                    .computeMessageSize(15, (DeviceSettingNotify) payload_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype, and the
     * library reads into a new instance through this class's dynamicMethod.
     */
    public static DeviceSettingMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceSettingMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSettingMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DeviceSettingMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSettingMessage parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix before the message, so several messages written one after another on
     * one stream can be read back one at a time.
     */
    public static DeviceSettingMessage parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceSettingMessage parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DeviceSettingMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the shared immutable default; its first mutation copies it, so the
     * default itself is never changed.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DeviceSettingMessage prototype) {
        // Copies the prototype's non-default fields and its payload onto a fresh builder; for
        // example, a prototype with version 3 and no payload gives a builder holding version 3 and
        // no payload.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code DeviceSettingMessage}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DeviceSettingMessage, Builder> implements
            // @@protoc_insertion_point(builder_implements:DeviceSettingMessage)
            DeviceSettingMessageOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.DeviceSettingMessage.newBuilder()
        private Builder() {
            // Starts with instance pointing at the shared default; each mutator below calls
            // copyOnWrite before touching instance, so neither the default nor a message already
            // returned by build is altered.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public PayloadCase getPayloadCase() {
            // Reads go straight to instance without copying it.
            return instance.getPayloadCase();
        }

        public Builder clearPayload() {
            // copyOnWrite must come before the instance call; reversing them would write into the
            // shared default or into a message already handed out.
            copyOnWrite();
            instance.clearPayload();
            return this;
        }


        /**
         * [msg_type ]
         * @return The enum numeric value on the wire for msgType.
         */
        @Override
        public int getMsgTypeValue() {
            return instance.getMsgTypeValue();
        }
        /**
         * [msg_type ]
         * @param value The enum numeric value on the wire for msgType to set.
         * @return This builder for chaining.
         */
        public Builder setMsgTypeValue(int value) {
            copyOnWrite();
            // The raw number is stored without checking it against SettingMessageType.
            instance.setMsgTypeValue(value);
            return this;
        }
        /**
         * [msg_type ]
         * @return The msgType.
         */
        @Override
        public SettingMessageType getMsgType() {
            return instance.getMsgType();
        }
        /**
         * [msg_type ]
         * @param value The msgType to set.
         * @return This builder for chaining.
         */
        public Builder setMsgType(SettingMessageType value) {
            copyOnWrite();
            // A null value throws NullPointerException from the instance setter, after copyOnWrite
            // has already run.
            instance.setMsgType(value);
            return this;
        }
        /**
         * [msg_type ]
         * @return This builder for chaining.
         */
        public Builder clearMsgType() {
            copyOnWrite();
            instance.clearMsgType();
            return this;
        }

        /**
         *[msg_version]
         * @return The msgVer.
         */
        @Override
        public int getMsgVer() {
            return instance.getMsgVer();
        }
        /**
         *[msg_version]
         * @param value The msgVer to set.
         * @return This builder for chaining.
         */
        public Builder setMsgVer(int value) {
            copyOnWrite();
            instance.setMsgVer(value);
            return this;
        }
        /**
         *[msg_version]
         * @return This builder for chaining.
         */
        public Builder clearMsgVer() {
            copyOnWrite();
            instance.clearMsgVer();
            return this;
        }

        /**
         *[user id]
         * @return The userId.
         */
        @Override
        public String getUserId() {
            return instance.getUserId();
        }
        /**
         *[user id]
         * @return The bytes for userId.
         */
        @Override
        public ByteString
        getUserIdBytes() {
            return instance.getUserIdBytes();
        }
        /**
         *[user id]
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserId(
                String value) {
            copyOnWrite();
            // A null value is rejected by the instance setter with NullPointerException.
            instance.setUserId(value);
            return this;
        }
        /**
         *[user id]
         * @return This builder for chaining.
         */
        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
            return this;
        }
        /**
         *[user id]
         * @param value The bytes for userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserIdBytes(
                ByteString value) {
            copyOnWrite();
            // Bytes that are not valid UTF-8 are rejected by the instance setter before anything
            // is stored.
            instance.setUserIdBytes(value);
            return this;
        }

        /**
         * [request message]
         * @return The request.
         */
        @Override
        public DeviceSettingRequest getRequest() {
            return instance.getRequest();
        }
        /**
         * [request message]
         */
        public Builder setRequest(DeviceSettingRequest value) {
            copyOnWrite();
            instance.setRequest(value);
            return this;
        }
        /**
         * [request message]
         */
        public Builder setRequest(
                DeviceSettingRequest.Builder builderForValue) {
            copyOnWrite();
            // The builder is built at the time of this call, so later edits to builderForValue are
            // not seen.
            instance.setRequest(builderForValue);
            return this;
        }
        /**
         * [request message]
         */
        public Builder mergeRequest(DeviceSettingRequest value) {
            copyOnWrite();
            // With no non-default request held, the value is stored as given instead of merged.
            instance.mergeRequest(value);
            return this;
        }
        /**
         * [request message]
         */
        public Builder clearRequest() {
            copyOnWrite();
            // Has no effect unless a request is the current payload.
            instance.clearRequest();
            return this;
        }

        /**
         * [response message]
         * @return The response.
         */
        @Override
        public DeviceSettingResponse getResponse() {
            return instance.getResponse();
        }
        /**
         * [response message]
         */
        public Builder setResponse(DeviceSettingResponse value) {
            copyOnWrite();
            instance.setResponse(value);
            return this;
        }
        /**
         * [response message]
         */
        public Builder setResponse(
                DeviceSettingResponse.Builder builderForValue) {
            copyOnWrite();
            // Built at call time like the request variant; later builder edits are not seen.
            instance.setResponse(builderForValue);
            return this;
        }
        /**
         * [response message]
         */
        public Builder mergeResponse(DeviceSettingResponse value) {
            copyOnWrite();
            // Merges only into a held non-default response; otherwise it replaces the payload.
            instance.mergeResponse(value);
            return this;
        }
        /**
         * [response message]
         */
        public Builder clearResponse() {
            copyOnWrite();
            instance.clearResponse();
            return this;
        }

        /**
         * [notification message]
         * @return The notify.
         */
        @Override
        public DeviceSettingNotify getNotify() {
            return instance.getNotify();
        }
        /**
         * [notification message]
         */
        public Builder setNotify(DeviceSettingNotify value) {
            copyOnWrite();
            instance.setNotify(value);
            return this;
        }
        /**
         * [notification message]
         */
        public Builder setNotify(
                DeviceSettingNotify.Builder builderForValue) {
            copyOnWrite();
            instance.setNotify(builderForValue);
            return this;
        }
        /**
         * [notification message]
         */
        public Builder mergeNotify(DeviceSettingNotify value) {
            copyOnWrite();
            // Merges only into a held non-default notify; otherwise it replaces the payload.
            instance.mergeNotify(value);
            return this;
        }
        /**
         * [notification message]
         */
        public Builder clearNotify() {
            copyOnWrite();
            instance.clearNotify();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:DeviceSettingMessage)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point the protobuf-lite runtime calls for creation, merging, parsing and
        // parser lookup; any value not handled below ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceSettingMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the message holds only scalars, a string and one submessage
                // reference, no repeated or map fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // For each scalar, the boolean arguments tell the visitor whether each side holds
                // a non-default value, which decides what a merge keeps.
                Visitor visitor = (Visitor) arg0;
                DeviceSettingMessage other = (DeviceSettingMessage) arg1;
                msgType_ = visitor.visitInt(msgType_ != 0, msgType_,
                        other.msgType_ != 0, other.msgType_);
                msgVer_ = visitor.visitInt(msgVer_ != 0, msgVer_,
                        other.msgVer_ != 0, other.msgVer_);
                userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
                        !other.userId_.isEmpty(), other.userId_);
                // Switches on the other message's case; the boolean passed says whether this
                // message already holds the same kind, which lets a merge combine two requests
                // rather than replace one.
                switch (other.getPayloadCase()) {
                    case REQUEST: {
                        payload_ = visitor.visitOneofMessage(
                                this.payloadCase_ == 13,
                                this.payload_, other.payload_);
                        break;
                    }
                    case RESPONSE: {
                        payload_ = visitor.visitOneofMessage(
                                this.payloadCase_ == 14,
                                this.payload_, other.payload_);
                        break;
                    }
                    case NOTIFY: {
                        payload_ = visitor.visitOneofMessage(
                                this.payloadCase_ == 15,
                                this.payload_, other.payload_);
                        break;
                    }
                    case PAYLOAD_NOT_SET: {
                        visitor.visitOneofNotSet(this.payloadCase_ != 0);
                        break;
                    }
                }
                // Only the merging visitor changes payloadCase_, and only when the other message
                // has a payload; other visitors leave this message's case as it was.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    // Only take over the other message's oneof case when it has one set
                    if (other.payloadCase_ != 0) {
                        payloadCase_ = other.payloadCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which the case below turns into
                        // the end of the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); the raw value
                            // is stored unchecked, so numbers unknown to SettingMessageType are
                            // kept.
                            case 8: {
                                int rawValue = input.readEnum();

                                msgType_ = rawValue;
                                break;
                            }
                            // Tag 16 is field 2, varint (2 << 3 | 0).
                            case 16: {

                                msgVer_ = input.readInt32();
                                break;
                            }
                            // Tag 26 is field 3, length-delimited (3 << 3 | 2); invalid UTF-8
                            // raises InvalidProtocolBufferException, caught below.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                userId_ = s;
                                break;
                            }
                            // Tag 106 is field 13, length-delimited (13 << 3 | 2). A request
                            // already read is merged with the new one, so two occurrences of field
                            // 13 combine, while a request after a response replaces it.
                            case 106: {
                                DeviceSettingRequest.Builder subBuilder = null;
                                if (payloadCase_ == 13) {
                                    subBuilder = ((DeviceSettingRequest) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(
                                                DeviceSettingRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DeviceSettingRequest) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 13;
                                break;
                            }
                            // Tag 114 is field 14, length-delimited (14 << 3 | 2), handled like
                            // tag 106 but for responses.
                            case 114: {
                                DeviceSettingResponse.Builder subBuilder = null;
                                if (payloadCase_ == 14) {
                                    subBuilder = ((DeviceSettingResponse) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(
                                                DeviceSettingResponse.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DeviceSettingResponse) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 14;
                                break;
                            }
                            // Tag 122 is field 15, length-delimited (15 << 3 | 2), handled like
                            // tag 106 but for notifies.
                            case 122: {
                                DeviceSettingNotify.Builder subBuilder = null;
                                if (payloadCase_ == 15) {
                                    subBuilder = ((DeviceSettingNotify) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(
                                                DeviceSettingNotify.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DeviceSettingNotify) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 15;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not stored, so writeTo will not
                                // emit them again; skipField returns false on an end-group tag,
                                // which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The parse error is wrapped in a RuntimeException that carries this partly
                    // filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors become InvalidProtocolBufferException with the same message
                    // first, so both failure paths carry the unfinished message the same way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM once its loop ends, since
            // that case has no return of its own; this is why the method suppresses fallthrough
            // warnings.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Generated parsers follow a pattern that, at its most efficient, uses double-
                // checked locking to balance thread safety against lock contention.  A singleton
                // parser instance is assigned to the static PARSER field when it is initialized
                // under the lock, however the highly-contentious access case will read the
                // instance from a register rather than the PARSER static field.  We do this
                // using a local automatic variable that is initialized from the static field,
                // checked for non-nullness, and returned if it is not null; otherwise, the lock
                // is taken and the register-resident local is checked again for nullness, and
                // initialized under the lock if still null before being returned.
                Parser<DeviceSettingMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceSettingMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DeviceSettingMessage>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached by any MethodToInvoke value the switch does not match.
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:DeviceSettingMessage)
    private static final DeviceSettingMessage DEFAULT_INSTANCE;
    static {
        // Built once at class load and made immutable; newBuilder, clearUserId, the parseFrom
        // overloads and the parser all rely on this shared instance.
        DEFAULT_INSTANCE = new DeviceSettingMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DeviceSettingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes the double-checked read in GET_PARSER see a fully constructed parser
     * published by another thread.
     */
    private static volatile Parser<DeviceSettingMessage> PARSER;

    public static Parser<DeviceSettingMessage> parser() {
        // Resolves through the GET_PARSER case of dynamicMethod, so the parser is created on first
        // use and shared afterwards.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
