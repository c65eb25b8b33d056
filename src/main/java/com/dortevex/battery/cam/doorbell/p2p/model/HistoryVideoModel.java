/*
 * Wraps a list of HistoryRecord entries; the constructor stores the given list reference without
 * copying it.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

import java.util.List;

public class HistoryVideoModel {
    public List<HistoryRecord> records;

    public HistoryVideoModel(List<HistoryRecord> records) {
        this.records = records;
    }
}
