/*
 * Holds three public string fields with no behaviour of its own.
 */
package com.dortevex.battery.cam.binder.model;

public class QueryPushServerData {
    public String app_conn;
    public String query_server_did;
    public String wipn_ndt_aes128key;//aes128Key
}
