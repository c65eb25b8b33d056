/*
 * Holds a three-field protobuf-lite message (an announce type number, an int32 version and a UTF-8
 * user id) and converts it to and from the protobuf wire format. Callers get only getters; the
 * private setters are reached through the nested Builder, which calls copyOnWrite before each
 * change. writeTo emits only fields that differ from their zero or empty defaults, and
 * getSerializedSize applies the same tests and caches the total. Parsing, merging, builder
 * creation and parser lookup all go through dynamicMethod, with the frozen DEFAULT_INSTANCE as the
 * prototype.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class AppAnnounceMessage extends
        GeneratedMessageLite<AppAnnounceMessage, AppAnnounceMessage.Builder> implements
        AppAnnounceMessageOrBuilder {

    /**
     * Private, so within this file instances are made only in the static initializer and in the
     * NEW_MUTABLE_INSTANCE case; every field starts at its zero or empty default.
     */
    private AppAnnounceMessage() {
    }

    public static final int MSGTYPE_FIELD_NUMBER = 1;
    /**
     * Holds the raw enum number rather than the constant, so numbers AnnounceMessageType does not
     * list survive parsing and are written back out unchanged.
     */
    private int msgType_;

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    public int getMsgTypeValue() {
        return msgType_;
    }

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    public AnnounceMessageType getMsgType() {
        // forNumber returns null for numbers it does not list; for example a stored 5 gives
        // UNRECOGNIZED here, while getMsgTypeValue still returns 5.
        AnnounceMessageType result = AnnounceMessageType.forNumber(msgType_);
        return result == null ? AnnounceMessageType.UNRECOGNIZED : result;
    }

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    private void setMsgTypeValue(int value) {
        msgType_ = value;
    }

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    private void setMsgType(AnnounceMessageType value) {
        // Null is rejected; setMsgTypeValue is the path for storing a number that has no enum
        // constant.
        if (value == null) {
            throw new NullPointerException();
        }

        msgType_ = value.getNumber();
    }

    /**
     * <code>AnnounceMessageType msgType = 1;</code>
     */
    private void clearMsgType() {

        // Zero is UNDEFINE_ANNOUNCE_MESSAGE, the value writeTo leaves off the wire.
        msgType_ = 0;
    }

    public static final int MSGVER_FIELD_NUMBER = 2;
    private int msgVer_;

    /**
     * <code>int32 msgVer = 2;</code>
     */
    public int getMsgVer() {
        return msgVer_;
    }

    /**
     * <code>int32 msgVer = 2;</code>
     */
    private void setMsgVer(int value) {

        msgVer_ = value;
    }

    /**
     * <code>int32 msgVer = 2;</code>
     */
    private void clearMsgVer() {

        msgVer_ = 0;
    }

    public static final int USERID_FIELD_NUMBER = 3;
    /**
     * Starts empty, so the default instance also has an empty userId and clearUserId resets to
     * that.
     */
    private String userId_ = "";

    /**
     * <code>string userId = 3;</code>
     */
    public String getUserId() {
        return userId_;
    }

    /**
     * <code>string userId = 3;</code>
     */
    public ByteString
    getUserIdBytes() {
        // Encodes the stored String to UTF-8 again on every call; no byte form is cached.
        return ByteString.copyFromUtf8(userId_);
    }

    /**
     * <code>string userId = 3;</code>
     */
    private void setUserId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userId_ = value;
    }

    /**
     * <code>string userId = 3;</code>
     */
    private void clearUserId() {

        // Takes the value from the frozen default instance, which is this field's initial empty
        // string.
        userId_ = getDefaultInstance().getUserId();
    }

    /**
     * <code>string userId = 3;</code>
     */
    private void setUserIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so malformed input fails here
        // instead of being decoded with replacement characters.
        checkByteStringIsUtf8(value);

        userId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when it differs from its default (0 or empty), in
        // field-number order; these tests must stay identical to those in getSerializedSize or the
        // declared size will not match the bytes written.
        if (msgType_ != AnnounceMessageType.UNDEFINE_ANNOUNCE_MESSAGE.getNumber()) {
            output.writeEnum(1, msgType_);
        }
        if (msgVer_ != 0) {
            output.writeInt32(2, msgVer_);
        }
        if (!userId_.isEmpty()) {
            output.writeString(3, getUserId());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call computes it; later calls on the same
        // instance return the cached total.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Same tests as writeTo. Example: msgType 10001 with the other fields at default costs one
        // tag byte plus a two-byte varint for 10001, so the size is 3.
        if (msgType_ != AnnounceMessageType.UNDEFINE_ANNOUNCE_MESSAGE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, msgType_);
        }
        if (msgVer_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, msgVer_);
        }
        if (!userId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getUserId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload gives DEFAULT_INSTANCE to GeneratedMessageLite as the prototype for
     * a new mutable instance, which MERGE_FROM_STREAM fills; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static AppAnnounceMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppAnnounceMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppAnnounceMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppAnnounceMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppAnnounceMessage parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAnnounceMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in a single stream.
     */
    public static AppAnnounceMessage parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAnnounceMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppAnnounceMessage parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppAnnounceMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so all three fields begin at zero or empty.
        return (Builder)DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AppAnnounceMessage prototype) {
        // mergeFrom goes through the VISIT case and copies only the prototype's non-default
        // fields; because the base is all defaults, the builder ends up equal to the prototype.
        return (Builder)DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a private instance; every setter calls copyOnWrite first, so a message already
     * returned by build is not changed by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AppAnnounceMessage, Builder> implements
            AppAnnounceMessageOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.AppAnnounceMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>AnnounceMessageType msgType = 1;</code>
         */
        public int getMsgTypeValue() {
            return instance.getMsgTypeValue();
        }

        /**
         * <code>AnnounceMessageType msgType = 1;</code>
         */
        public Builder setMsgTypeValue(int value) {
            copyOnWrite();
            // Accepts any int, including numbers AnnounceMessageType does not list.
            instance.setMsgTypeValue(value);
            return this;
        }

        /**
         * <code>AnnounceMessageType msgType = 1;</code>
         */
        public AnnounceMessageType getMsgType() {
            return instance.getMsgType();
        }

        /**
         * <code>AnnounceMessageType msgType = 1;</code>
         */
        public Builder setMsgType(AnnounceMessageType value) {
            copyOnWrite();
            instance.setMsgType(value);
            return this;
        }

        /**
         * <code>AnnounceMessageType msgType = 1;</code>
         */
        public Builder clearMsgType() {
            copyOnWrite();
            instance.clearMsgType();
            return this;
        }


        /**
         * <code>int32 msgVer = 2;</code>
         */
        public int getMsgVer() {
            return instance.getMsgVer();
        }

        /**
         * <code>int32 msgVer = 2;</code>
         */
        public Builder setMsgVer(int value) {
            copyOnWrite();
            instance.setMsgVer(value);
            return this;
        }

        /**
         * <code>int32 msgVer = 2;</code>
         */
        public Builder clearMsgVer() {
            copyOnWrite();
            instance.clearMsgVer();
            return this;
        }


        /**
         * <code>string userId = 3;</code>
         */
        public String getUserId() {
            return instance.getUserId();
        }

        /**
         * <code>string userId = 3;</code>
         */
        public ByteString
        getUserIdBytes() {
            return instance.getUserIdBytes();
        }

        /**
         * <code>string userId = 3;</code>
         */
        public Builder setUserId(
                String value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }

        /**
         * <code>string userId = 3;</code>
         */
        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
            return this;
        }

        /**
         * <code>string userId = 3;</code>
         */
        public Builder setUserIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUserIdBytes(value);
            return this;
        }
    }

    /**
     * Single entry point the protobuf-lite runtime uses for creation, merging, parsing and parser
     * lookup; an unhandled case ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppAnnounceMessage();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; no field is checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since every field is a scalar or a String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AppAnnounceMessage other = (AppAnnounceMessage) arg1;
                // visitInt and visitString are told whether each side holds a non-default value;
                // when merging, the other message's value replaces this one only when it is set,
                // so other.msgVer_ 0 leaves a current msgVer_ of 2 in place.
                msgType_= visitor.visitInt(msgType_ != 0, msgType_,
                        other.msgType_ != 0, other.msgType_);
                msgVer_= visitor.visitInt(msgVer_ != 0, msgVer_,
                        other.msgVer_ != 0, other.msgVer_);
                userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
                        !other.userId_.isEmpty(), other.userId_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at end of input or skipField returns false on an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their data discarded, not kept on
                                // the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); the number is
                            // stored without checking it against AnnounceMessageType.
                            case 8: {
                                int rawValue = input.readEnum();

                                msgType_ = rawValue;
                                break;
                            }
                            case 16: {

                                // Tag 16 is field 2 as a varint (2 << 3 | 0).
                                msgVer_ = input.readInt32();
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3, length-delimited (3 << 3 | 2);
                                // readStringRequireUtf8 fails on invalid UTF-8.
                                String s = input.readStringRequireUtf8();

                                userId_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so the wrapper holds one exception type in both cases.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                // After the read loop ends, MERGE_FROM_STREAM falls through into this case and
                // returns DEFAULT_INSTANCE.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class: because PARSER is volatile, the parser is
                // created once and later calls skip the lock.
                if (PARSER == null) {
                    synchronized (AppAnnounceMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<AppAnnounceMessage>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AppAnnounceMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new AppAnnounceMessage();
        // Frozen when the class loads; it serves as the parse prototype, the builder base and the
        // source for clearUserId, so it must not be mutated.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppAnnounceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppAnnounceMessage> PARSER;

    public static Parser<AppAnnounceMessage> parser() {
        // getParserForType reaches the GET_PARSER case, so this returns the same lazily created
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
