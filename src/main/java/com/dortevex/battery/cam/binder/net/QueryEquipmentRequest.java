/*
 * Shared paging body for queryDevices and queryStations: num and page choose the slice, orderby
 * sets the sort, and the device and station serials are sent alongside them.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryEquipmentRequest extends BaseRequest {
    public String device_sn;
    public int num;
    public String orderby;
    public int page;
    public String station_sn;

    public QueryEquipmentRequest(String transaction, String deviceSn, int num, String orderby, int page, String stationSn) {
        super(transaction);
        this.device_sn = deviceSn;
        this.num = num;
        this.orderby = orderby;
        this.page = page;
        this.station_sn = stationSn;
    }
}
