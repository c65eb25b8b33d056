/*
 * Holds one protobuf-lite message with four fields, numbered 1 to 4: an OTAState enum kept as its
 * raw wire number, an int code, a UTF-8 string msg and an int value. Outside code can change
 * fields only through the nested Builder, which calls copyOnWrite and then the private setters of
 * its working instance. writeTo and getSerializedSize encode the fields and skip any field left at
 * its default. The static parseFrom overloads hand bytes to the library, which calls back into
 * dynamicMethod to create instances, merge them and read tagged fields. One immutable
 * DEFAULT_INSTANCE and one lazily built PARSER are shared by every parse and builder.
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

public final class OTAData extends
        GeneratedMessageLite<OTAData, OTAData.Builder> implements
        OTADataOrBuilder {
    /**
     * Starting msg_ at the empty string lets writeTo, getSerializedSize and VISIT call
     * msg_.isEmpty() without a null check.
     */
    private OTAData() {
        msg_ = "";
    }

    public static final int STATE_FIELD_NUMBER = 1;
    /**
     * Raw enum number as read from the wire, so a number that OTAState does not define is still
     * kept and written back out.
     */
    private int state_;
    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @return The enum numeric value on the wire for state.
     */
    public int getStateValue() {
        return state_;
    }
    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @return The state.
     */
    public com.dortevex.eufy.doorbell.setting.OTAState getState() {
        // forNumber gives null for a number with no constant, so a state_ of, say, 99 reads as
        // UNRECOGNIZED here while getStateValue still returns 99.
        com.dortevex.eufy.doorbell.setting.OTAState result = com.dortevex.eufy.doorbell.setting.OTAState.forNumber(state_);
        return result == null ? com.dortevex.eufy.doorbell.setting.OTAState.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @param value The enum numeric value on the wire for state to set.
     */
    private void setStateValue(int value) {
        state_ = value;
    }
    /**
     * <pre>
     *升级信息
     * </pre>
     *
     * @param value The state to set.
     */
    private void setState(com.dortevex.eufy.doorbell.setting.OTAState value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the wire number is stored; getState rebuilds the constant on each call.
        state_ = value.getNumber();
    }
    /**
     * <pre>
     *升级信息
     * </pre>
     */
    private void clearState() {

        state_ = 0;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * @return The code.
     */
    @Override
    public int getCode() {
        return code_;
    }
    /**
     * @param value The code to set.
     */
    private void setCode(int value) {

        code_ = value;
    }

    private void clearCode() {

        code_ = 0;
    }

    public static final int MSG_FIELD_NUMBER = 3;
    private String msg_;
    /**
     * @return The msg.
     */
    @Override
    public String getMsg() {
        return msg_;
    }
    /**
     * @return The bytes for msg.
     */
    @Override
    public ByteString
    getMsgBytes() {
        // Builds a new UTF-8 ByteString from msg_ on every call, so a caller that needs the bytes
        // more than once should keep the result.
        return ByteString.copyFromUtf8(msg_);
    }
    /**
     * @param value The msg to set.
     */
    private void setMsg(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        msg_ = value;
    }

    private void clearMsg() {

        // The default instance's msg is the empty string set in the constructor, so clearing makes
        // msg_ empty and writeTo then omits field 3.
        msg_ = getDefaultInstance().getMsg();
    }
    /**
     * @param value The bytes for msg to set.
     */
    private void setMsgBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so msg_ always holds text
        // that encodes back to the same bytes.
        checkByteStringIsUtf8(value);

        msg_ = value.toStringUtf8();
    }

    public static final int VALUE_FIELD_NUMBER = 4;
    private int value_;
    /**
     * @return The value.
     */
    @Override
    public int getValue() {
        return value_;
    }
    /**
     * @param value The value to set.
     */
    private void setValue(int value) {

        value_ = value;
    }

    private void clearValue() {

        value_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3-style encoding: a field equal to its default is not written, so an all-default
        // message encodes to zero bytes.
        if (state_ != com.dortevex.eufy.doorbell.setting.OTAState.OTA_NO_OPERATION.getNumber()) {
            output.writeEnum(1, state_);
        }
        // writeInt32 writes a negative code as a 10-byte varint, so code -1 costs 11 bytes with
        // its tag.
        if (code_ != 0) {
            output.writeInt32(2, code_);
        }
        // Field 3 is written as tag byte 26, a varint length and the UTF-8 bytes; "ok" takes 1 + 1
        // + 2 = 4 bytes.
        if (!msg_.isEmpty()) {
            output.writeString(3, getMsg());
        }
        if (value_ != 0) {
            output.writeInt32(4, value_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; any other value is returned as
        // is, so a computed size is reused on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each condition here must match the one in writeTo, or the computed size would differ
        // from the bytes written.
        if (state_ != com.dortevex.eufy.doorbell.setting.OTAState.OTA_NO_OPERATION.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, state_);
        }
        if (code_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, code_);
        }
        if (!msg_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getMsg());
        }
        if (value_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, value_);
        }
        // The cached size is read by the library when it sizes output buffers and length prefixes.
        memoizedSerializedSize = size;
        return size;
    }

    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // All parse overloads delegate to the library with DEFAULT_INSTANCE as the prototype; the
        // library reaches back into dynamicMethod to make a new instance and fill it from the
        // stream.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.dortevex.eufy.doorbell.setting.OTAData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the immutable default gives a builder whose first setter call copies before
        // writing, so the shared default is never changed.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.dortevex.eufy.doorbell.setting.OTAData prototype) {
        // Starts from the default and merges the prototype through the VISIT case, so every
        // non-default field of the prototype is copied in.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * 创建升级数据
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.dortevex.eufy.doorbell.setting.OTAData, Builder> implements
            com.dortevex.eufy.doorbell.setting.OTADataOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.OTAData.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *升级信息
         * </pre>
         *
         * @return The enum numeric value on the wire for state.
         */
        @Override
        public int getStateValue() {
            return instance.getStateValue();
        }
        /**
         * <pre>
         *升级信息
         * </pre>
         *
         * @param value The enum numeric value on the wire for state to set.
         * @return This builder for chaining.
         */
        public Builder setStateValue(int value) {
            // copyOnWrite must run before the private setter, so a message already returned by
            // build() is not changed by later builder calls.
            copyOnWrite();
            instance.setStateValue(value);
            return this;
        }
        /**
         * <pre>
         *升级信息
         * </pre>
         *
         * @return The state.
         */
        @Override
        public com.dortevex.eufy.doorbell.setting.OTAState getState() {
            return instance.getState();
        }
        /**
         * <pre>
         *升级信息
         * </pre>
         *
         * @param value The state to set.
         * @return This builder for chaining.
         */
        public Builder setState(com.dortevex.eufy.doorbell.setting.OTAState value) {
            // setState throws NullPointerException on null and does so after copyOnWrite, so the
            // builder may already hold a fresh copy when it fails.
            copyOnWrite();
            instance.setState(value);
            return this;
        }
        /**
         * <pre>
         *升级信息
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearState() {
            // Resets state_ to wire number 0.
            copyOnWrite();
            instance.clearState();
            return this;
        }

        /**
         * @return The code.
         */
        @Override
        public int getCode() {
            return instance.getCode();
        }
        /**
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public Builder setCode(int value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * @return The msg.
         */
        @Override
        public String getMsg() {
            return instance.getMsg();
        }
        /**
         * @return The bytes for msg.
         */
        @Override
        public ByteString
        getMsgBytes() {
            return instance.getMsgBytes();
        }
        /**
         * @param value The msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsg(
                String value) {
            // A null msg throws NullPointerException from the instance setter and leaves the field
            // unchanged.
            copyOnWrite();
            instance.setMsg(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearMsg() {
            copyOnWrite();
            instance.clearMsg();
            return this;
        }
        /**
         * @param value The bytes for msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsgBytes(
                ByteString value) {
            // Invalid UTF-8 is rejected by the instance setter before msg_ is replaced.
            copyOnWrite();
            instance.setMsgBytes(value);
            return this;
        }

        /**
         * @return The value.
         */
        @Override
        public int getValue() {
            return instance.getValue();
        }
        /**
         * @param value The value to set.
         * @return This builder for chaining.
         */
        public Builder setValue(int value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearValue() {
            copyOnWrite();
            instance.clearValue();
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the library uses for creating, freezing, merging, parsing and
        // locating the parser, chosen by the MethodToInvoke constant.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new OTAData();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field holds a collection or nested message, so there is nothing further to
                // freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.dortevex.eufy.doorbell.setting.OTAData other = (com.dortevex.eufy.doorbell.setting.OTAData) arg1;
                // Each call passes whether this side and other hold a non-default value, so a
                // merging visitor can keep this side's value when other's field is zero or empty
                // and take other's value otherwise.
                state_ = visitor.visitInt(state_ != 0, state_,
                        other.state_ != 0, other.state_);
                code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
                msg_ = visitor.visitString(
                        !msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
                value_ = visitor.visitInt(value_ != 0, value_,
                        other.value_ != 0, other.value_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until end of input; a field seen twice keeps the value read
                // last.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Tag = field number << 3 | wire type: 8 is field 1 with varint type
                            // 0, 16 is field 2, 32 is field 4.
                            case 8: {
                                // The enum number is stored without checking it against OTAState,
                                // which is why getState can return UNRECOGNIZED.
                                state_ = input.readEnum();

                                break;
                            }
                            case 16: {

                                code_ = input.readInt32();
                                break;
                            }
                            // 26 is field 3 << 3 with wire type 2, a length-prefixed string;
                            // readStringRequireUtf8 fails on bytes that are not valid UTF-8.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                msg_ = s;
                                break;
                            }
                            case 32: {

                                value_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so the caller can
                        // see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other IOException is turned into an InvalidProtocolBufferException
                        // so every parse failure leaves here in the same wrapped form.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the read loop ends, MERGE_FROM_STREAM has no return and falls into this case,
            // so it returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock keeps two threads from building two parsers.
                com.google.protobuf.Parser<com.dortevex.eufy.doorbell.setting.OTAData> parser = PARSER;
                if (parser == null) {
                    synchronized (com.dortevex.eufy.doorbell.setting.OTAData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Built with the private constructor, so every field holds its default: state 0, code 0, empty
     * msg, value 0.
     */
    private static final com.dortevex.eufy.doorbell.setting.OTAData DEFAULT_INSTANCE = new OTAData();

    static {
        // Freezing the shared default makes the builders copy before their first write instead of
        // changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.dortevex.eufy.doorbell.setting.OTAData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.dortevex.eufy.doorbell.setting.OTAData> PARSER;

    public static com.google.protobuf.Parser<com.dortevex.eufy.doorbell.setting.OTAData> parser() {
        // getParserForType goes through dynamicMethod with GET_PARSER, so this returns the same
        // lazily built PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
