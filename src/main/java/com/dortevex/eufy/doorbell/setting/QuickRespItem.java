/*
 * Holds one quick-response entry as a protobuf lite message with three fields: an int ID (field
 * 1), a state kept as its raw enum number (field 2) and a URL string (field 3). Callers cannot
 * change an instance directly; changes go through Builder, which calls copyOnWrite and then
 * forwards to the private setters. Parsing starts at the static parseFrom overloads, which pass
 * DEFAULT_INSTANCE to the library. The library then calls dynamicMethod to get a fresh mutable
 * instance and fill it in the MERGE_FROM_STREAM case. writeTo and getSerializedSize both leave out
 * fields at their default value, so the two methods must use the same tests.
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

public final class QuickRespItem extends
        GeneratedMessageLite<QuickRespItem, QuickRespItem.Builder> implements
        QuickRespItemOrBuilder {
    /**
     * Shared empty instance, made immutable in the static block; parsers, builders and
     * clearQuickRespUrl all start from it.
     */
    private static final QuickRespItem DEFAULT_INSTANCE;
    /**
     * Wire field numbers: the state is field 2 and the URL field 3, so they do not follow the
     * order of declaration.
     */
    public static final int QUICKRESPID_FIELD_NUMBER = 1;
    public static final int QUICKRESPURL_FIELD_NUMBER = 3;
    public static final int QUISKRESPSTATE_FIELD_NUMBER = 2;
    /**
     * Created lazily under a lock in the GET_PARSER case; volatile so the double-checked null test
     * sees a fully built parser.
     */
    private static volatile Parser<QuickRespItem> PARSER;
    private int quickRespID_;
    private String quickRespUrl_ = "";
    /**
     * Kept as a raw number rather than a QuickRespState, so a number with no constant survives a
     * parse and is written back unchanged by writeTo.
     */
    private int quiskRespState_;

    private QuickRespItem() {

    }

    @Override
    public int getQuickRespID() {
        return this.quickRespID_;
    }

    /**
     * Private: reachable only through Builder.setQuickRespID, which runs copyOnWrite first.
     */
    private void setQuickRespID(int value) {
        this.quickRespID_ = value;
    }

    private void clearQuickRespID() {
        this.quickRespID_ = 0;
    }

    @Override
    public int getQuiskRespStateValue() {
        return this.quiskRespState_;
    }

    @Override
    public QuickRespState getQuiskRespState() {
        // A number that forNumber cannot map yields UNRECOGNIZED here, while
        // getQuiskRespStateValue still returns the raw number.
        QuickRespState state = QuickRespState.forNumber(this.quiskRespState_);
        if (state == null) {
            state = QuickRespState.UNRECOGNIZED;
        }
        return state;
    }

    /**
     * Stores any int without checking it, including numbers QuickRespState has no constant for.
     */
    private void setQuiskRespStateValue(int value) {
        this.quiskRespState_ = value;
    }

    /**
     * Throws for null instead of storing anything; otherwise stores the constant's number.
     */
    private void setQuiskRespState(QuickRespState state) {
        if (state == null) {
            throw new NullPointerException();
        }
        this.quiskRespState_ = state.getNumber();
    }

    private void clearQuiskRespState() {
        this.quiskRespState_ = 0;
    }

    @Override
    public String getQuickRespUrl() {
        return this.quickRespUrl_;
    }

    @Override
    public ByteString getQuickRespUrlBytes() {
        // Encodes the string as UTF-8 into a new ByteString on every call.
        return ByteString.copyFromUtf8(this.quickRespUrl_);
    }

    private void setQuickRespUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.quickRespUrl_ = value;
    }

    private void clearQuickRespUrl() {
        // Resets to the default instance's URL, which is the empty string it was built with.
        this.quickRespUrl_ = getDefaultInstance().getQuickRespUrl();
    }

    private void setQuickRespUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are decoded into the stored String.
        checkByteStringIsUtf8(value);
        this.quickRespUrl_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero is left out of the output, and a reader sees 0 for a missing field; for example, ID
        // 5 writes tag byte 8 and then 5, which is two bytes.
        if (this.quickRespID_ != 0) {
            output.writeInt32(1, this.quickRespID_);
        }
        // The state is left out when it equals QUICK_RESPONSE_UNKNOWN's number; getSerializedSize
        // uses the same test, so the computed size matches what is written.
        if (this.quiskRespState_ != QuickRespState.QUICK_RESPONSE_UNKNOWN.getNumber()) {
            output.writeEnum(2, this.quiskRespState_);
        }
        // An empty URL is left out, matching the isEmpty test in getSerializedSize.
        if (!this.quickRespUrl_.isEmpty()) {
            output.writeString(3, getQuickRespUrl());
        }
    }

    public int getSerializedSize() {
        // -1 means the size has not been computed yet; the first call's total is stored in
        // memoizedSerializedSize and returned from then on.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Example: ID 5, state number 1 and URL "ab" give 2 + 2 + (1 tag + 1 length + 2 bytes) = 8
        // bytes.
        i = 0;
        int j = this.quickRespID_;
        if (j != 0) {
            i = 0
                    + CodedOutputStream.computeInt32Size(1, this.quickRespID_);
        }
        // i and j take turns holding the running total, so each optional term adds to the sum
        // before it.
        j = i;
        if (this.quiskRespState_ != QuickRespState.QUICK_RESPONSE_UNKNOWN.getNumber()) {
            j = i
                    + CodedOutputStream.computeEnumSize(2,
                    this.quiskRespState_);
        }
        i = j;
        if (!this.quickRespUrl_.isEmpty()) {
            i = j
                    + CodedOutputStream.computeStringSize(3, getQuickRespUrl());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE so the library can get a mutable instance
     * through dynamicMethod; malformed input fails with InvalidProtocolBufferException.
     */
    public static QuickRespItem parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuickRespItem parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static QuickRespItem parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuickRespItem parseFrom(byte[] data,
                                          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static QuickRespItem parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespItem parseFrom(InputStream input,
                                          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (QuickRespItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses only that many bytes, so several messages
     * can follow one another on one stream.
     */
    public static QuickRespItem parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespItem parseDelimitedFrom(InputStream input,
                                                   ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static QuickRespItem parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespItem parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (QuickRespItem) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    /**
     * Edits to the new builder go through copyOnWrite, so the shared default instance stays
     * unchanged.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and copies in the prototype's fields that are not at their
     * default value.
     */
    public static Builder newBuilder(
            QuickRespItem prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE
                .toBuilder()).mergeFrom(prototype);
    }

    /**
     * The single entry point the protobuf lite library calls for operations on this type; what
     * arg0 and arg1 mean depends on method.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new QuickRespItem();
            // Returns the default instance without checking any field, so the library treats every
            // instance as initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There is nothing to freeze, because every field is a primitive or a String.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges other into this one field at a time; each visit call gets a has-flag for each
            // side (non-zero or non-empty), so under a merge visitor a default value in other does
            // not overwrite this one.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                QuickRespItem other = (QuickRespItem) arg1;
                this.quickRespID_ = visitor.visitInt(this.quickRespID_ != 0, this.quickRespID_,
                        other.quickRespID_ != 0,
                        other.quickRespID_);
                this.quiskRespState_ = visitor.visitInt(this.quiskRespState_ != 0,
                        this.quiskRespState_,
                        other.quiskRespState_ != 0,
                        other.quiskRespState_);
                this.quickRespUrl_ = visitor.visitString(!this.quickRespUrl_.isEmpty(),
                        this.quickRespUrl_,
                        !other.quickRespUrl_.isEmpty(),
                        other.quickRespUrl_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs (field << 3) | wire type: 8 is field 1 as a varint, 16 is
                        // field 2 as a varint and 26 is field 3 as length-delimited.
                        int tag = input.readTag();
                        // tag 0 marks the end of the input
                        if (tag != 0) {
                            if (tag == 8) {
                                this.quickRespID_ = input
                                        .readInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.quiskRespState_ = input
                                        .readEnum();
                                continue;
                            }
                            if (tag == 26) {
                                this.quickRespUrl_ = input
                                        .readStringRequireUtf8();
                                continue;
                            }
                            // Unrecognised fields are skipped and not kept; skipField returns
                            // false on an end-group tag, which ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException that carries the partly filled
                        // message; the library's parse entry points unwrap it back into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Breaks to the final return, which gives back the default instance; MERGE_FROM_STREAM
            // also ends there.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking, so at most one parser is created even when several
                // threads ask at once.
                if (PARSER == null) {
                    synchronized (QuickRespItem.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<QuickRespItem>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method value not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static QuickRespItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<QuickRespItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Built once when the class loads and then frozen; everything that needs an empty message
        // starts from it.
        DEFAULT_INSTANCE = new QuickRespItem();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Wraps a mutable instance; every setter runs copyOnWrite before changing it, so a message
     * already returned from build() is not changed.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<QuickRespItem, Builder> implements
            QuickRespItemOrBuilder {
        private Builder() {
            super(QuickRespItem.DEFAULT_INSTANCE);
        }

        public int getQuickRespID() {
            return ((QuickRespItem) this.instance).getQuickRespID();
        }

        public Builder setQuickRespID(int value) {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .setQuickRespID(value);
            return this;
        }

        public Builder clearQuickRespID() {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .clearQuickRespID();
            return this;
        }

        public int getQuiskRespStateValue() {
            return ((QuickRespItem) this.instance)
                    .getQuiskRespStateValue();
        }

        /**
         * Accepts any int, even a number with no QuickRespState constant; getQuiskRespState then
         * reports UNRECOGNIZED.
         */
        public Builder setQuiskRespStateValue(int value) {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .setQuiskRespStateValue(value);
            return this;
        }

        public QuickRespState getQuiskRespState() {
            return ((QuickRespItem) this.instance).getQuiskRespState();
        }

        /**
         * Null throws NullPointerException from the message's setter, after copyOnWrite has
         * already run.
         */
        public Builder setQuiskRespState(QuickRespState value) {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .setQuiskRespState(value);
            return this;
        }

        public Builder clearQuiskRespState() {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .clearQuiskRespState();
            return this;
        }

        public String getQuickRespUrl() {
            return ((QuickRespItem) this.instance).getQuickRespUrl();
        }

        public ByteString getQuickRespUrlBytes() {
            return ((QuickRespItem) this.instance).getQuickRespUrlBytes();
        }

        public Builder setQuickRespUrl(String value) {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .setQuickRespUrl(value);
            return this;
        }

        public Builder clearQuickRespUrl() {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .clearQuickRespUrl();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 throw from the message's setter, after copyOnWrite has
         * already run.
         */
        public Builder setQuickRespUrlBytes(ByteString value) {
            copyOnWrite();
            ((QuickRespItem) this.instance)
                    .setQuickRespUrlBytes(value);
            return this;
        }
    }
}
