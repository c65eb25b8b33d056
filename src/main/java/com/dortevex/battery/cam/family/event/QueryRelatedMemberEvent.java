/*
 * Holds paging and sort order for listing all related members, packed with the transaction into
 * one query request.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.BaseQueryRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 获取所有关联的授权人员
 */
public class QueryRelatedMemberEvent extends BaseEvent {
    public int page;
    public int num;
    public String orderby;

    public BaseQueryRequest request() {
        // The constructor takes num, orderby, page, which is not the order the fields are declared
        // in.
        return new BaseQueryRequest(transaction, num, orderby, page);
    }
}
