package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class LoginRequest extends BaseRequest {
    public String email;
    public String password;
    public String ab;

    /**
     * Argument order is transaction, email, password, ab; all are strings, so swaps compile.
     */
    public LoginRequest(String transaction, String email, String pwd, String ab) {
        super(transaction);
        this.email = email;
        this.password = pwd;
        this.ab = ab;
    }
}
