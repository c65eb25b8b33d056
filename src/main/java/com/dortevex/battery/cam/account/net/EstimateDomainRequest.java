/*
 * Body for IAccountNet.estimateDomain; the ab value is passed through unchanged beside the
 * transaction.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class EstimateDomainRequest extends BaseRequest {
    public String ab;

    public EstimateDomainRequest(String transaction, String ab) {
        super(transaction);
        this.ab = ab;
    }
}
