/*
 * Wraps a single public integer status passed to the constructor.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class ChimeOpenModel {

    public int status;

    public ChimeOpenModel(int status) {
        this.status = status;
    }
}
