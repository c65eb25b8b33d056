/*
 * Defines a protobuf-lite message with a repeated string picUrl (field 1), a string videoUrl
 * (field 2) and an int32 monitorID (field 3), held in the fields of each instance. Its private
 * mutators are reached only through the nested Builder, which calls copyOnWrite before each change
 * so that a message it has already handed out keeps its values. The GeneratedMessageLite runtime
 * drives creation, freezing, merging, stream parsing and parser lookup through the single
 * dynamicMethod switch. writeTo and getSerializedSize walk the same fields in the same order and
 * skip proto3 default values.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code NotificationData}
 */
public  final class NotificationData extends
        GeneratedMessageLite<NotificationData, NotificationData.Builder> implements
        // @@protoc_insertion_point(message_implements:NotificationData)
        NotificationDataOrBuilder {
    /**
     * Starts with an empty shared list and an empty string, so no getter ever returns null. The
     * static DEFAULT_INSTANCE is built with this constructor.
     */
    private NotificationData() {
        picUrl_ = emptyProtobufList();
        videoUrl_ = "";
    }

    /**
     * No accessor here reads or writes this mask. Only the merge branch of VISIT changes it, by
     * OR-ing in the other message's bits.
     */
    private int bitField0_;
    public static final int PICURL_FIELD_NUMBER = 1;
    /**
     * Can be an immutable list, either the shared empty list or one frozen by MAKE_IMMUTABLE.
     * Every write path therefore swaps in a modifiable copy first.
     */
    private Internal.ProtobufList<String> picUrl_;

    /**
     * Returns the backing list itself, not a copy. On a frozen message that list rejects changes.
     */
    @Override
    public List<String> getPicUrlList() {
        return picUrl_;
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     */
    @Override
    public int getPicUrlCount() {
        return picUrl_.size();
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     */
    @Override
    public String getPicUrl(int index) {
        return picUrl_.get(index);
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     */
    @Override
    public ByteString
    getPicUrlBytes(int index) {
        // Encodes the element again as UTF-8 on every call. Nothing is cached, so repeated calls
        // allocate repeatedly.
        return ByteString.copyFromUtf8(picUrl_.get(index));
    }

    /**
     * mutableCopy is used only when the current list refuses changes. Without this step, add or
     * set on a frozen or shared list would throw.
     */
    private void ensurePicUrlIsMutable() {
        if (!picUrl_.isModifiable()) {
            picUrl_ =
                    GeneratedMessageLite.mutableCopy(picUrl_);
        }
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     * @param value The picUrl to set.
     */
    private void setPicUrl(
            int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePicUrlIsMutable();
        picUrl_.set(index, value);
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     * @param value The picUrl to add.
     */
    private void addPicUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePicUrlIsMutable();
        picUrl_.add(value);
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     * @param values The picUrl to add.
     */
    private void addAllPicUrl(
            Iterable<String> values) {
        // The list is made mutable first, and then each value from the iterable is appended in
        // iteration order.
        ensurePicUrlIsMutable();
        AbstractMessageLite.addAll(
                values, picUrl_);
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     */
    private void clearPicUrl() {
        // Installs a new empty list instead of clearing in place, so a list that another message
        // may share is left untouched.
        picUrl_ = emptyProtobufList();
    }

    /**
     * <code>repeated string picUrl = 1;</code>
     * @param value The bytes of the picUrl to add.
     */
    private void addPicUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before anything is stored, so the list is left
        // unchanged when the input is bad.
        checkByteStringIsUtf8(value);
        ensurePicUrlIsMutable();
        picUrl_.add(value.toStringUtf8());
    }

    public static final int VIDEOURL_FIELD_NUMBER = 2;
    private String videoUrl_;
    /**
     * <code>string videoUrl = 2;</code>
     */
    @Override
    public String getVideoUrl() {
        return videoUrl_;
    }
    /**
     * <code>string videoUrl = 2;</code>
     */
    @Override
    public ByteString
    getVideoUrlBytes() {
        return ByteString.copyFromUtf8(videoUrl_);
    }
    /**
     * <code>string videoUrl = 2;</code>
     * @param value The videoUrl to set.
     */
    private void setVideoUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        videoUrl_ = value;
    }
    /**
     * <code>string videoUrl = 2;</code>
     */
    private void clearVideoUrl() {

        // Resets to the default instance's value, which is the empty string set in the
        // constructor. An empty value is then left out by writeTo.
        videoUrl_ = getDefaultInstance().getVideoUrl();
    }
    /**
     * <code>string videoUrl = 2;</code>
     * @param value The bytes for videoUrl to set.
     */
    private void setVideoUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        videoUrl_ = value.toStringUtf8();
    }

    public static final int MONITORID_FIELD_NUMBER = 3;
    /**
     * Zero is the default and is never serialized. Because of that, an explicit 0 can't be told
     * apart from an unset value after a round trip.
     */
    private int monitorID_;
    /**
     * <code>int32 monitorID = 3;</code>
     */
    @Override
    public int getMonitorID() {
        return monitorID_;
    }
    /**
     * <code>int32 monitorID = 3;</code>
     * @param value The monitorID to set.
     */
    private void setMonitorID(int value) {

        monitorID_ = value;
    }
    /**
     * <code>int32 monitorID = 3;</code>
     */
    private void clearMonitorID() {

        monitorID_ = 0;
    }

    /**
     * Writes the fields in ascending field number. Every picUrl element is written, empty strings
     * included, because the loop does not check content.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < picUrl_.size(); i++) {
            output.writeString(1, picUrl_.get(i));
        }
        // An empty videoUrl is omitted from the output, as proto3 does for default scalars.
        if (!videoUrl_.isEmpty()) {
            output.writeString(2, getVideoUrl());
        }
        // A negative monitorID takes the full 10-byte varint form, because int32 is sign-extended
        // to 64 bits on the wire.
        if (monitorID_ != 0) {
            output.writeInt32(3, monitorID_);
        }
    }

    /**
     * The result must match exactly what writeTo emits, since callers size buffers from it.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The value -1 in memoizedSerializedSize means not yet computed. Any other value is
        // returned as it is, so the size is counted at most once per instance.
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < picUrl_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(picUrl_.get(i));
            }
            size += dataSize;
            // Each picUrl tag takes one byte, because field 1 with wire type 2 encodes as the
            // single byte 10. Worked example: for elements "ab" and "xyz", the data size is
            // (1+2)+(1+3)=7, plus 2 tag bytes, giving 9.
            size += 1 * getPicUrlList().size();
        }
        if (!videoUrl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getVideoUrl());
        }
        // Worked example: monitorID 5 adds one tag byte and one varint byte, giving 2. A videoUrl
        // of "v" above adds tag, length and one byte, giving 3.
        if (monitorID_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, monitorID_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype. The
     * runtime then creates a fresh instance and fills it through MERGE_FROM_STREAM.
     */
    public static NotificationData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static NotificationData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NotificationData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static NotificationData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NotificationData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static NotificationData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms read a varint length prefix first and then parse only that many bytes.
     * This lets several messages follow each other on one stream.
     */
    public static NotificationData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NotificationData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NotificationData parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static NotificationData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the frozen default instance gives a builder whose first mutation copies away
     * from the shared instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Fields from the prototype are merged into an empty builder. Lists are appended and
     * non-default scalars are taken.
     */
    public static Builder newBuilder(NotificationData prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code NotificationData}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NotificationData, Builder> implements
            // @@protoc_insertion_point(builder_implements:NotificationData)
            NotificationDataOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.NotificationData.newBuilder()
        private Builder() {
            // Starts from the default instance. The instance field is then replaced by copyOnWrite
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated string picUrl = 1;</code>
         */
        @Override
        public List<String>
        getPicUrlList() {
            // Wrapped as unmodifiable so callers can't change the list directly and bypass
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getPicUrlList());
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         */
        @Override
        public int getPicUrlCount() {
            return instance.getPicUrlCount();
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         */
        @Override
        public String getPicUrl(int index) {
            return instance.getPicUrl(index);
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         */
        @Override
        public ByteString
        getPicUrlBytes(int index) {
            return instance.getPicUrlBytes(index);
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         * @param value The picUrl to set.
         */
        public Builder setPicUrl(
                int index, String value) {
            // copyOnWrite must come before the delegated call, or a message already returned by
            // build() would change under its holder. The delegate throws NullPointerException on a
            // null value and IndexOutOfBoundsException on a bad index.
            copyOnWrite();
            instance.setPicUrl(index, value);
            return this;
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         * @param value The picUrl to add.
         */
        public Builder addPicUrl(
                String value) {
            copyOnWrite();
            instance.addPicUrl(value);
            return this;
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         * @param values The picUrl to add.
         */
        public Builder addAllPicUrl(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllPicUrl(values);
            return this;
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         */
        public Builder clearPicUrl() {
            copyOnWrite();
            instance.clearPicUrl();
            return this;
        }
        /**
         * <code>repeated string picUrl = 1;</code>
         * @param value The bytes of the picUrl to add.
         */
        public Builder addPicUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.addPicUrlBytes(value);
            return this;
        }

        /**
         * <code>string videoUrl = 2;</code>
         */
        @Override
        public String getVideoUrl() {
            return instance.getVideoUrl();
        }
        /**
         * <code>string videoUrl = 2;</code>
         */
        @Override
        public ByteString
        getVideoUrlBytes() {
            return instance.getVideoUrlBytes();
        }
        /**
         * <code>string videoUrl = 2;</code>
         * @param value The videoUrl to set.
         */
        public Builder setVideoUrl(
                String value) {
            copyOnWrite();
            instance.setVideoUrl(value);
            return this;
        }
        /**
         * <code>string videoUrl = 2;</code>
         */
        public Builder clearVideoUrl() {
            copyOnWrite();
            instance.clearVideoUrl();
            return this;
        }
        /**
         * <code>string videoUrl = 2;</code>
         * @param value The bytes for videoUrl to set.
         */
        public Builder setVideoUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setVideoUrlBytes(value);
            return this;
        }

        /**
         * <code>int32 monitorID = 3;</code>
         */
        @Override
        public int getMonitorID() {
            return instance.getMonitorID();
        }
        /**
         * <code>int32 monitorID = 3;</code>
         * @param value The monitorID to set.
         */
        public Builder setMonitorID(int value) {
            copyOnWrite();
            instance.setMonitorID(value);
            return this;
        }
        /**
         * <code>int32 monitorID = 3;</code>
         */
        public Builder clearMonitorID() {
            copyOnWrite();
            instance.clearMonitorID();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:NotificationData)
    }

    /**
     * Central hook that the lite runtime calls with a MethodToInvoke code. arg0 and arg1 carry the
     * per-operation inputs, such as a visitor and the other message, or a stream and a registry.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NotificationData();
            }
            // Returns a non-null object without checking any field, since none is required.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes only the list, because the String and int fields are already immutable
                // values.
                picUrl_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                NotificationData other = (NotificationData) arg1;
                // Each scalar passes a "has value" flag (non-empty or non-zero) for both sides.
                // With the merge visitor, a default value in other therefore does not overwrite
                // this message's value. The list call combines both lists.
                picUrl_= visitor.visitList(picUrl_, other.picUrl_);
                videoUrl_ = visitor.visitString(
                        !videoUrl_.isEmpty(), videoUrl_,
                        !other.videoUrl_.isEmpty(), other.videoUrl_);
                monitorID_ = visitor.visitInt(monitorID_ != 0, monitorID_,
                        other.monitorID_ != 0, other.monitorID_);
                // The presence bits are combined only for a merge. Other visitors leave the mask
                // as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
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
                        // readTag returns 0 at end of input, which ends the loop through case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped. skipField returns false on
                                // an end-group tag, which also ends parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1<<3 | 2). Each occurrence
                            // appends, so repeated elements keep their wire order.
                            case 10: {
                                String s = input.readStringRequireUtf8();
                                if (!picUrl_.isModifiable()) {
                                    picUrl_ =
                                            GeneratedMessageLite.mutableCopy(picUrl_);
                                }
                                picUrl_.add(s);
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (2<<3 | 2). If the field appears
                            // more than once, the last value read wins.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                videoUrl_ = s;
                                break;
                            }
                            // Tag 24 is field 3 with wire type 0, a varint (3<<3 | 0). A later
                            // occurrence overwrites an earlier one.
                            case 24: {

                                monitorID_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled message and wraps the exception unchecked,
                    // because dynamicMethod can't declare checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return of its own. After a normal parse it falls through to
            // here and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Check if some other thread beat us to it.
                if (PARSER == null) {
                    synchronized (NotificationData.class) {
                        if (PARSER == null) {
                            // The second null check inside the lock stops two threads from each
                            // creating a parser. The volatile PARSER field makes the new instance
                            // visible to other threads.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:NotificationData)
    private static final NotificationData DEFAULT_INSTANCE;
    static {
        // The default instance is frozen right after it is built. Any builder or mutable-copy path
        // must therefore copy its list before writing.
        DEFAULT_INSTANCE = new NotificationData();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static NotificationData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NotificationData> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case, so the parser is created
     * lazily on first use.
     */
    public static Parser<NotificationData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
