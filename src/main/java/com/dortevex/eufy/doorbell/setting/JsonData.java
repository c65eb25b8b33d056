/*
 * Holds one JSON text as a protobuf-lite message for use inside the doorbell setting messages.
 * Values go in through Builder, which copies on write before calling the private setter; they come
 * out through the getters or are rebuilt by parseFrom. The protobuf runtime drives parsing,
 * merging and builder creation through dynamicMethod, while writeTo and getSerializedSize produce
 * the wire form. A single immutable DEFAULT_INSTANCE, made in the static block, is the prototype
 * for every builder and for the parser.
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

/**
 * Proto3-style message with one string field, json_string = 1: a JSON text carried inside a
 * setting request, response or notification. An empty string is not written to the wire.
 */
public final class JsonData extends
        GeneratedMessageLite<JsonData, JsonData.Builder> implements
        JsonDataOrBuilder {
    /**
     * Shared and frozen. newBuilder and the parser start from it, and a copy is made before any
     * change.
     */
    private static final JsonData DEFAULT_INSTANCE;
    public static final int JSONSTRING_FIELD_NUMBER = 1;
    /**
     * Created lazily in dynamicMethod under the class lock. Being volatile, the double-checked
     * test sees only a fully built parser.
     */
    private static volatile Parser<JsonData> PARSER;
    /**
     * Never null: it starts empty and the setter rejects null, so the isEmpty calls in writeTo,
     * getSerializedSize and dynamicMethod cannot fail on null.
     */
    private String jsonString_ = "";

    private JsonData() {
    }

    @Override
    public String getJsonString() {
        return this.jsonString_;
    }

    @Override
    public ByteString getJsonStringBytes() {
        // Builds a fresh UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.jsonString_);
    }

    /**
     * Private, so only Builder, after copyOnWrite, can change a message.
     */
    private void setJsonString(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.jsonString_ = value;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.jsonString_.isEmpty()) {
            output.writeString(1, getJsonString());
        }
    }

    public int getSerializedSize() {
        // -1 means the size is not yet computed. After the first call, the stored value is
        // returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.jsonString_.isEmpty()) {
            // Counts tag, length prefix and UTF-8 bytes together; a two-character ASCII text takes
            // 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeStringSize(1, getJsonString());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static JsonData parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JsonData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JsonData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JsonData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(JsonData prototype) {
        // Starts from the default and merges the prototype in, so the builder holds its own copy
        // of the field.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new JsonData();
            case IS_INITIALIZED:
                // A non-null answer means initialized. With no required fields, every message
                // passes.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                JsonData other = (JsonData) arg1;
                // The visitor picks the value from whether each side is non-empty. In a merge, a
                // non-empty value in other replaces this one, and an empty one leaves this one
                // unchanged.
                this.jsonString_ = visitor.visitString(!this.jsonString_.isEmpty(), this.jsonString_,
                        !other.jsonString_.isEmpty(), other.jsonString_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1, length-delimited
                            if (tag == 10) {
                                // Requires valid UTF-8; bad bytes throw
                                // InvalidProtocolBufferException, which is caught below. If field
                                // 1 repeats, the last value wins.
                                this.jsonString_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Unknown fields are read past and dropped. skipField returns false at
                            // an end-group tag, which ends the loop just as tag 0 does.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException because dynamicMethod declares no checked
                        // exceptions. The partly filled message travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (JsonData.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<JsonData>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break out to here, and both return the
        // default instance.
        return DEFAULT_INSTANCE;
    }

    public static JsonData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<JsonData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new JsonData();
        // Frozen so that the shared prototype cannot be changed through any reference to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<JsonData, Builder> implements
            JsonDataOrBuilder {
        private Builder() {
            super(JsonData.DEFAULT_INSTANCE);
        }

        @Override
        public String getJsonString() {
            return ((JsonData) this.instance).getJsonString();
        }

        @Override
        public ByteString getJsonStringBytes() {
            return ((JsonData) this.instance).getJsonStringBytes();
        }

        public Builder setJsonString(String value) {
            // Copies the instance first, so a message already built from this builder keeps its
            // old value.
            copyOnWrite();
            ((JsonData) this.instance).setJsonString(value);
            return this;
        }
    }
}
