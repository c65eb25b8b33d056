/*
 * Pairs a StationType with a MediaAccount; the constructor stores both references as given,
 * without checks.
 */
package com.dortevex.battery.cam.xmedia.model;

public class StationMediaModel {

    public StationType stationType;

    public MediaAccount mediaAccount;

    public StationMediaModel(StationType stationType, MediaAccount mediaAccount) {
        this.stationType = stationType;
        this.mediaAccount = mediaAccount;
    }
}
