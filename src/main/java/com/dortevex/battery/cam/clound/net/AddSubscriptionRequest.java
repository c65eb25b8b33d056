/*
 * Request body for adding a subscription: a package number, a list of device_sn strings and a
 * token, with the tag handed to BaseRequest.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class AddSubscriptionRequest extends BaseRequest {

    public String package_no;
    public List<String> device_sns;
    public String token;


    public AddSubscriptionRequest(String tag, String package_no, List<String> device_sn, String token) {
        super(tag);
        this.package_no = package_no;
        this.device_sns = device_sn;
        this.token = token;
    }

}
