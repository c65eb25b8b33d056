package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both the message and its Builder, so the fields can be read from either without
 * building first.
 */
public  interface SDCardStateReportOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dortevex.eufy.doorbell.setting.SDCardStateReport)
    MessageLiteOrBuilder {

  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  int getStateValue();
  /**
   * <code>.com.dortevex.eufy.doorbell.setting.SDCardState state = 1;</code>
   */
  SDCardState getState();

  /**
   * <code>int64 totalCapcity = 2;</code>
   */
  long getTotalCapcity();

  /**
   * <code>int64 usedCapcity = 3;</code>
   */
  long getUsedCapcity();
}
