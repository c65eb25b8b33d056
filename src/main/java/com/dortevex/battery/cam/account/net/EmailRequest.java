/*
 * Shared body for resendActiveEmail, forgetPassword and subscribeEmails, each of which takes only
 * the email address.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class EmailRequest extends BaseRequest {
    public String email;

    public EmailRequest(String transaction, String email) {
        super(transaction);
        this.email = email;
    }
}
