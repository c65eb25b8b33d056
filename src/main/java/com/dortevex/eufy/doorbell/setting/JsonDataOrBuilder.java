/*
 * Reads one string field, either as a Java String or as UTF-8 bytes.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface JsonDataOrBuilder extends
    MessageLiteOrBuilder {

  String getJsonString();

  ByteString
      getJsonStringBytes();
}
