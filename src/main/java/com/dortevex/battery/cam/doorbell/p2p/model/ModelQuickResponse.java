/*
 * Wraps a single integer voiceID passed to the constructor.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class ModelQuickResponse {
    public int voiceID;

    public ModelQuickResponse(int voiceID) {
        this.voiceID = voiceID;
    }
}
