/*
 * Request model holding only account_id, which is null until assigned.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.model;

public class P2PBaseRequest {

    public String account_id;
}
