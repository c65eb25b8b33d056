/*
 * A plain record of one push timing entry; LoggingUploadManager fills the device, type, module and
 * the three time values.
 */
package com.dortevex.battery.cam.logging.model;

public class AppPushData {

    public String device_sn;
    public long receive_time;
    public long server_receive_time;
    public String station_sn;

    public String type;


    public int diff_time;
    public String module;
    public long event_time;

    public String serialization_data;
    public long record_time;
}
