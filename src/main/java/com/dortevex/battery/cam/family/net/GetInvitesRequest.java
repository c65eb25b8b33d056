/*
 * Paged request for invites that adds an own flag to page, size and sort key.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetInvitesRequest extends BaseRequest {
    public boolean own;
    public int page;
    public int num;
    public String orderby;

    /**
     * The last argument, pageIndex, lands in page; num comes first, as in BaseQueryRequest, and is
     * sent as page size.
     */
    public GetInvitesRequest(String action, int num, String orderby, boolean own, int pageIndex) {
        super(action);
        this.num = num;
        this.orderby = orderby;
        this.page = pageIndex;
        this.own = own;
    }
}
