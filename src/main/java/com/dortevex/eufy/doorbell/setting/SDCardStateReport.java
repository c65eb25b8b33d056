/*
 * Protobuf-lite message carrying an SD card report: an enum state and two 64-bit capacity counts.
 * A built message is immutable, and all changes go through the nested Builder, whose setters call
 * copyOnWrite and then the private setters on its own instance. Serialization writes only fields
 * that differ from their defaults, and getSerializedSize caches its result. The static parseFrom
 * overloads hand DEFAULT_INSTANCE to the lite runtime, which reads the bytes into a fresh mutable
 * instance through dynamicMethod's MERGE_FROM_STREAM case.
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
 * <pre>
 *sd卡状态上报
 * </pre>
 *
 * Protobuf type {@code com.dortevex.eufy.doorbell.setting.SDCardStateReport}
 */
public  final class SDCardStateReport extends
        GeneratedMessageLite<SDCardStateReport, SDCardStateReport.Builder> implements
        // @@protoc_insertion_point(message_implements:com.dortevex.eufy.doorbell.setting.SDCardStateReport)
        SDCardStateReportOrBuilder {
  /**
   * Private, so instances come only from DEFAULT_INSTANCE, the parser or NEW_MUTABLE_INSTANCE.
   */
  private SDCardStateReport() {
  }
  public static final int STATE_FIELD_NUMBER = 1;
  /**
   * Raw wire number of the state enum, kept as an int so that numbers with no SDCardState constant
   * survive a parse-and-write round trip.
   */
  private int state_;
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  @Override
  public int getStateValue() {
    return state_;
  }
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  @Override
  public SDCardState getState() {
    // forNumber yields null for a number with no constant, so such a value reads as UNRECOGNIZED
    // here while getStateValue still returns the raw number.
    SDCardState result = SDCardState.forNumber(state_);
    return result == null ? SDCardState.UNRECOGNIZED : result;
  }
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  private void setStateValue(int value) {
    // Private: only the Builder calls this, after copyOnWrite has given it an unshared instance.
    state_ = value;
  }
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  private void setState(SDCardState value) {
    // Null is rejected; an unset state is expressed through clearState instead.
    if (value == null) {
      throw new NullPointerException();
    }
    state_ = value.getNumber();
  }
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  private void clearState() {

    // Zero is the same value a message holds when the field was never set or parsed.
    state_ = 0;
  }

  public static final int TOTALCAPCITY_FIELD_NUMBER = 2;
  /**
   * Zero is both the default and "not sent", so a real zero cannot be told apart from an absent
   * value.
   */
  private long totalCapcity_;
  /**
   * <code>int64 totalCapcity = 2;</code>
   */
  @Override
  public long getTotalCapcity() {
    return totalCapcity_;
  }
  /**
   * <code>int64 totalCapcity = 2;</code>
   */
  private void setTotalCapcity(long value) {

    totalCapcity_ = value;
  }
  /**
   * <code>int64 totalCapcity = 2;</code>
   */
  private void clearTotalCapcity() {

    totalCapcity_ = 0L;
  }

  public static final int USEDCAPCITY_FIELD_NUMBER = 3;
  private long usedCapcity_;
  /**
   * <code>int64 usedCapcity = 3;</code>
   */
  @Override
  public long getUsedCapcity() {
    return usedCapcity_;
  }
  /**
   * <code>int64 usedCapcity = 3;</code>
   */
  private void setUsedCapcity(long value) {

    usedCapcity_ = value;
  }
  /**
   * <code>int64 usedCapcity = 3;</code>
   */
  private void clearUsedCapcity() {

    usedCapcity_ = 0L;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Proto3 omits defaults: state is written only when it differs from SDCARD_NORMAL's number,
    // and each count only when non-zero, so a report whose state is SDCARD_NORMAL and whose counts
    // are zero serializes to zero bytes.
    if (state_ != SDCardState.SDCARD_NORMAL.getNumber()) {
      output.writeEnum(1, state_);
    }
    if (totalCapcity_ != 0L) {
      output.writeInt64(2, totalCapcity_);
    }
    if (usedCapcity_ != 0L) {
      output.writeInt64(3, usedCapcity_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation; because the message is
    // immutable, the cached size stays valid.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These skip conditions must match writeTo, or the reported size would not match the bytes
    // actually written.
    if (state_ != SDCardState.SDCARD_NORMAL.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, state_);
    }
    // Example: totalCapcity_ = 1000 costs one tag byte plus a two-byte varint, so 3 bytes.
    if (totalCapcity_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, totalCapcity_);
    }
    if (usedCapcity_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, usedCapcity_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SDCardStateReport parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload delegates to the GeneratedMessageLite static helper, with DEFAULT_INSTANCE as
    // the template for the message type; malformed input raises InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SDCardStateReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SDCardStateReport parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SDCardStateReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SDCardStateReport parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SDCardStateReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SDCardStateReport parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    // Reads a varint length prefix before the message bytes, so several messages can be read back
    // to back from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SDCardStateReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SDCardStateReport parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SDCardStateReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance gives a Builder holding an all-default message.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SDCardStateReport prototype) {
    // Starts from defaults and merges prototype, so each non-default field of prototype is copied
    // in under the VISIT merge rules.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   *sd卡状态上报
   * </pre>
   *
   * Protobuf type {@code com.dortevex.eufy.doorbell.setting.SDCardStateReport}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SDCardStateReport, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dortevex.eufy.doorbell.setting.SDCardStateReport)
      SDCardStateReportOrBuilder {
    // Construct using com.dortevex.eufy.doorbell.setting.SDCardStateReport.newBuilder()
    private Builder() {
      // The Builder starts out pointing at DEFAULT_INSTANCE, and the first copyOnWrite swaps in a
      // mutable copy so the shared default never changes.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
     */
    @Override
    public int getStateValue() {
      return instance.getStateValue();
    }
    /**
     * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
     */
    public Builder setStateValue(int value) {
      // copyOnWrite must come before the mutation; otherwise the shared default instance, or a
      // message already handed out, would be changed in place.
      copyOnWrite();
      instance.setStateValue(value);
      return this;
    }
    /**
     * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
     */
    @Override
    public SDCardState getState() {
      return instance.getState();
    }
    /**
     * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
     */
    public Builder setState(SDCardState value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    /**
     * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
     */
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    /**
     * <code>int64 totalCapcity = 2;</code>
     */
    @Override
    public long getTotalCapcity() {
      return instance.getTotalCapcity();
    }
    /**
     * <code>int64 totalCapcity = 2;</code>
     */
    public Builder setTotalCapcity(long value) {
      copyOnWrite();
      instance.setTotalCapcity(value);
      return this;
    }
    /**
     * <code>int64 totalCapcity = 2;</code>
     */
    public Builder clearTotalCapcity() {
      copyOnWrite();
      instance.clearTotalCapcity();
      return this;
    }

    /**
     * <code>int64 usedCapcity = 3;</code>
     */
    @Override
    public long getUsedCapcity() {
      return instance.getUsedCapcity();
    }
    /**
     * <code>int64 usedCapcity = 3;</code>
     */
    public Builder setUsedCapcity(long value) {
      copyOnWrite();
      instance.setUsedCapcity(value);
      return this;
    }
    /**
     * <code>int64 usedCapcity = 3;</code>
     */
    public Builder clearUsedCapcity() {
      copyOnWrite();
      instance.clearUsedCapcity();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dortevex.eufy.doorbell.setting.SDCardStateReport)
  }
  @SuppressWarnings("unchecked")
    @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single dispatch point that the lite runtime calls in place of reflection; each
    // MethodToInvoke case supplies one piece of behaviour.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SDCardStateReport();
      }
      case IS_INITIALIZED: {
        // Any non-null result counts as initialized; the message has no required fields, so the
        // answer never varies.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only scalar fields exist, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SDCardStateReport other = (SDCardStateReport) arg1;
        // Each field's presence flag is its non-zero test; under a merge, a non-zero value from
        // other replaces this one, while a zero leaves it alone. Example: this total 500 with
        // other 0 stays 500, and with other 800 becomes 800.
        state_ = visitor.visitInt(state_ != 0, state_,
            other.state_ != 0, other.state_);
        totalCapcity_ = visitor.visitLong(totalCapcity_ != 0L, totalCapcity_,
            other.totalCapcity_ != 0L, other.totalCapcity_);
        usedCapcity_ = visitor.visitLong(usedCapcity_ != 0L, usedCapcity_,
            other.usedCapcity_ != 0L, other.usedCapcity_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag is (field number << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as
            // varints, and tag 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {
                state_ = input.readEnum();

                break;
              }
              case 16: {

                totalCapcity_ = input.readInt64();
                break;
              }
              case 24: {

                usedCapcity_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Both failure paths attach the partly read message and rethrow unchecked, since
            // dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // After the read loop ends, control falls through to this case, so MERGE_FROM_STREAM also
      // returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets the unlocked first read see a fully
        // built parser, and the lock ensures only one is created.
        if (PARSER == null) {
          synchronized (SDCardStateReport.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<SDCardStateReport>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke not handled above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dortevex.eufy.doorbell.setting.SDCardStateReport)
  private static final SDCardStateReport DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new SDCardStateReport();
    // Freezing the shared default keeps Builders and parsers from mutating it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SDCardStateReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SDCardStateReport> PARSER;

  public static Parser<SDCardStateReport> parser() {
    // Goes through GET_PARSER, so the parser is created on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
