/*
 * Holds a MediaCom together with an int result code, ret.
 */
package com.dortevex.battery.cam.xmedia.model;

public class CallReturn {

    public MediaCom mediaCom;

    public int ret;
}
