/*
 * Describes a change to an rid entry with a url; op is meant to hold INSERT (1) or DELETE (2), but
 * the constructor accepts any integer.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class UpdateQuickResponse {
    public int rid;
    public int op;
    public String url;
    public static final int INSERT = 1;
    public static final int DELETE = 2;

    public UpdateQuickResponse(int rid, int op, String url) {
        this.rid = rid;
        this.op = op;
        this.url = url;
    }
}
