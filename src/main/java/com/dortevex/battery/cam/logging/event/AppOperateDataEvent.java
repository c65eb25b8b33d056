/*
 * Event carrying a list of operate-data records and a module name for upload. request() builds an
 * AppOperateDataRequest from the inherited transaction, the list and the module.
 */
package com.dortevex.battery.cam.logging.event;

import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.logging.net.AppOperateDataRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class AppOperateDataEvent extends BaseEvent {
    public List<AppOperateData> app_operate_data_list;
    public String module;

    public String app_name;
    public String app_version;
    public String device_sn;
    public String device_type;
    public String language;
    public String model;
    public String os;
    public String product_name;
    public String version;

    public AppOperateDataRequest request() {
        AppOperateDataRequest appOperateDataRequest = new AppOperateDataRequest(this.transaction);
        // The list is shared by reference with the request, not copied.
        appOperateDataRequest.app_operate_data_list = app_operate_data_list;
        appOperateDataRequest.module = module;
        return appOperateDataRequest;
    }
}
