/*
 * Shared read-only access to the quick-response item list, used by both the message and its
 * Builder.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface QuickRespDataOrBuilder extends MessageLiteOrBuilder {
    QuickRespItem getQuickItems(int i);

    int getQuickItemsCount();

    List<QuickRespItem> getQuickItemsList();
}
