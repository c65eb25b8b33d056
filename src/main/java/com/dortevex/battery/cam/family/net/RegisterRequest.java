/*
 * Body carrying a new account's email, nickname and password along with the action.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class RegisterRequest extends BaseRequest {
    public String nick_name;
    public String email;
    public String password;

    /**
     * Order is email, nick_name, password; all three are Strings, so misordered arguments still
     * compile.
     */
    public RegisterRequest(String action, String email, String nick_name, String password) {
        super(action);
        this.email = email;
        this.nick_name = nick_name;
        this.password = password;
    }
}
