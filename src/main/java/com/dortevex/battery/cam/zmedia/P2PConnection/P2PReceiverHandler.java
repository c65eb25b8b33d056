/*
 * Declares an empty public class that holds no state or behaviour.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

public class P2PReceiverHandler {

}
