/*
 * Holds a station serial, paging and sort order for listing station members. The request carries
 * only the transaction; the other values go as separate call arguments.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

/**
 * 获取基站授权人员
 */
public class MembersGetEvent extends BaseEvent {
    public String station_sn;
    public int page;
    public int num;
    public String orderBy;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
