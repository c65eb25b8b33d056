/*
 * Paged body for IAccountNet.getNews; page and num come from the constructor, and orderby stays
 * null unless assigned.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryNewsRequest extends BaseRequest {

    public int page;

    public int num;

    public String orderby;

    public QueryNewsRequest(String transaction, int page, int num) {
        super(transaction);
        this.page = page;
        this.num = num;
    }
}
