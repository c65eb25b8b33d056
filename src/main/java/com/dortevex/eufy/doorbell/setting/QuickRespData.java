/*
 * Defines a protocol-buffer message whose only content is an ordered, repeated list of
 * QuickRespItem messages, carried as field 1. Instances come from the static parseFrom and
 * parseDelimitedFrom methods, or from a Builder. Each Builder mutator calls copyOnWrite and then
 * delegates to a matching private mutator on the wrapped message. The private mutators copy a
 * frozen list before editing it. The protobuf runtime calls dynamicMethod to create instances,
 * parse streams, merge and freeze, and writeTo and getSerializedSize encode the items in list
 * order.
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

public final class QuickRespData extends GeneratedMessageLite<QuickRespData, QuickRespData.Builder> implements QuickRespDataOrBuilder {
    /**
     * Frozen empty message that serves as the prototype for parsing and for new builders; it is
     * returned by getDefaultInstance.
     */
    private static final QuickRespData DEFAULT_INSTANCE = new QuickRespData();
    /**
     * Lazily created parser, volatile so the double-checked locking in GET_PARSER publishes a
     * fully built object to other threads.
     */
    private static volatile Parser<QuickRespData> PARSER = null;
    /**
     * Field number used for the item list on the wire, for both writing and size calculation.
     */
    public static final int QUICKITEMS_FIELD_NUMBER = 1;
    /**
     * Begins as the shared empty list, so a message with no items allocates no list of its own.
     */
    private Internal.ProtobufList<QuickRespItem> quickItems_ = emptyProtobufList();

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new QuickRespData();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the item list, after which the list getters return a list that cannot be
                // changed.
                this.quickItems_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor merges the other message's items into this one; when merging, its
                // items are appended after the existing ones.
                this.quickItems_ = ((Visitor) arg0).visitList(this.quickItems_, ((QuickRespData) arg1).quickItems_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops over tags until the input ends or an end-group tag stops it.
                while (!done) {
                    try {
                        // A returned tag of 0 marks the end of input and leads to done = true.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // tag 10: field 1 (quickItems), length-delimited
                            if (tag == 10) {
                                // The field may still point at the frozen empty list, so a mutable
                                // copy is made before appending.
                                if (!this.quickItems_.isModifiable()) {
                                    this.quickItems_ = GeneratedMessageLite.mutableCopy(this.quickItems_);
                                }
                                // Parses one length-prefixed QuickRespItem and appends it. For
                                // example, two tag-10 records in a row produce a list of size 2 in
                                // that order.
                                this.quickItems_.add(input.readMessage(QuickRespItem.parser(), extensionRegistryLite));
                                continue;
                            }
                            // Fields with other tags are skipped, not rejected; an end-group tag
                            // makes skipField return false and stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error with the partly built message attached, so the
                        // data read before the failure is kept.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (QuickRespData.class) {
                        if (PARSER == null) {
                            // Only the first thread that finds PARSER null inside the lock creates
                            // it; the other threads reuse that instance.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the default instance at class load, which makes every mutator copy the list
        // before its first change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private QuickRespData() {
    }

    public List<QuickRespItem> getQuickItemsList() {
        // Gives out the stored list directly; once the message is built, that list is frozen.
        return this.quickItems_;
    }

    public List<? extends QuickRespItemOrBuilder> getQuickItemsOrBuilderList() {
        return this.quickItems_;
    }

    public int getQuickItemsCount() {
        return this.quickItems_.size();
    }

    public QuickRespItem getQuickItems(int index) {
        return this.quickItems_.get(index);
    }

    public QuickRespItemOrBuilder getQuickItemsOrBuilder(int index) {
        return this.quickItems_.get(index);
    }

    /**
     * Replaces a frozen or shared list with a private mutable copy, so other holders of the old
     * list do not see the change.
     */
    private void ensureQuickItemsIsMutable() {
        if (!this.quickItems_.isModifiable()) {
            this.quickItems_ = GeneratedMessageLite.mutableCopy(this.quickItems_);
        }
    }

    /**
     * Overwrites the item at index, which must be in 0..size-1. A null item throws
     * NullPointerException and leaves the list unchanged.
     */
    private void setQuickItems(int index, QuickRespItem value) {
        if (value != null) {
            ensureQuickItemsIsMutable();
            this.quickItems_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setQuickItems(int index, QuickRespItem.Builder builderForValue) {
        ensureQuickItemsIsMutable();
        this.quickItems_.set(index, builderForValue.build());
    }

    /**
     * Appends one item; a null item is rejected before any copy is made.
     */
    private void addQuickItems(QuickRespItem value) {
        if (value != null) {
            ensureQuickItemsIsMutable();
            this.quickItems_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Inserts at index, which may range from 0 to size; the items after it shift up by one.
     */
    private void addQuickItems(int index, QuickRespItem value) {
        if (value != null) {
            ensureQuickItemsIsMutable();
            this.quickItems_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addQuickItems(QuickRespItem.Builder builderForValue) {
        ensureQuickItemsIsMutable();
        this.quickItems_.add(builderForValue.build());
    }

    private void addQuickItems(int index, QuickRespItem.Builder builderForValue) {
        ensureQuickItemsIsMutable();
        this.quickItems_.add(index, builderForValue.build());
    }

    /**
     * Appends all given items after the existing ones, in the order the iteration gives them.
     */
    private void addAllQuickItems(Iterable<? extends QuickRespItem> values) {
        ensureQuickItemsIsMutable();
        AbstractMessageLite.addAll(values, this.quickItems_);
    }

    /**
     * Points the field back at the shared empty list rather than emptying the current one.
     */
    private void clearQuickItems() {
        this.quickItems_ = emptyProtobufList();
    }

    /**
     * Deletes the item at index, which must be in 0..size-1; the items after it shift down by one.
     */
    private void removeQuickItems(int index) {
        ensureQuickItemsIsMutable();
        this.quickItems_.remove(index);
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Emits one field-1 record per item in list order, matching what the parse loop expects.
        for (int i = 0; i < this.quickItems_.size(); i++) {
            output.writeMessage(1, this.quickItems_.get(i));
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is the cached result.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.quickItems_.size(); i++) {
            // Each item adds one tag byte, a varint length and its encoded bytes. For example,
            // items of 3 and 5 bytes give (1+1+3)+(1+1+5) = 12.
            size2 += CodedOutputStream.computeMessageSize(1, this.quickItems_.get(i));
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static QuickRespData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuickRespData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuickRespData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuickRespData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuickRespData parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message bytes, so consecutive messages can be read
     * from one stream.
     */
    public static QuickRespData parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuickRespData parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuickRespData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(QuickRespData prototype) {
        // Builds from the empty default and merges in prototype, so the builder starts with a copy
        // of the prototype's items.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static QuickRespData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<QuickRespData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable builder for QuickRespData. Every mutator runs copyOnWrite first, so messages that
     * were already built stay unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<QuickRespData, Builder> implements QuickRespDataOrBuilder {
        private Builder() {
            super(QuickRespData.DEFAULT_INSTANCE);
        }

        public List<QuickRespItem> getQuickItemsList() {
            // Returned as unmodifiable because the builder's own list is still mutable; changes
            // must go through the builder's methods.
            return Collections.unmodifiableList(((QuickRespData) this.instance).getQuickItemsList());
        }

        public int getQuickItemsCount() {
            return ((QuickRespData) this.instance).getQuickItemsCount();
        }

        public QuickRespItem getQuickItems(int index) {
            return ((QuickRespData) this.instance).getQuickItems(index);
        }

        public Builder setQuickItems(int index, QuickRespItem value) {
            // Must come before the delegate call; otherwise the edit could change a message
            // already returned by build.
            copyOnWrite();
            ((QuickRespData) this.instance).setQuickItems(index, value);
            return this;
        }

        public Builder setQuickItems(int index, QuickRespItem.Builder builderForValue) {
            copyOnWrite();
            ((QuickRespData) this.instance).setQuickItems(index, builderForValue);
            return this;
        }

        public Builder addQuickItems(QuickRespItem value) {
            copyOnWrite();
            ((QuickRespData) this.instance).addQuickItems(value);
            return this;
        }

        public Builder addQuickItems(int index, QuickRespItem value) {
            copyOnWrite();
            ((QuickRespData) this.instance).addQuickItems(index, value);
            return this;
        }

        public Builder addQuickItems(QuickRespItem.Builder builderForValue) {
            copyOnWrite();
            ((QuickRespData) this.instance).addQuickItems(builderForValue);
            return this;
        }

        public Builder addQuickItems(int index, QuickRespItem.Builder builderForValue) {
            copyOnWrite();
            ((QuickRespData) this.instance).addQuickItems(index, builderForValue);
            return this;
        }

        public Builder addAllQuickItems(Iterable<? extends QuickRespItem> values) {
            copyOnWrite();
            ((QuickRespData) this.instance).addAllQuickItems(values);
            return this;
        }

        public Builder clearQuickItems() {
            copyOnWrite();
            ((QuickRespData) this.instance).clearQuickItems();
            return this;
        }

        public Builder removeQuickItems(int index) {
            copyOnWrite();
            ((QuickRespData) this.instance).removeQuickItems(index);
            return this;
        }
    }
}
