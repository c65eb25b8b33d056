/*
 * Groups rssi, rate and streamtype for one stream, all set by the constructor; toString prints all
 * three, and StreamInfoEvent embeds that text in its own toString.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class VDBStreamInfo {
    public int rssi;
    public int rate;// 1k/s
    public int streamtype;//0: high resolution, 1: low resolution

    public VDBStreamInfo(int rssi, int rate,int streamtype) {
        this.rssi = rssi;
        this.rate = rate;
        this.streamtype = streamtype;
    }

    @Override
    public String toString() {
        return "VDBStreamInfo{" +
                "rssi=" + rssi +
                ", rate=" + rate +
                ", streamtype=" + streamtype +
                '}';
    }
}
