/*
 * Holds a reported bitrate; toString labels that value as size, so the output reads size= followed
 * by the bitrate.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class ReportDynamicStream {
    public int bitrate;

    public ReportDynamicStream(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        return "ReportDynamicStream{" +
                "size=" + bitrate +
                '}';
    }
}
