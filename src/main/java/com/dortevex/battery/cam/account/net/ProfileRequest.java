/*
 * Body for IAccountNet.updateProfile, sending every profile field at once beside the transaction.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class ProfileRequest extends BaseRequest {
    public String country;
    public String dob;
    public String gender;
    public boolean is_subscribe;
    public String nick_name;
    public String phone_number;

    /**
     * Arguments map in order to country, dob, gender, is_subscribe, nick_name and phone_number;
     * the five strings can be swapped without a compile error.
     */
    public ProfileRequest(String transaction, String country, String dob, String gender, boolean sub,
                          String nick, String phone) {
        super(transaction);
        this.country = country;
        this.dob = dob;
        this.gender = gender;
        this.is_subscribe = sub;
        this.nick_name = nick;
        this.phone_number = phone;
    }
}
