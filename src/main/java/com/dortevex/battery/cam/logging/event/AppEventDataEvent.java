/*
 * Event holding a batch of app event records plus app and device details for upload. The AppInfo
 * constructor copies the nine descriptive fields and leaves appEventData for the caller to assign.
 * request() then copies everything, together with the inherited transaction, into a new
 * AppEventDataRequest, which LoggingNetManager sends.
 */
package com.dortevex.battery.cam.logging.event;

import com.dortevex.battery.cam.logging.model.AppEventData;
import com.dortevex.battery.cam.logging.net.AppEventDataRequest;
import com.dortevex.battery.cam.logging.utils.AppInfo;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class AppEventDataEvent extends BaseEvent {
    public List<AppEventData> appEventData;
    public String app_name;
    public String app_version;
    public String device_sn;
    public String device_type;
    public String language;
    public String model;
    public String os;
    public String product_name;
    public String version;

    /**
     * Leaves every field null, for callers that fill the public fields directly.
     */
    public AppEventDataEvent() {

    }

    public AppEventDataEvent(AppInfo appInfo) {
        // Reads appInfo without a check, so a null AppInfo throws NullPointerException here.
        this.app_name = appInfo.app_name;
        this.app_version = appInfo.app_version;
        this.device_sn = appInfo.device_sn;
        this.device_type = appInfo.device_type;
        this.language = appInfo.language;
        this.model = appInfo.model;
        this.os = appInfo.os;
        this.product_name = appInfo.product_name;
        this.version = appInfo.version;
    }

    public AppEventDataRequest request() {
        AppEventDataRequest appEventDataRequest = new AppEventDataRequest(this.transaction);
        // The list reference is shared rather than copied, so changing the list afterwards also
        // changes what the request holds.
        appEventDataRequest.appEventData = appEventData;
        appEventDataRequest.app_name = app_name;
        appEventDataRequest.app_version = app_version;
        appEventDataRequest.device_sn = device_sn;
        appEventDataRequest.device_type = device_type;
        appEventDataRequest.language = language;
        appEventDataRequest.model = model;
        appEventDataRequest.os = os;
        appEventDataRequest.product_name = product_name;
        appEventDataRequest.version = version;

        return appEventDataRequest;
    }
}
