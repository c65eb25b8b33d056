/*
 * Read-only view of the point list, shared by a built Polygon and its Builder.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PolygonOrBuilder extends MessageLiteOrBuilder {
    Point getPointArray(int i);

    int getPointArrayCount();

    List<Point> getPointArrayList();
}
