/*
 * Only the transaction reaches request(); CloudNetManager sends monitor_id to the API as a
 * separate argument.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class GetDnTokenEvent extends BaseEvent {

    /**
     * 指定设备id
     */
    public String monitor_id;

    public BaseRequest request(){
        return new BaseRequest(transaction);
    }
}
