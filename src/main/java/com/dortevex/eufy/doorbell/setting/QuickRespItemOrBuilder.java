/*
 * Read accessors shared by QuickRespItem and its Builder, so either one can be read through one
 * type.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface QuickRespItemOrBuilder extends MessageLiteOrBuilder {
    int getQuickRespID();

    QuickRespState getQuiskRespState();

    int getQuiskRespStateValue();

    String getQuickRespUrl();

    ByteString getQuickRespUrlBytes();
}
