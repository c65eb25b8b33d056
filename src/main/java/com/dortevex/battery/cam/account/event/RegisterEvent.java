/*
 * Registration data; request() passes email, is_subscribe, nick_name, password, an order unlike
 * the field order, so keep it when editing.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.RegisterRequest;
import com.dortevex.cambase.event.BaseEvent;

public class RegisterEvent extends BaseEvent {

    public String email;
    public String password;
    public String nick_name;
    public boolean is_subscribe;

    public RegisterRequest request() {
        return new RegisterRequest(transaction, email, is_subscribe, nick_name, password);
    }
}
