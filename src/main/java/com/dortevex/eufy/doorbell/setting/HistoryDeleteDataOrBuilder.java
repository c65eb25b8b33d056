/*
 * Read-only view of the repeated HistoryFile entries, shared by HistoryDeleteData and its Builder.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface HistoryDeleteDataOrBuilder extends
        MessageLiteOrBuilder {

    List<HistoryFile> getDeleteFileList();

    HistoryFile getDeleteFile(int index);

    int getDeleteFileCount();
}
