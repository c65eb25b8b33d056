/*
 * Names one device serial and one subscription id to cancel; request() packs them with the
 * inherited transaction into a cancel request.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.CancelSubscriptionRequest;
import com.dortevex.cambase.event.BaseEvent;

public class CancelSubscriptionEvent extends BaseEvent {

    public String device_sn;

    public String sub_id;

    public CancelSubscriptionRequest request(){
        return new CancelSubscriptionRequest(transaction,device_sn,sub_id);
    }

}
