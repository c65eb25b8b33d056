/*
 * Paged query whose num defaults to 10; both go with page into a QueryNewsRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.QueryNewsRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryNewsEvent extends BaseEvent {
    public int page;
    public int num = 10;

    public QueryNewsRequest request() {
        return new QueryNewsRequest(transaction, page, num);
    }
}
