/*
 * Holds an encryptkey string and a streamtype; the constructor always overwrites the field's
 * initial value of 0.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class ModelStartLive {

    public String encryptkey;
    public int streamtype = 0;

    public ModelStartLive(String encryptkey, int streamtype) {
        this.encryptkey = encryptkey;
        this.streamtype = streamtype;
    }
}
