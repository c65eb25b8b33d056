/*
 * A protobuf-lite message with no fields. It always serializes to zero bytes, and parsing only
 * skips whatever the input holds. The builder and the parser both start from the frozen
 * DEFAULT_INSTANCE made in the static block. The protobuf runtime reaches parsing, merging and
 * builder creation through dynamicMethod. Because there is nothing to store, a parsed instance
 * holds nothing.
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
 * Media stream information carried in the mediaStreamInfo case of a DeviceSettingRequest. The app
 * sets no field of it, so it holds none; unknown fields from a peer are skipped when parsed.
 */
public final class MediaStreamInfo extends
        GeneratedMessageLite<MediaStreamInfo, MediaStreamInfo.Builder> {
    private static final MediaStreamInfo DEFAULT_INSTANCE;
    /**
     * Built lazily under the class lock. Being volatile, the double-checked test sees only a
     * complete parser.
     */
    private static volatile Parser<MediaStreamInfo> PARSER;

    private MediaStreamInfo() {
    }

    /**
     * Nothing to write, which matches the size of 0 below.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    public int getSerializedSize() {
        // Always 0, so no memoized size is needed, unlike messages that have fields.
        return 0;
    }

    public static MediaStreamInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MediaStreamInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MediaStreamInfo parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MediaStreamInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MediaStreamInfo prototype) {
        // Merging a prototype copies no values, so this builder holds the same content as one from
        // newBuilder().
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MediaStreamInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // With no fields to merge, a visit leaves this message as it is.
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Stops at tag 0, the end of input, or when skipField returns false at an
                        // end-group tag. Every other field is read past and discarded.
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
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
                    synchronized (MediaStreamInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MediaStreamInfo>(DEFAULT_INSTANCE);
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

    public static MediaStreamInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MediaStreamInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new MediaStreamInfo();
        // Frozen so that the shared prototype cannot be changed through any reference to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<MediaStreamInfo, Builder> {
        /**
         * Private, so builders come only from newBuilder or from the runtime's NEW_BUILDER case.
         */
        private Builder() {
            super(MediaStreamInfo.DEFAULT_INSTANCE);
        }
    }
}
