/*
 * Defines a protocol-buffer message that holds one repeated field, an ordered list of Point
 * messages, stored as field 1 on the wire. Callers get an instance by parsing bytes or streams
 * through the static parseFrom methods, or by changing a Builder and building it. Each Builder
 * mutator first calls copyOnWrite and then forwards to a private mutator on the Polygon it wraps.
 * Every private mutator swaps an immutable list for a mutable copy before changing it. The
 * protobuf runtime drives parsing, merging and freezing through dynamicMethod, and writeTo and
 * getSerializedSize encode the same points in the same order.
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

public final class Polygon extends GeneratedMessageLite<Polygon, Polygon.Builder> implements PolygonOrBuilder {
    /**
     * Shared empty message: parsers and builders start from it, and getDefaultInstance returns it.
     * The static block below freezes it, so no caller can change it.
     */
    private static final Polygon DEFAULT_INSTANCE = new Polygon();
    /**
     * Created lazily on the first GET_PARSER request. It is volatile so that the double-checked
     * locking there publishes one fully built parser to every thread.
     */
    private static volatile Parser<Polygon> PARSER = null;
    /**
     * Wire field number for the point list; it is also the number passed to writeMessage and
     * computeMessageSize below.
     */
    public static final int POINTARRAY_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list. No storage is copied until the first add or set.
     */
    private Internal.ProtobufList<Point> pointArray_ = emptyProtobufList();

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Polygon();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the point list once the message is finished, so the list getters below
                // return a list that cannot be changed.
                this.pointArray_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // During a merge, the visitor combines this message's list with the other
                // message's list; the repeated-field merge appends the other message's points
                // after these ones.
                this.pointArray_ = ((Visitor) arg0).visitList(this.pointArray_, ((Polygon) arg1).pointArray_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads one field per pass until the end of input or an end-group tag sets done.
                while (!done) {
                    try {
                        // readTag returns 0 once the input is used up, and that case falls through
                        // to done = true.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // tag 10: field 1 (pointArray), length-delimited
                            if (tag == 10) {
                                // The list may still be the frozen shared empty list, so it is
                                // copied into a mutable list before the first add.
                                if (!this.pointArray_.isModifiable()) {
                                    this.pointArray_ = GeneratedMessageLite.mutableCopy(this.pointArray_);
                                }
                                // Reads one length-prefixed Point and appends it. Repeated tags
                                // therefore keep their wire order; for example, three tag-10
                                // records give a list of size 3.
                                this.pointArray_.add(input.readMessage(Point.parser(), extensionRegistryLite));
                                continue;
                            }
                            // Unknown fields are skipped so that data with extra fields still
                            // parses; skipField returns false on an end-group tag, which ends the
                            // loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so the caller can
                        // inspect what was read before the failure.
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
                    synchronized (Polygon.class) {
                        if (PARSER == null) {
                            // Built only once under the class lock; the second null check stops
                            // two threads that passed the first check from each creating a parser.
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
        // Runs once when the class loads. It freezes the default instance, so a mutator must copy
        // its list before changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Polygon() {
    }

    /**
     * Returns the stored list itself, not a copy; on a built message that list has been frozen.
     */
    public List<Point> getPointArrayList() {
        return this.pointArray_;
    }

    public List<? extends PointOrBuilder> getPointArrayOrBuilderList() {
        return this.pointArray_;
    }

    public int getPointArrayCount() {
        return this.pointArray_.size();
    }

    public Point getPointArray(int index) {
        return this.pointArray_.get(index);
    }

    public PointOrBuilder getPointArrayOrBuilder(int index) {
        return this.pointArray_.get(index);
    }

    /**
     * Copy-on-first-write: a frozen or shared list is replaced by a mutable copy, so the default
     * instance and other messages that share the list stay unchanged.
     */
    private void ensurePointArrayIsMutable() {
        if (!this.pointArray_.isModifiable()) {
            this.pointArray_ = GeneratedMessageLite.mutableCopy(this.pointArray_);
        }
    }

    /**
     * Replaces the point at index, which must be in 0..size-1. A null value throws
     * NullPointerException before the list is touched.
     */
    private void setPointArray(int index, Point value) {
        if (value != null) {
            ensurePointArrayIsMutable();
            this.pointArray_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setPointArray(int index, Point.Builder builderForValue) {
        ensurePointArrayIsMutable();
        this.pointArray_.set(index, builderForValue.build());
    }

    /**
     * Appends one point to the end of the list. A null value is rejected before the list is
     * copied.
     */
    private void addPointArray(Point value) {
        if (value != null) {
            ensurePointArrayIsMutable();
            this.pointArray_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Inserts at index, which may range from 0 to size, so index equal to size appends; later
     * points move up by one.
     */
    private void addPointArray(int index, Point value) {
        if (value != null) {
            ensurePointArrayIsMutable();
            this.pointArray_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addPointArray(Point.Builder builderForValue) {
        ensurePointArrayIsMutable();
        this.pointArray_.add(builderForValue.build());
    }

    private void addPointArray(int index, Point.Builder builderForValue) {
        ensurePointArrayIsMutable();
        this.pointArray_.add(index, builderForValue.build());
    }

    /**
     * Appends every point from values to the list, in the order the iteration gives them.
     */
    private void addAllPointArray(Iterable<? extends Point> values) {
        ensurePointArrayIsMutable();
        AbstractMessageLite.addAll(values, this.pointArray_);
    }

    /**
     * Resets the field to the shared empty list instead of clearing the current list, so no copy
     * is needed.
     */
    private void clearPointArray() {
        this.pointArray_ = emptyProtobufList();
    }

    /**
     * Removes the point at index, which must be in 0..size-1; later points move down by one.
     */
    private void removePointArray(int index) {
        ensurePointArrayIsMutable();
        this.pointArray_.remove(index);
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes one length-delimited record for each point, in list order, which is the layout
        // the parse loop reads back.
        for (int i = 0; i < this.pointArray_.size(); i++) {
            output.writeMessage(1, this.pointArray_.get(i));
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; any other value is returned as
        // cached.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.pointArray_.size(); i++) {
            // Each point costs one tag byte, plus a varint holding its length, plus its bytes. For
            // example, two 4-byte points cost (1+1+4)*2 = 12.
            size2 += CodedOutputStream.computeMessageSize(1, this.pointArray_.get(i));
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static Polygon parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Polygon parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Polygon parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Polygon parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Polygon parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Polygon parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one Polygon, so
     * several messages can follow one another on the same stream.
     */
    public static Polygon parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Polygon parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Polygon parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Polygon parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Polygon prototype) {
        // Starts from the empty default and merges prototype into it, so the new builder begins
        // with the prototype's points in the same order.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Polygon getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Polygon> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front for Polygon. Each setter calls copyOnWrite before forwarding, so messages that
     * were already built never change.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Polygon, Builder> implements PolygonOrBuilder {
        private Builder() {
            super(Polygon.DEFAULT_INSTANCE);
        }

        public List<Point> getPointArrayList() {
            // Wrapped as unmodifiable because the builder's list can still change; a caller must
            // edit it through the builder methods.
            return Collections.unmodifiableList(((Polygon) this.instance).getPointArrayList());
        }

        public int getPointArrayCount() {
            return ((Polygon) this.instance).getPointArrayCount();
        }

        public Point getPointArray(int index) {
            return ((Polygon) this.instance).getPointArray(index);
        }

        public Builder setPointArray(int index, Point value) {
            // copyOnWrite must run first: without it the change could reach a message already
            // returned by build.
            copyOnWrite();
            ((Polygon) this.instance).setPointArray(index, value);
            return this;
        }

        public Builder setPointArray(int index, Point.Builder builderForValue) {
            copyOnWrite();
            ((Polygon) this.instance).setPointArray(index, builderForValue);
            return this;
        }

        public Builder addPointArray(Point value) {
            copyOnWrite();
            ((Polygon) this.instance).addPointArray(value);
            return this;
        }

        public Builder addPointArray(int index, Point value) {
            copyOnWrite();
            ((Polygon) this.instance).addPointArray(index, value);
            return this;
        }

        public Builder addPointArray(Point.Builder builderForValue) {
            copyOnWrite();
            ((Polygon) this.instance).addPointArray(builderForValue);
            return this;
        }

        public Builder addPointArray(int index, Point.Builder builderForValue) {
            copyOnWrite();
            ((Polygon) this.instance).addPointArray(index, builderForValue);
            return this;
        }

        public Builder addAllPointArray(Iterable<? extends Point> values) {
            copyOnWrite();
            ((Polygon) this.instance).addAllPointArray(values);
            return this;
        }

        public Builder clearPointArray() {
            copyOnWrite();
            ((Polygon) this.instance).clearPointArray();
            return this;
        }

        public Builder removePointArray(int index) {
            copyOnWrite();
            ((Polygon) this.instance).removePointArray(index);
            return this;
        }
    }
}
