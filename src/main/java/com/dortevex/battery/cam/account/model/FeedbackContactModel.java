/*
 * Holds one support contact entry: country, phone, working hours, status and creation time.
 */
package com.dortevex.battery.cam.account.model;

public class FeedbackContactModel
{
    public int  contact_id;
    public String country;
    public int create_time;
    public String phone;
    public int status;
    public String work_time;
}
