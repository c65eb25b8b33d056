/*
 * Paged query like QueryNewsEvent, also with num defaulting to 10.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.QueryQuestionsRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryQuestionsEvent extends BaseEvent {
    public int page;
    public int num = 10;

    public QueryQuestionsRequest request() {
        return new QueryQuestionsRequest(transaction, page, num);
    }
}
