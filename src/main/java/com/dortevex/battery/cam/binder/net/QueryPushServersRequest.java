/*
 * Paging body for IBinderNet.getPushServers.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryPushServersRequest extends BaseRequest {
    public int num = 15;
    public int page = 0;

    /**
     * The only constructor replaces the initial values 15 and 0 with the given num and page.
     */
    public QueryPushServersRequest(String transaction, int num, int page) {
        super(transaction);
        this.num = num;
        this.page = page;
    }
}
