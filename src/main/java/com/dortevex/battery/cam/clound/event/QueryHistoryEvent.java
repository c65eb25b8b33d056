/*
 * Pages through subscription history, six entries per page by default; a page of 0 or less makes
 * CloudNetManager pick the refresh result type.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.QueryHistoryRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryHistoryEvent extends BaseEvent {

    public int page;

    public int num = 6;

    public QueryHistoryRequest request(){
        return new QueryHistoryRequest(transaction,page,num);
    }
}
