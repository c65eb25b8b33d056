/*
 * Body for IAccountNet.changePassword, a PUT, holding the old and new password beside the
 * transaction set by BaseRequest.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class ChangePasswordRequest extends BaseRequest {
    public String original_password;
    public String password;

    public ChangePasswordRequest(String transaction, String orig, String newPwd) {
        super(transaction);
        original_password = orig;
        password = newPwd;
    }
}
