package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only accessors shared by ActiveZone and its Builder, so either can be passed where only
 * reads are needed.
 */
public interface ActiveZoneOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ActiveZone)
    MessageLiteOrBuilder {

  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  List<Polygon> getPolygonArrayList();
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  Polygon getPolygonArray(int index);
  /**
   * <code>repeated .Polygon polygonArray = 1;</code>
   */
  int getPolygonArrayCount();
}
