/*
 * Paged request for subscription history: page and num select the page and its size, and orderby
 * is an optional field.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryHistoryRequest extends BaseRequest {
    public String orderby;

    public QueryHistoryRequest(String tag, int page, int num) {
        super(tag);
        this.num = num;
        this.page = page;
    }

    public int num = 20;
    public int page;
}
