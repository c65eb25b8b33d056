/*
 * Holds email, password and ab, passed in that order with the transaction into a LoginRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.LoginRequest;
import com.dortevex.cambase.event.BaseEvent;

public class LoginEvent extends BaseEvent {

    public String email;
    public String password;
    public String ab;

    public LoginRequest request() {
        return new LoginRequest(transaction, email, password, ab);
    }
}
