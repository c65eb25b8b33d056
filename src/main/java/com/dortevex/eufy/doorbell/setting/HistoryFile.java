/*
 * Holds a message of one int32 and two strings (field numbers 1, 2 and 3) and converts it to and
 * from the protobuf wire format. Fields left at zero or "" are treated as absent and are never
 * written. Builder changes fields by calling copyOnWrite and then the private setters on its own
 * instance. dynamicMethod answers the library's requests: new instances, merging, stream parsing
 * and the parser. DEFAULT_INSTANCE is a shared immutable empty message, and the parser is created
 * lazily on first request.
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

public final class HistoryFile extends
        GeneratedMessageLite<HistoryFile, HistoryFile.Builder> implements
        HistoryFileOrBuilder {
  /**
   * Both strings start as "" so they are never null; writeTo, getSerializedSize and the VISIT case
   * call isEmpty() on them without checking for null.
   */
  private HistoryFile() {
    path1_ = "";
    path2_ = "";
  }
  public static final int MONITORID_FIELD_NUMBER = 1;
  /**
   * Zero is the default and is skipped when writing, so an explicit 0 cannot be told apart from an
   * unset value once encoded.
   */
  private int monitorID_;
  /**
   * <code>int32 monitorID = 1;</code>
   */
  public int getMonitorID() {
    return monitorID_;
  }
  /**
   * <code>int32 monitorID = 1;</code>
   */
  private void setMonitorID(int value) {
    
    monitorID_ = value;
  }
  /**
   * <code>int32 monitorID = 1;</code>
   */
  private void clearMonitorID() {
    
    monitorID_ = 0;
  }

  public static final int PATH1_FIELD_NUMBER = 2;
  private String path1_;
  /**
   * <code>string path1 = 2;</code>
   */
  public String getPath1() {
    return path1_;
  }
  /**
   * <code>string path1 = 2;</code>
   */
  public ByteString
      getPath1Bytes() {
    // A new UTF-8 ByteString is encoded from the stored String on every call; nothing is cached.
    return ByteString.copyFromUtf8(path1_);
  }
  /**
   * <code>string path1 = 2;</code>
   */
  private void setPath1(
      String value) {
    // Rejecting null keeps path1_ non-null, which serialization relies on.
    if (value == null) {
      throw new NullPointerException();
    }
    
    path1_ = value;
  }
  /**
   * <code>string path1 = 2;</code>
   */
  private void clearPath1() {
    
    // The default instance was built by the private constructor, so this resets path1_ to "".
    path1_ = getDefaultInstance().getPath1();
  }
  /**
   * <code>string path1 = 2;</code>
   */
  private void setPath1Bytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 throw here, before decoding, and path1_ keeps its old value.
    checkByteStringIsUtf8(value);
    
    path1_ = value.toStringUtf8();
  }

  public static final int PATH2_FIELD_NUMBER = 3;
  private String path2_;
  /**
   * <code>string path2 = 3;</code>
   */
  public String getPath2() {
    return path2_;
  }
  /**
   * <code>string path2 = 3;</code>
   */
  public ByteString
      getPath2Bytes() {
    return ByteString.copyFromUtf8(path2_);
  }
  /**
   * <code>string path2 = 3;</code>
   */
  private void setPath2(
      String value) {
    // Same non-null rule as path1_, for the same reason.
    if (value == null) {
      throw new NullPointerException();
    }
    
    path2_ = value;
  }
  /**
   * <code>string path2 = 3;</code>
   */
  private void clearPath2() {
    
    path2_ = getDefaultInstance().getPath2();
  }
  /**
   * <code>string path2 = 3;</code>
   */
  private void setPath2Bytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 throws before path2_ is changed.
    checkByteStringIsUtf8(value);
    
    path2_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field-number order, and default values are skipped. For example,
    // monitorID 5, path1 "" and path2 "a" produce the bytes 08 05 1A 01 61 (tag 8 is field 1 as a
    // varint; 1A = 26 = 3<<3|2 is field 3, length-delimited).
    if (monitorID_ != 0) {
      output.writeInt32(1, monitorID_);
    }
    if (!path1_.isEmpty()) {
      output.writeString(2, getPath1());
    }
    if (!path2_.isEmpty()) {
      output.writeString(3, getPath2());
    }
  }

  public int getSerializedSize() {
    // -1 means the size has not been computed yet. Later calls return the cached value, so it is
    // only correct if no field changes after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Continuing the example: computeInt32Size(1, 5) is 2 and computeStringSize(3, "a") is 3, so
    // the total is 5, matching writeTo. A negative monitorID costs 11 bytes, because it is written
    // as a 10-byte sign-extended varint plus a tag byte.
    if (monitorID_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, monitorID_);
    }
    if (!path1_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getPath1());
    }
    if (!path2_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getPath2());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static HistoryFile parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom passes DEFAULT_INSTANCE as the prototype, and the library fills a new
    // instance through the MERGE_FROM_STREAM case below.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static HistoryFile parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HistoryFile parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static HistoryFile parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HistoryFile parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static HistoryFile parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * A varint length prefix is read first, so several messages can follow one another in one
   * stream.
   */
  public static HistoryFile parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static HistoryFile parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HistoryFile parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static HistoryFile parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The cast is needed because toBuilder is declared with the library's generic builder type.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(HistoryFile prototype) {
    // Only fields of prototype that are non-zero or non-empty overwrite the fresh builder's
    // defaults.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        HistoryFile, Builder> implements
      HistoryFileOrBuilder {
    // Construct using com.dortevex.eufy.doorbell.setting.HistoryFile.newBuilder()
    private Builder() {
      // The builder starts out wrapping the shared immutable default. copyOnWrite must run before
      // any setter so that the default, and any message already built, is never changed.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 monitorID = 1;</code>
     */
    public int getMonitorID() {
      return instance.getMonitorID();
    }
    /**
     * <code>int32 monitorID = 1;</code>
     */
    public Builder setMonitorID(int value) {
      // Skipping copyOnWrite here would mutate an instance that may already be shared.
      copyOnWrite();
      instance.setMonitorID(value);
      return this;
    }
    /**
     * <code>int32 monitorID = 1;</code>
     */
    public Builder clearMonitorID() {
      copyOnWrite();
      instance.clearMonitorID();
      return this;
    }

    /**
     * <code>string path1 = 2;</code>
     */
    public String getPath1() {
      return instance.getPath1();
    }
    /**
     * <code>string path1 = 2;</code>
     */
    public ByteString
        getPath1Bytes() {
      return instance.getPath1Bytes();
    }
    /**
     * <code>string path1 = 2;</code>
     */
    public Builder setPath1(
        String value) {
      copyOnWrite();
      // A null value makes the instance setter throw, after the copy but before any field changes.
      instance.setPath1(value);
      return this;
    }
    /**
     * <code>string path1 = 2;</code>
     */
    public Builder clearPath1() {
      copyOnWrite();
      instance.clearPath1();
      return this;
    }
    /**
     * <code>string path1 = 2;</code>
     */
    public Builder setPath1Bytes(
        ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 throws from the instance setter, and path1 keeps its previous value.
      instance.setPath1Bytes(value);
      return this;
    }

    /**
     * <code>string path2 = 3;</code>
     */
    public String getPath2() {
      return instance.getPath2();
    }
    /**
     * <code>string path2 = 3;</code>
     */
    public ByteString
        getPath2Bytes() {
      return instance.getPath2Bytes();
    }
    /**
     * <code>string path2 = 3;</code>
     */
    public Builder setPath2(
        String value) {
      copyOnWrite();
      instance.setPath2(value);
      return this;
    }
    /**
     * <code>string path2 = 3;</code>
     */
    public Builder clearPath2() {
      copyOnWrite();
      instance.clearPath2();
      return this;
    }
    /**
     * <code>string path2 = 3;</code>
     */
    public Builder setPath2Bytes(
        ByteString value) {
      copyOnWrite();
      instance.setPath2Bytes(value);
      return this;
    }

  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Any operation not handled here reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HistoryFile();
      }
      case IS_INITIALIZED: {
        // There are no required fields, so this case returns the same non-null value for every
        // instance.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or nested fields to freeze, so there is nothing to do.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        HistoryFile other = (HistoryFile) arg1;
        // Each side's presence flag is "non-zero" or "non-empty". With the merge visitor the other
        // value replaces this one only when the other is present: this 7 merged with other 0 stays
        // 7, and merged with other 3 becomes 3.
        monitorID_= visitor.visitInt(monitorID_ != 0, monitorID_,
            other.monitorID_ != 0, other.monitorID_);
        path1_ = visitor.visitString(!path1_.isEmpty(), path1_,
            !other.path1_.isEmpty(), other.path1_);
        path2_ = visitor.visitString(!path2_.isEmpty(), path2_,
            !other.path2_.isEmpty(), other.path2_);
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
            // A tag is field number << 3 | wire type: 8 is field 1 as a varint, 18 and 26 are
            // fields 2 and 3 length-delimited, and 0 marks end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {

                // A field seen more than once keeps its last value, because each read overwrites
                // the field.
                monitorID_ = input.readInt32();
                break;
              }
              case 18: {
                // Invalid UTF-8 throws InvalidProtocolBufferException, which is handled by the
                // catch below.
                String s = input.readStringRequireUtf8();

                path1_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                path2_ = s;
                break;
              }
              default: {
                // Unknown fields are read past and dropped; skipField returns false on an
                // end-group tag, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so the fields read before
            // the error can be recovered from it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are turned into an InvalidProtocolBufferException with the same
            // message text.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // MERGE_FROM_STREAM has no break or return, so once its loop ends control also arrives here.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, so a thread that sees it non-null without
        // the lock also sees a fully constructed parser.
        if (PARSER == null) {    synchronized (HistoryFile.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final HistoryFile DEFAULT_INSTANCE;
  static {
    // The default instance is made immutable before any other code can reach it; the clear
    // methods, newBuilder and parsing all start from it.
    DEFAULT_INSTANCE = new HistoryFile();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static HistoryFile getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<HistoryFile> PARSER;

  public static Parser<HistoryFile> parser() {
    // The parser is created on the first call through the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
