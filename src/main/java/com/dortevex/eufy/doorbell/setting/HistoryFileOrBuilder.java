package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors shared by HistoryFile and its Builder, so code can read fields from either.
 */
public interface HistoryFileOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 monitorID = 1;</code>
   */
  int getMonitorID();

  /**
   * <code>string path1 = 2;</code>
   */
  String getPath1();
  /**
   * <code>string path1 = 2;</code>
   */
  ByteString
      getPath1Bytes();

  /**
   * <code>string path2 = 3;</code>
   */
  String getPath2();
  /**
   * <code>string path2 = 3;</code>
   */
  ByteString
      getPath2Bytes();
}
