/*
 * Plain data holder of three public strings for a P2P connection.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

public class P2PConnectParam {
    public String p2p_did;
    public String station_sn;
    public String app_conn;
}
