package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view implemented by both Point and its Builder.
 */
public interface PointOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The x.
     */
    int getX();

    /**
     * @return The y.
     */
    int getY();
}
