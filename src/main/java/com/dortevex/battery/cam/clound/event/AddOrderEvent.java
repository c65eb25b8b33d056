/*
 * Carries a package number and device order descriptions, which request() bundles with the
 * inherited transaction into an add-order request.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.model.DeviceOrderDesc;
import com.dortevex.battery.cam.clound.net.AddOrderRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class AddOrderEvent extends BaseEvent {

    public String package_no;

    public List<DeviceOrderDesc> device_descs;

    /**
     * CloudNetManager calls this twice per event, once for the API call and once for its callback.
     */
    public AddOrderRequest request(){
        return new AddOrderRequest(transaction,package_no,device_descs);
    }

}
