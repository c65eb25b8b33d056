/*
 * Paged query: page plus num, which defaults to 20, go into a QueryContactsRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.QueryContactsRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryContactsEvent extends BaseEvent {
    public int page;
    public int num = 20;

    public QueryContactsRequest request() {
        return new QueryContactsRequest(transaction,  page, num);
    }
}
