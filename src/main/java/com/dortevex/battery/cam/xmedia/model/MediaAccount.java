/*
 * Holds the did, channel, user name and password that IMediaCtrl.startConnectDevice takes; the
 * empty constructor leaves the strings null and channel 0.
 */
package com.dortevex.battery.cam.xmedia.model;

public class MediaAccount {

    public String did;

    public int channel;

    public String userName;

    public String password;

    public MediaAccount() {
    }

    public MediaAccount(String did, int channel, String userName, String password) {
        this.did = did;
        this.channel = channel;
        this.userName = userName;
        this.password = password;
    }
}
