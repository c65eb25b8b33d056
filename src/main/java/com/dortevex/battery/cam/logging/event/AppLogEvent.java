/*
 * Event describing one log entry, with its level, module, error code, description and serialized
 * data, along with app and device details. request() copies all sixteen fields and the inherited
 * transaction one to one into a new AppLogRequest, so any field added here must also be copied
 * there to reach the request.
 */
package com.dortevex.battery.cam.logging.event;

import com.dortevex.battery.cam.logging.net.AppLogRequest;
import com.dortevex.cambase.event.BaseEvent;

public class AppLogEvent extends BaseEvent {
    public String app_name;
    public String app_version;
    public String description;
    public String device_sn;
    public String device_type;
    public String error_code;
    public String language;
    public String level;
    /**
     * The only non-string field; if left unset it is 0, and that 0 is copied to the request as is.
     */
    public int logging_time;
    public String model;
    public String module;
    public String os;
    public String pairs_key;
    public String product_name;
    public String serialization_data;
    public String version;


    public AppLogRequest request() {
        AppLogRequest appLogRequest = new AppLogRequest(this.transaction);
        appLogRequest.app_name = app_name;
        appLogRequest.app_version = app_version;
        appLogRequest.description = description;
        appLogRequest.device_sn = device_sn;
        appLogRequest.device_type = device_type;
        appLogRequest.error_code = error_code;
        appLogRequest.language = language;
        appLogRequest.level = level;
        appLogRequest.logging_time = logging_time;
        appLogRequest.model = model;
        appLogRequest.module = module;
        appLogRequest.os = os;
        appLogRequest.pairs_key = pairs_key;
        appLogRequest.product_name = product_name;
        appLogRequest.serialization_data = serialization_data;
        appLogRequest.version = version;

        return appLogRequest;
    }
}
