/*
 * Holds a station serial for confirming an invite. The request built here carries only the
 * transaction, and the serial is sent separately.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class InviteConfirmEvent extends BaseEvent {
    public String station_sn;
    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
