/*
 * Event pairing an integer result code ret with the sn string.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

public class P2PStatusEvent {
    public int ret;
    public String sn;

    public P2PStatusEvent(int ret, String sn) {
        this.ret = ret;
        this.sn = sn;
    }
}
