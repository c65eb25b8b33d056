/*
 * Protobuf-lite message holding one repeated field, field 1, a list of HistoryFile entries.
 * Readers use the public getters, and all changes go through the Builder. Each Builder mutator
 * calls copyOnWrite and then forwards to a private mutator, which copies a frozen list before
 * changing it. dynamicMethod answers the library's lifecycle requests: new instances, freezing,
 * visitor merges, wire parsing and lazy parser creation. writeTo and getSerializedSize encode each
 * entry as length-delimited field 1, and the size is cached after the first computation.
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

public final class HistoryDeleteData extends
        GeneratedMessageLite<HistoryDeleteData,
                HistoryDeleteData.Builder> implements
        HistoryDeleteDataOrBuilder {
    /**
     * Starts with an empty list; the first mutation swaps it for a modifiable copy via
     * ensureDeleteFileIsMutable.
     */
    private HistoryDeleteData() {
        deleteFile_ = emptyProtobufList();
    }

    /**
     * Field 1 with the length-delimited wire type 2 gives the tag (1 << 3) | 2 = 10, which is the
     * case matched in MERGE_FROM_STREAM.
     */
    public static final int DELETEFILE_FIELD_NUMBER = 1;
    // Repeated field 1: the history files to delete.
    private Internal.ProtobufList<HistoryFile> deleteFile_;

    /**
     * Returns the backing list itself, not a copy; the Builder's version wraps it in an
     * unmodifiable view instead.
     */
    public List<HistoryFile> getDeleteFileList() {
        return deleteFile_;
    }

    /**
     * The same list typed by its read-only interface; this compiles only because HistoryFile is a
     * subtype of HistoryFileOrBuilder.
     */
    public List<? extends HistoryFileOrBuilder>
    getDeleteFileOrBuilderList() {
        return deleteFile_;
    }

    public int getDeleteFileCount() {
        return deleteFile_.size();
    }

    /**
     * An index outside 0 to count minus 1 fails in the list's own get.
     */
    public HistoryFile getDeleteFile(int index) {
        return deleteFile_.get(index);
    }

    public HistoryFileOrBuilder getDeleteFileOrBuilder(
            int index) {
        return deleteFile_.get(index);
    }

    /**
     * A list that reports it is not modifiable, such as one frozen by MAKE_IMMUTABLE, is replaced
     * by a modifiable copy, so the frozen list is never changed in place.
     */
    private void ensureDeleteFileIsMutable() {
        if (!deleteFile_.isModifiable()) {
            deleteFile_ =
                    GeneratedMessageLite.mutableCopy(deleteFile_);
        }
    }

    /**
     * The null check runs before any copy is made, so a rejected call leaves the field as it was.
     */
    private void setDeleteFile(
            int index, HistoryFile value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDeleteFileIsMutable();
        deleteFile_.set(index, value);
    }

    /**
     * No explicit null check here; the value stored is whatever builderForValue.build() returns,
     * and a null builder fails at that call.
     */
    private void setDeleteFile(
            int index, HistoryFile.Builder builderForValue) {
        ensureDeleteFileIsMutable();
        deleteFile_.set(index, builderForValue.build());
    }

    private void addDeleteFile(HistoryFile value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDeleteFileIsMutable();
        deleteFile_.add(value);
    }

    /**
     * Inserts at index and shifts the entry there and every later entry up by one.
     */
    private void addDeleteFile(
            int index, HistoryFile value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDeleteFileIsMutable();
        deleteFile_.add(index, value);
    }

    private void addDeleteFile(
            HistoryFile.Builder builderForValue) {
        ensureDeleteFileIsMutable();
        deleteFile_.add(builderForValue.build());
    }

    private void addDeleteFile(
            int index, HistoryFile.Builder builderForValue) {
        ensureDeleteFileIsMutable();
        deleteFile_.add(index, builderForValue.build());
    }

    /**
     * Appends every element of values, in iteration order, after the existing entries.
     */
    private void addAllDeleteFile(
            Iterable<? extends HistoryFile> values) {
        ensureDeleteFileIsMutable();
        AbstractMessageLite.addAll(
                values, deleteFile_);
    }

    /**
     * Assigns a new empty list rather than emptying the current one, so no mutable copy is needed
     * first.
     */
    private void clearDeleteFile() {
        deleteFile_ = emptyProtobufList();
    }

    /**
     * Removes one entry and shifts the later entries down by one.
     */
    private void removeDeleteFile(int index) {
        ensureDeleteFileIsMutable();
        deleteFile_.remove(index);
    }

    /**
     * Entries are written in list order, each as field 1; an empty list writes nothing, so the
     * encoded message is zero bytes long.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < deleteFile_.size(); i++) {
            output.writeMessage(1, deleteFile_.get(i));
        }
    }

    /**
     * The value -1 in memoizedSerializedSize means the size has not been computed yet. Example:
     * entries whose bodies are 3 and 5 bytes each cost 1 tag byte plus 1 length byte, giving 5 + 7
     * = 12. The cached result stays correct only while the message does not change.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < deleteFile_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, deleteFile_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static HistoryDeleteData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HistoryDeleteData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryDeleteData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HistoryDeleteData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryDeleteData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HistoryDeleteData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited forms read a varint length prefix before the message, so several messages can
     * be read one after another from one stream.
     */
    public static HistoryDeleteData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryDeleteData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryDeleteData parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HistoryDeleteData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A new builder starts from the empty default instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into a fresh builder appends the prototype's entries, so the result holds the same
     * list in the same order.
     */
    public static Builder newBuilder(HistoryDeleteData prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every mutator calls copyOnWrite before forwarding, so a message already returned by build()
     * is copied rather than changed. Every mutator returns this so calls can be chained.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
            HistoryDeleteData, Builder> implements
            HistoryDeleteDataOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * The unmodifiable view stops callers from editing the list directly and skipping
         * copyOnWrite.
         */
        public List<HistoryFile> getDeleteFileList() {
            return Collections.unmodifiableList(
                    instance.getDeleteFileList());
        }

        public int getDeleteFileCount() {
            return instance.getDeleteFileCount();
        }

        public HistoryFile getDeleteFile(int index) {
            return instance.getDeleteFile(index);
        }

        public Builder setDeleteFile(
                int index, HistoryFile value) {
            copyOnWrite();
            instance.setDeleteFile(index, value);
            return this;
        }

        public Builder setDeleteFile(
                int index, HistoryFile.Builder builderForValue) {
            copyOnWrite();
            instance.setDeleteFile(index, builderForValue);
            return this;
        }

        public Builder addDeleteFile(HistoryFile value) {
            copyOnWrite();
            instance.addDeleteFile(value);
            return this;
        }

        public Builder addDeleteFile(
                int index, HistoryFile value) {
            copyOnWrite();
            instance.addDeleteFile(index, value);
            return this;
        }

        public Builder addDeleteFile(
                HistoryFile.Builder builderForValue) {
            copyOnWrite();
            instance.addDeleteFile(builderForValue);
            return this;
        }

        public Builder addDeleteFile(
                int index, HistoryFile.Builder builderForValue) {
            copyOnWrite();
            instance.addDeleteFile(index, builderForValue);
            return this;
        }

        public Builder addAllDeleteFile(
                Iterable<? extends HistoryFile> values) {
            copyOnWrite();
            instance.addAllDeleteFile(values);
            return this;
        }

        public Builder clearDeleteFile() {
            copyOnWrite();
            instance.clearDeleteFile();
            return this;
        }

        public Builder removeDeleteFile(int index) {
            copyOnWrite();
            instance.removeDeleteFile(index);
            return this;
        }
    }

    /**
     * Single dispatch point the protobuf-lite runtime calls for instance creation, freezing,
     * merging, parsing and parser lookup.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HistoryDeleteData();
            }
            // A non-null result marks the message as initialized; with no required fields there is
            // nothing to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezes the list so that any later mutation must first copy it.
            case MAKE_IMMUTABLE: {
                deleteFile_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // visitList combines this list with other's; on a merge, the result carries other's
            // entries after this message's own.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                HistoryDeleteData other = (HistoryDeleteData) arg1;

                deleteFile_= visitor.visitList(deleteFile_,
                        other.deleteFile_);

                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            // Reads tags until tag 0 (end of input) or until skipField returns false, which ends
            // the group. Tags other than 10 are skipped and not kept.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Each occurrence of tag 10 parses one nested HistoryFile and appends
                            // it, so repeated occurrences accumulate in wire order.
                            case 10: {
                                if (!deleteFile_.isModifiable()) {
                                    deleteFile_ =
                                            GeneratedMessageLite.mutableCopy(deleteFile_);
                                }
                                deleteFile_.add(
                                        input.readMessage(HistoryFile.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse failures are rethrown unchecked, with the partly filled message
                    // attached to the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are converted into InvalidProtocolBufferException so
                    // callers see one error type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // Falls through: parsing ends by returning the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking on the class creates the parser at most once; PARSER is
            // volatile so other threads see a fully constructed parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (HistoryDeleteData.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Any lifecycle request not listed above is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }


    /**
     * Shared empty, frozen message, used as the prototype for builders and parsers and as the
     * result of getDefaultInstance.
     */
    private static final HistoryDeleteData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new HistoryDeleteData();
        // Freezing here means builders that start from the default instance copy it before
        // writing, leaving the shared one empty.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static HistoryDeleteData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HistoryDeleteData> PARSER;

    /**
     * Fetched through the default instance, which reaches the GET_PARSER branch and its lazily
     * created parser.
     */
    public static com.google.protobuf.Parser<HistoryDeleteData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
