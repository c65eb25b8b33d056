/*
 * Body for IAccountNet.register, whose reply is a SimplePassportResponse, like the reply to login.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class RegisterRequest extends BaseRequest {
    public String email;
    public boolean is_subscribe;
    public String nick_name;
    public String password;

    /**
     * Arguments go to email, is_subscribe, nick_name and password in that order; email, nick and
     * pwd are all strings, so swapping them still compiles.
     */
    public RegisterRequest(String transaction, String email, boolean is_sub, String nick, String pwd) {
        super(transaction);
        this.email = email;
        this.is_subscribe = is_sub;
        this.nick_name = nick;
        this.password = pwd;
    }
}
