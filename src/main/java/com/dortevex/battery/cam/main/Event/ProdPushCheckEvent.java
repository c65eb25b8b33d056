/*
 * Gathers an app type and a list of device types and passes them, with the inherited transaction,
 * into a ProdPushCheckRequest.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.ProdPushCheckRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class ProdPushCheckEvent extends BaseEvent {

    public String app_type;
    public List<String> device_types;

    public ProdPushCheckRequest request(){
        return new ProdPushCheckRequest(transaction,app_type,device_types);
    }
}
