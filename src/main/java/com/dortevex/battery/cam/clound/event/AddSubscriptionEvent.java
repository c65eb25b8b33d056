/*
 * Holds a package number, a device serial list and a token; request() wraps them with the
 * inherited transaction into an add-subscription request.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.AddSubscriptionRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class AddSubscriptionEvent extends BaseEvent {

    public String package_no;

    public List<String> device_sns;

    public String token;

    /**
     * Called twice per event by CloudNetManager, which yields two separate request objects.
     */
    public AddSubscriptionRequest request(){
        return new AddSubscriptionRequest(transaction,package_no,device_sns,token);
    }


}
