/*
 * Protocol-buffer lite message holding one repeated field: a list of CameraParam messages under
 * field number 1, plus its Builder. Data comes in through the static parseFrom overloads, which
 * hand the bytes to the lite runtime; the runtime then calls dynamicMethod with MERGE_FROM_STREAM
 * to fill camParam_. writeTo and getSerializedSize turn the list back into bytes. The Builder
 * changes its own copy of the message through the private set, add and remove helpers, and each of
 * these first makes camParam_ modifiable. One frozen DEFAULT_INSTANCE is the template for parsing,
 * for new builders and for the parser.
 */
package com.dortevex.eufy.doorbell.setting;

public final class CameraParams extends com.google.protobuf.GeneratedMessageLite<
        CameraParams, CameraParams.Builder> implements
        CameraParamsOrBuilder {
    private CameraParams() {
    }

    public static final int CAMPARAM_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which is not modifiable, so the first write goes through a
     * copy; MAKE_IMMUTABLE freezes it again.
     */
    private com.google.protobuf.Internal.ProtobufList<
            CameraParam> camParam_ = emptyProtobufList();

    @Override
    public java.util.List<CameraParam> getCamParamList() {
        // Returns the backing list itself, not a copy; once the message is frozen, that list
        // rejects changes.
        return camParam_;
    }

    public java.util.List<? extends CameraParamOrBuilder>
    getCamParamOrBuilderList() {
        return camParam_;
    }

    @Override
    public int getCamParamCount() {
        return camParam_.size();
    }

    @Override
    public CameraParam getCamParam(int index) {
        return camParam_.get(index);
    }

    public CameraParamOrBuilder getCamParamOrBuilder(
            int index) {
        return camParam_.get(index);
    }

    private void ensureCamParamIsMutable() {
        // Copies only when the list is frozen, such as the initial empty list or a list frozen by
        // MAKE_IMMUTABLE; a list that is already modifiable is edited in place.
        if (!camParam_.isModifiable()) {
            camParam_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(camParam_);
        }
    }

    private void setCamParam(
            int index, CameraParam value) {
        // Null is rejected before the list is touched, so a failed call leaves camParam_
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamParamIsMutable();
        camParam_.set(index, value);
    }

    private void setCamParam(
            int index, CameraParam.Builder builderForValue) {
        ensureCamParamIsMutable();
        // A null builder fails on the build() call, and the index must lie in 0 to size-1 or the
        // list throws.
        camParam_.set(index, builderForValue.build());
    }

    private void addCamParam(CameraParam value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamParamIsMutable();
        camParam_.add(value);
    }

    private void addCamParam(
            int index, CameraParam value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamParamIsMutable();
        // The index may equal the current size, which appends; with 3 elements the valid indexes
        // are 0 to 3.
        camParam_.add(index, value);
    }

    private void addCamParam(
            CameraParam.Builder builderForValue) {
        ensureCamParamIsMutable();
        camParam_.add(builderForValue.build());
    }

    private void addCamParam(
            int index, CameraParam.Builder builderForValue) {
        ensureCamParamIsMutable();
        camParam_.add(index, builderForValue.build());
    }

    private void addAllCamParam(
            Iterable<? extends CameraParam> values) {
        ensureCamParamIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, camParam_);
    }

    private void clearCamParam() {
        // Swaps in the shared empty list instead of clearing in place, so no mutable copy is made
        // and a frozen list is left untouched.
        camParam_ = emptyProtobufList();
    }

    private void removeCamParam(int index) {
        ensureCamParamIsMutable();
        camParam_.remove(index);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Each element is written as its own length-delimited record with field number 1, in list
        // order; an empty list writes no bytes.
        for (int i = 0; i < camParam_.size(); i++) {
            output.writeMessage(1, camParam_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is computed; after that the cached value
        // is returned, so the sum is done once per instance.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < camParam_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's encoded
            // bytes, so two 5-byte elements give 2 × (1 + 1 + 5) = 14.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, camParam_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static CameraParams parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parse overload uses DEFAULT_INSTANCE as the template for the new message and
        // throws InvalidProtocolBufferException on malformed input.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CameraParams parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CameraParams parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CameraParams parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CameraParams parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CameraParams parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CameraParams parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can follow one another in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CameraParams parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CameraParams parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CameraParams parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CameraParams prototype) {
        // Starts from the empty default and merges the prototype in, so the builder begins with
        // the prototype's camParam entries.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds a CameraParams in the inherited instance field and forwards each change to that
     * message's private mutators.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    CameraParams, Builder> implements
            CameraParamsOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.CameraParams.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public java.util.List<CameraParam> getCamParamList() {
            // Wrapped read-only so that callers cannot change the builder's list without going
            // through copyOnWrite.
            return java.util.Collections.unmodifiableList(
                    instance.getCamParamList());
        }

        @Override
        public int getCamParamCount() {
            return instance.getCamParamCount();
        }

        @Override
        public CameraParam getCamParam(int index) {
            return instance.getCamParam(index);
        }

        public Builder setCamParam(
                int index, CameraParam value) {
            // copyOnWrite runs before each change, so the builder edits its own instance and a
            // message already returned by build() is not altered.
            copyOnWrite();
            instance.setCamParam(index, value);
            return this;
        }

        public Builder setCamParam(
                int index, CameraParam.Builder builderForValue) {
            copyOnWrite();
            instance.setCamParam(index, builderForValue);
            return this;
        }

        public Builder addCamParam(CameraParam value) {
            copyOnWrite();
            instance.addCamParam(value);
            return this;
        }

        public Builder addCamParam(
                int index, CameraParam value) {
            copyOnWrite();
            instance.addCamParam(index, value);
            return this;
        }

        public Builder addCamParam(
                CameraParam.Builder builderForValue) {
            copyOnWrite();
            instance.addCamParam(builderForValue);
            return this;
        }

        public Builder addCamParam(
                int index, CameraParam.Builder builderForValue) {
            copyOnWrite();
            instance.addCamParam(index, builderForValue);
            return this;
        }

        public Builder addAllCamParam(
                Iterable<? extends CameraParam> values) {
            copyOnWrite();
            instance.addAllCamParam(values);
            return this;
        }

        public Builder clearCamParam() {
            copyOnWrite();
            instance.clearCamParam();
            return this;
        }

        public Builder removeCamParam(int index) {
            copyOnWrite();
            instance.removeCamParam(index);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime drives creating, freezing, merging and parsing through this one switch
        // on MethodToInvoke.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CameraParams();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so any later write must first copy it through
                // ensureCamParamIsMutable.
                camParam_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CameraParams other = (CameraParams) arg1;
                // visitList combines this list with the other message's list as the visitor
                // decides; when merging, the other message's entries are appended.
                camParam_ = visitor.visitList(camParam_, other.camParam_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), the
                            // length-delimited form that each CameraParam uses.
                            case 10: {
                                if (!camParam_.isModifiable()) {
                                    camParam_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(camParam_);
                                }
                                camParam_.add(
                                        input.readMessage(CameraParam.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception before it is wrapped,
                    // so what was read before the failure is kept with the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors become an InvalidProtocolBufferException with the same
                    // message, so both failure paths surface the same exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // Falls through to return the default instance.
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it, so concurrent first calls still create only one parser.
                com.google.protobuf.Parser<CameraParams> parser = PARSER;
                if (parser == null) {
                    synchronized (CameraParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<CameraParams>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        // Reached by any MethodToInvoke not handled above.
        throw new UnsupportedOperationException();
    }


    private static final CameraParams DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and then frozen, so everyone sharing it sees the same
        // empty list, which cannot be changed.
        DEFAULT_INSTANCE = new CameraParams();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CameraParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CameraParams> PARSER;

    public static com.google.protobuf.Parser<CameraParams> parser() {
        // Goes through GET_PARSER, so the parser is created lazily on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
