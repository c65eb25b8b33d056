/*
 * Holds paging, sort order and an own flag for listing invites, and packs them with the
 * transaction into one request.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.GetInvitesRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 获取邀请列表
 */
public class GetInvitesEvent extends BaseEvent {
    public boolean own;
    public int page;
    public int num;
    public String orderby;

    public GetInvitesRequest request() {
        // The constructor takes num, orderby, own, page, which is not the order the fields are
        // declared in.
        return new GetInvitesRequest(transaction, num, orderby, own, page);
    }
}
