/*
 * Body for one app log entry posted by ILoggingNet.uploadLog, adding the entry's fields to the
 * device details that BaseLogRequest fills in.
 */
package com.dortevex.battery.cam.logging.net;

public class AppLogRequest extends BaseLogRequest {

    public String description;
    public String error_code;
    public String level;
    public int logging_time;
    public String module;
    public String pairs_key;
    public String serialization_data;

    public AppLogRequest(String transaction) {
        super(transaction);
    }
}
