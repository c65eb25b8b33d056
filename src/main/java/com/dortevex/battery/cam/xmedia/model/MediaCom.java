/*
 * One media request; cameraChannel stays -1 until a caller sets it.
 */
package com.dortevex.battery.cam.xmedia.model;

public class MediaCom {

    public int msgType;

    public StationType stationType;

    public MediaAccount account;

    public int cameraChannel = -1;
}
