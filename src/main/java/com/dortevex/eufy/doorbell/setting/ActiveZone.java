/*
 * Protobuf-lite message with one repeated field: a list of Polygon under field number 1. The
 * message itself only reads the list, and changes go through Builder, which calls copyOnWrite and
 * then the private mutators on its instance. Those mutators copy a frozen list before changing it,
 * so messages already built are not changed. dynamicMethod serves the library's requests: it makes
 * new instances and builders, freezes, merges, parses streams and returns the parser. Every
 * parseFrom and newBuilder starts from the frozen DEFAULT_INSTANCE.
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

public final class ActiveZone extends
        GeneratedMessageLite<ActiveZone, ActiveZone.Builder> implements
        ActiveZoneOrBuilder {
  private ActiveZone() {
  }
  public static final int POLYGONARRAY_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty immutable list, so every mutator must go through
   * ensurePolygonArrayIsMutable or replace the list.
   */
  private Internal.ProtobufList<Polygon> polygonArray_ =
      emptyProtobufList();
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  public List<Polygon> getPolygonArrayList() {
    // Returns the internal list itself, not a copy.
    return polygonArray_;
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  public List<? extends PolygonOrBuilder>
      getPolygonArrayOrBuilderList() {
    return polygonArray_;
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  public int getPolygonArrayCount() {
    return polygonArray_.size();
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  public Polygon getPolygonArray(int index) {
    return polygonArray_.get(index);
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  public PolygonOrBuilder getPolygonArrayOrBuilder(
      int index) {
    return polygonArray_.get(index);
  }
  /**
   * Copies only when the list is frozen (the shared empty list or one made immutable), so several
   * edits on one builder instance copy at most once.
   */
  private void ensurePolygonArrayIsMutable() {
    if (!polygonArray_.isModifiable()) {
      polygonArray_ = GeneratedMessageLite.mutableCopy(polygonArray_);
     }
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void setPolygonArray(
      int index, Polygon value) {
    // The null check comes before the copy, so a rejected call leaves the list as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonArrayIsMutable();
    polygonArray_.set(index, value);
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void setPolygonArray(
      int index, Polygon.Builder builderForValue) {
    ensurePolygonArrayIsMutable();
    // The builder is built at call time, so later changes to that builder do not reach this list.
    polygonArray_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void addPolygonArray(Polygon value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonArrayIsMutable();
    polygonArray_.add(value);
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void addPolygonArray(
      int index, Polygon value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonArrayIsMutable();
    polygonArray_.add(index, value);
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void addPolygonArray(
      Polygon.Builder builderForValue) {
    ensurePolygonArrayIsMutable();
    polygonArray_.add(builderForValue.build());
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void addPolygonArray(
      int index, Polygon.Builder builderForValue) {
    ensurePolygonArrayIsMutable();
    polygonArray_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void addAllPolygonArray(
      Iterable<? extends Polygon> values) {
    ensurePolygonArrayIsMutable();
    // Appends the values in iteration order after the list has been made mutable.
    AbstractMessageLite.addAll(
        values, polygonArray_);
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void clearPolygonArray() {
    // Swaps in the shared empty list instead of clearing, so no copy is needed.
    polygonArray_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  private void removePolygonArray(int index) {
    ensurePolygonArrayIsMutable();
    polygonArray_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes each polygon as a length-delimited field 1, in list order; an empty list writes
    // nothing.
    for (int i = 0; i < polygonArray_.size(); i++) {
      output.writeMessage(1, polygonArray_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the size is cached because a built message no longer changes. An
    // empty list gives 0.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < polygonArray_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, polygonArray_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype;
   * malformed bytes raise InvalidProtocolBufferException.
   */
  public static ActiveZone parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ActiveZone parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ActiveZone parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ActiveZone parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ActiveZone parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ActiveZone parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix before the message body, and returns null when the stream is
   * already at its end.
   */
  public static ActiveZone parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ActiveZone parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ActiveZone parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ActiveZone parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts a builder from the default instance, so the list begins empty; the prototype overload
   * then merges that message's polygons in.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ActiveZone prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ActiveZone}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ActiveZone, Builder> implements
      // @@protoc_insertion_point(builder_implements:ActiveZone)
      ActiveZoneOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public List<Polygon> getPolygonArrayList() {
      // Wrapped as unmodifiable so callers cannot change the list without going through
      // copyOnWrite.
      return Collections.unmodifiableList(
          instance.getPolygonArrayList());
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public int getPolygonArrayCount() {
      return instance.getPolygonArrayCount();
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Polygon getPolygonArray(int index) {
      return instance.getPolygonArray(index);
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder setPolygonArray(
        int index, Polygon value) {
      // copyOnWrite runs before each change, so a message already built from this builder keeps
      // its list.
      copyOnWrite();
      instance.setPolygonArray(index, value);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder setPolygonArray(
        int index, Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.setPolygonArray(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder addPolygonArray(Polygon value) {
      copyOnWrite();
      instance.addPolygonArray(value);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder addPolygonArray(
        int index, Polygon value) {
      copyOnWrite();
      instance.addPolygonArray(index, value);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder addPolygonArray(
        Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.addPolygonArray(builderForValue);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder addPolygonArray(
        int index, Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.addPolygonArray(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder addAllPolygonArray(
        Iterable<? extends Polygon> values) {
      copyOnWrite();
      instance.addAllPolygonArray(values);
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder clearPolygonArray() {
      copyOnWrite();
      instance.clearPolygonArray();
      return this;
    }
    /**
     * <code>repeated .Polygon polygonArray = 1;</code>
     */
    public Builder removePolygonArray(int index) {
      copyOnWrite();
      instance.removePolygonArray(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ActiveZone)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ActiveZone();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized; with no required fields there is
        // nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list, so later edits through a builder must copy it first.
        polygonArray_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ActiveZone other = (ActiveZone) arg1;
        // The visitor decides the resulting list from this list and other's, e.g. by joining them
        // when merging.
        polygonArray_= visitor.visitList(polygonArray_,
            other.polygonArray_);
        MergeFromVisitor
            mergeFromVisitor = MergeFromVisitor.INSTANCE;

        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tags until readTag returns 0 at end of input or skipField returns false at an
        // end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 10 is field 1 shifted left by 3 with wire type 2 (length-delimited); each
              // occurrence appends one Polygon, so repeated entries add up.
              case 10: {
                if (!polygonArray_.isModifiable()) {
                  polygonArray_ =
                      GeneratedMessageLite.mutableCopy(polygonArray_);
                }
                polygonArray_.add(
                    input.readMessage(Polygon.parser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps the parse error in a RuntimeException that carries the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // MERGE_FROM_STREAM has no return, so after its loop ends control falls into this case and
      // returns DEFAULT_INSTANCE; the fallthrough warning is suppressed for this.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class with a volatile field, so only one parser is created
        // even with concurrent first calls.
        if (PARSER == null) {    synchronized (ActiveZone.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ActiveZone>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any method request not handled above ends here.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:ActiveZone)
  private static final ActiveZone DEFAULT_INSTANCE;
  static {
    // The default instance is frozen when the class loads, before any builder or parser can use
    // it.
    DEFAULT_INSTANCE = new ActiveZone();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ActiveZone getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ActiveZone> PARSER;

  /**
   * Goes through getParserForType, which reaches the GET_PARSER case and so shares the same lazily
   * created parser.
   */
  public static Parser<ActiveZone> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
