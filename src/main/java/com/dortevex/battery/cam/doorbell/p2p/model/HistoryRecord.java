/*
 * One history entry: an integer rid plus two path strings, all public and set by the constructor.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class HistoryRecord {

    public int rid;
    public String path1;
    public String path2;

    public HistoryRecord(int rid, String path1, String path2) {
        this.rid = rid;
        this.path1 = path1;
        this.path2 = path2;
    }
}
