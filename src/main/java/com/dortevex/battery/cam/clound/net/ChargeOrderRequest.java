/*
 * Request body for the charge call, pairing an order number with a token; the tag goes to
 * BaseRequest.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

public class ChargeOrderRequest extends BaseRequest {
    public String order_no;
    public String token;

    public ChargeOrderRequest(String tag, String order_no, String token) {
        super(tag);
        this.order_no = order_no;
        this.token = token;
    }
}
