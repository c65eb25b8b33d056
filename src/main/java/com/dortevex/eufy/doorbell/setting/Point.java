/*
 * Holds one protobuf-lite message with two int fields, x as field 1 and y as field 2. Outside code
 * changes the fields only through the nested Builder, which calls copyOnWrite and then the private
 * setters. writeTo and getSerializedSize encode only non-zero fields, and the static parse methods
 * pass bytes to the library, which calls back into dynamicMethod to build and fill instances. The
 * immutable DEFAULT_INSTANCE and the lazily built PARSER are shared by all callers.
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

public final class Point extends
        GeneratedMessageLite<Point, Point.Builder> implements
        PointOrBuilder {
    /**
     * Both int fields start at 0, which is also the value writeTo treats as absent.
     */
    private Point() {
    }

    public static final int X_FIELD_NUMBER = 1;
    private int x_;
    /**
     * @return The x.
     */
    @Override
    public int getX() {
        return x_;
    }
    /**
     * @param value The x to set.
     */
    private void setX(int value) {

        x_ = value;
    }

    private void clearX() {

        x_ = 0;
    }

    public static final int Y_FIELD_NUMBER = 2;
    private int y_;
    /**
     * @return The y.
     */
    @Override
    public int getY() {
        return y_;
    }
    /**
     * @param value The y to set.
     */
    private void setY(int value) {

        y_ = value;
    }

    private void clearY() {

        y_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero coordinates are not written, so Point with x 0 and y 0 encodes to no bytes and
        // decodes back to the same values.
        if (x_ != 0) {
            output.writeInt32(1, x_);
        }
        if (y_ != 0) {
            output.writeInt32(2, y_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; otherwise the stored size is returned without walking
        // the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (x_ != 0) {
            // computeInt32Size counts the tag byte plus the varint: x = 150 needs 1 + 2 = 3 bytes,
            // and a negative x such as -1 needs 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(1, x_);
        }
        if (y_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, y_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE as the prototype, and the library fills a new
     * instance through the MERGE_FROM_STREAM case.
     */
    public static Point parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix and then that many bytes, which allows several points to be
        // read in turn from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Point parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts on the frozen default, and its first setter call copies it before
        // writing.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Point prototype) {
        // The prototype is merged through the VISIT case, so its non-zero x and y are copied into
        // the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * 点
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Point, Builder> implements
            PointOrBuilder {
        // Construct using com.dortevex.eufy.doorbell.setting.Point.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The x.
         */
        @Override
        public int getX() {
            return instance.getX();
        }
        /**
         * @param value The x to set.
         * @return This builder for chaining.
         */
        public Builder setX(int value) {
            // copyOnWrite runs before the setter, so a Point already returned by build() stays as
            // it was.
            copyOnWrite();
            instance.setX(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearX() {
            copyOnWrite();
            instance.clearX();
            return this;
        }

        /**
         * @return The y.
         */
        @Override
        public int getY() {
            return instance.getY();
        }
        /**
         * @param value The y to set.
         * @return This builder for chaining.
         */
        public Builder setY(int value) {
            copyOnWrite();
            instance.setY(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearY() {
            copyOnWrite();
            instance.clearY();
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are plain ints, so freezing needs no extra work.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Point other = (Point) arg1;
                // The presence flags are "value is non-zero", so a merging visitor keeps this
                // side's coordinate when other's is 0.
                x_ = visitor.visitInt(x_ != 0, x_,
                        other.x_ != 0, other.x_);
                y_ = visitor.visitInt(y_ != 0, y_,
                        other.y_ != 0, other.y_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until the end of input or an end-group tag; a repeated field keeps the
                // last value read.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 once the input is used up.
                            case 0:
                                done = true;
                                break;
                            // 8 is field 1 << 3 with varint wire type 0; 16 below is field 2 with
                            // the same type.
                            case 8: {

                                x_ = input.readInt32();
                                break;
                            }
                            case 16: {

                                y_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Attaches the partly read Point to the exception so the caller can see
                        // the fields already filled.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other IOExceptions are wrapped as InvalidProtocolBufferException so
                        // failures leave in one form.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The read loop above has no return, so MERGE_FROM_STREAM falls into this case and
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field is read once without a lock, and again inside the lock, so
                // only one parser is ever stored even under concurrent first calls.
                Parser<Point> parser = PARSER;
                if (parser == null) {
                    synchronized (Point.class) {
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
     * Made with the private constructor, so x and y are both 0.
     */
    private static final Point DEFAULT_INSTANCE = new Point();

    static {
        // Frozen once at class load so builders must copy it before any change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Point> PARSER;

    public static Parser<Point> parser() {
        // getParserForType reaches dynamicMethod with GET_PARSER and returns the shared PARSER,
        // building it on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
