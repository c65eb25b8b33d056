/*
 * Holds the profile data returned with a login: token and its expiry, user identity, contact
 * fields, a nested Country and the subscription flag.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: 登录返回的信息
 */
public class FullPassportData
{
    public String  auth_token;
    public String avatar;
    public Country country;
    public String dob;
    public String email;
    public String gender;
    public boolean is_subscribe;
    public String mac_addr;
    public String nick_name;
    public String phone_number;
    public int token_expires_at;
    public String user_id;
}
