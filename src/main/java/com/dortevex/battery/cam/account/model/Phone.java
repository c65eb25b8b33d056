/*
 * Holds a phone number with its region and time strings.
 */
package com.dortevex.battery.cam.account.model;

public class Phone
{
    public String phone_num;
    public String phone_region;
    public String phone_time;
}
