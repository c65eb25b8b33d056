/*
 * Request body for cancelling a subscription, naming the device by device_sn and the subscription
 * by sub_id.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

public class CancelSubscriptionRequest extends BaseRequest {

    public String device_sn;
    public String sub_id;

    public CancelSubscriptionRequest(String tag, String deviceSn, String subId) {
        super(tag);
        device_sn = deviceSn;
        sub_id = subId;
    }

}
