/*
 * Request body for paged queries, adding page index, page size and sort key to the action passed
 * to BaseRequest.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class BaseQueryRequest extends BaseRequest {
    public int page;
    public int num;
    public String orderby;

    /**
     * Arguments run num, orderby, page, not field order; page and num are both ints, so a swap
     * compiles.
     */
    public BaseQueryRequest(String action, int num, String orderby, int page) {
        super(action);
        this.num = num;
        this.orderby = orderby;
        this.page = page;
    }
}
