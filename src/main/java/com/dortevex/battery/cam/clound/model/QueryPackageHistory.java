/*
 * Plain holder for one purchase history entry: plan fields, device serial and type, prices, and an
 * event time held as a long. It has no methods.
 */
package com.dortevex.battery.cam.clound.model;

public class QueryPackageHistory {

    public int currency_type;
    public int date_num;
    public int date_type;
    public String description;
    public int device_num;
    public long event_time;
    public int package_id;
    public String prod_id;
    public int total_price;
    public int video_length;
    public int history_id;
    public String device_sn;
    public int device_type;
    public String package_name;
    public String package_no;
    public int price;

}
