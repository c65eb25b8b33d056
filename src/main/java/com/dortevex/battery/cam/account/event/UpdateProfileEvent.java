/*
 * Profile fields default to empty strings with is_subscribe true; request() passes them as
 * country, dob, gender, is_subscribe, nick_name, phone_number, so nick_name comes before
 * phone_number, unlike the fields.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.ProfileRequest;
import com.dortevex.cambase.event.BaseEvent;

public class UpdateProfileEvent extends BaseEvent {
    public String country = "";
    public String dob = "";// Date of birth
    public String gender = "";
    public boolean is_subscribe = true;
    public String phone_number = "";
    public String nick_name = "";

    public ProfileRequest request() {
        return new ProfileRequest(transaction, country, dob, gender, is_subscribe, nick_name, phone_number);
    }
}
