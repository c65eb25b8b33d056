/*
 * Body for IAccountNet.thirdLogin; the constructor's token argument is stored as access_token, and
 * third_party passes through unchanged.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class ThirdPartyLoginRequest extends BaseRequest {
    public String access_token;
    public String third_party;

    public ThirdPartyLoginRequest(String transaction, String token, String third_party) {
        super(transaction);
        this.access_token = token;
        this.third_party = third_party;
    }
}
