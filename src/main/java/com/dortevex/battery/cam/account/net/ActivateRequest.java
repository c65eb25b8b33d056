package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

/**
 * Request body for IAccountNet.activite, carrying the token beside the transaction.
 */
public class ActivateRequest extends BaseRequest {
    public String token;

    public ActivateRequest(String transaction, String token) {
        super(transaction);
        this.token = token;
    }
}
