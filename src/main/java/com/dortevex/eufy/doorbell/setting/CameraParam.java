/*
 * Holds a two-field protobuf-lite message, an int32 type paired with a UTF-8 string value, and
 * converts it to and from the protobuf wire format. Callers only read it through getters and
 * change it through the nested Builder, whose setters call copyOnWrite before delegating to the
 * private setters. writeTo emits only fields that differ from 0 or empty, and getSerializedSize
 * mirrors those tests and caches the result. Parsing, merging and parser creation run through
 * dynamicMethod, with DEFAULT_INSTANCE as the prototype.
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

public final class CameraParam extends
        GeneratedMessageLite<CameraParam, CameraParam.Builder> implements
        CameraParamOrBuilder {

    /**
     * Private, so within this file new instances come only from the static initializer and the
     * NEW_MUTABLE_INSTANCE case.
     */
    private CameraParam() {
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Plain int32 with no enum mapping; negative numbers are allowed and cost ten varint bytes on
     * the wire.
     */
    private int type_;

    /**
     * <code>int32 type = 1;</code>
     */
    public int getType() {
        return type_;
    }

    /**
     * <code>int32 type = 1;</code>
     */
    private void setType(int value) {

        type_ = value;
    }

    /**
     * <code>int32 type = 1;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * Starts empty, which is also what the default instance holds and what clearValue restores.
     */
    private String value_ = "";

    /**
     * <code>string value = 2;</code>
     */
    public String getValue() {
        return value_;
    }

    /**
     * <code>string value = 2;</code>
     */
    public ByteString
    getValueBytes() {
        // Builds a fresh UTF-8 ByteString from value_ on each call.
        return ByteString.copyFromUtf8(value_);
    }

    /**
     * <code>string value = 2;</code>
     */
    private void setValue(
            String value) {
        // Null is rejected; an empty string is the way to express no value, and writeTo then omits
        // the field.
        if (value == null) {
            throw new NullPointerException();
        }

        value_ = value;
    }

    /**
     * <code>string value = 2;</code>
     */
    private void clearValue() {

        // Reads the frozen default instance, whose value is this field's initial empty string.
        value_ = getDefaultInstance().getValue();
    }

    /**
     * <code>string value = 2;</code>
     */
    private void setValueBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before decoding, so bad bytes never become replacement
        // characters in value_.
        checkByteStringIsUtf8(value);

        value_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero type and empty value are skipped, so a CameraParam with both at default serializes
        // to zero bytes; keep these tests in step with getSerializedSize.
        if (type_ != 0) {
            output.writeInt32(1, type_);
        }
        if (!value_.isEmpty()) {
            output.writeString(2, getValue());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; once set, the cached total is returned.
        if (size != -1) return size;

        size = 0;
        // Example: type 3 with value "ab" costs 1 tag byte and 1 varint byte, then 1 tag byte, 1
        // length byte and 2 data bytes, 6 in all; type -1 alone costs 1 + 10 = 11 because negative
        // int32 values are sign-extended to ten-byte varints.
        if (type_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, type_);
        }
        if (!value_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype, so parsing starts from an
     * all-default instance and only fields present in the input change; malformed data raises
     * InvalidProtocolBufferException.
     */
    public static CameraParam parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CameraParam parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CameraParam parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CameraParam parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CameraParam parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CameraParam parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message bytes, as written by a length-delimited
     * writer.
     */
    public static CameraParam parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CameraParam parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CameraParam parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CameraParam parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from all defaults: type 0 and empty value.
        return (Builder)DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CameraParam prototype) {
        // Only the prototype's non-default fields are merged in, which on an all-default base
        // yields a copy of the prototype.
        return (Builder)DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutating method calls copyOnWrite before touching instance, so a CameraParam already
     * handed out by build keeps its values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CameraParam, Builder> implements
            CameraParamOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.CameraParam.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 type = 1;</code>
         */
        public int getType() {
            return instance.getType();
        }

        /**
         * <code>int32 type = 1;</code>
         */
        public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <code>int32 type = 1;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }


        /**
         * <code>string value = 2;</code>
         */
        public String getValue() {
            return instance.getValue();
        }

        /**
         * <code>string value = 2;</code>
         */
        public ByteString
        getValueBytes() {
            return instance.getValueBytes();
        }

        /**
         * <code>string value = 2;</code>
         */
        public Builder setValue(
                String value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }

        /**
         * <code>string value = 2;</code>
         */
        public Builder clearValue() {
            copyOnWrite();
            instance.clearValue();
            return this;
        }

        /**
         * <code>string value = 2;</code>
         */
        public Builder setValueBytes(
                ByteString value) {
            copyOnWrite();
            instance.setValueBytes(value);
            return this;
        }
    }

    /**
     * Runtime hook that GeneratedMessageLite calls by MethodToInvoke; cases that do not return end
     * in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CameraParam();
            }
            case IS_INITIALIZED: {
                // Returning a non-null object reports the message as initialized; there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, as both fields are an int and a String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CameraParam other = (CameraParam) arg1;
                // During a merge, other's type_ or value_ replaces the current one only when it is
                // non-default; for example merging type_ 0 into type_ 7 keeps 7.
                type_= visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                value_ = visitor.visitString(!value_.isEmpty(), value_,
                        !other.value_.isEmpty(), other.value_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Stops when readTag returns 0 at end of input, or when skipField meets an
                // end-group tag and returns false.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with unknown tags are skipped and discarded.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                                type_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2, length-delimited (2 << 3 | 2); the string
                                // must be valid UTF-8.
                                String s = input.readStringRequireUtf8();

                                value_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in RuntimeException because
                        // dynamicMethod declares none; the partly parsed message travels with the
                        // exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                // MERGE_FROM_STREAM falls through to here once its loop ends, so it also returns
                // DEFAULT_INSTANCE.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Volatile field plus a second null check inside the lock means concurrent first
                // calls create only one parser.
                if (PARSER == null) {
                    synchronized (CameraParam.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<CameraParam>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final CameraParam DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CameraParam();
        // Made immutable at class load, since it is shared as the prototype for every parse,
        // builder and clearValue.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CameraParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CameraParam> PARSER;

    public static Parser<CameraParam> parser() {
        // Goes through GET_PARSER, so it yields the single lazily built PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
