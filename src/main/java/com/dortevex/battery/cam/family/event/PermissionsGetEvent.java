/*
 * Holds station, device and user filters plus paging for listing device permissions. The request
 * carries only the transaction, and every filter goes as a separate argument.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

/**
 * 获取设备授权列表
 */
public class PermissionsGetEvent extends BaseEvent {
    public String station_sn;
    public String device_sn;
    public String user_id;
    public int page;
    public int num;
    public String orderBy;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
