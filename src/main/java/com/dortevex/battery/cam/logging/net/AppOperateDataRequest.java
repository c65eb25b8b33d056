/*
 * Body for ILoggingNet.uploadOperateEvent, carrying a batch of operation records and a module name
 * on top of the BaseLogRequest device details.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.AppOperateData;

import java.util.List;

public class AppOperateDataRequest extends BaseLogRequest {
    public List<AppOperateData> app_operate_data_list;
    public String module;

    public AppOperateDataRequest(String transaction) {
        super(transaction);
    }
}
