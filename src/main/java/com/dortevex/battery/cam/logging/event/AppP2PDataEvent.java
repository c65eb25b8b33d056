/*
 * Event holding a list of P2P data records; request() hands the inherited transaction and that
 * same list to the AppP2PDataRequest constructor.
 */
package com.dortevex.battery.cam.logging.event;

import com.dortevex.battery.cam.logging.model.AppP2PData;
import com.dortevex.battery.cam.logging.net.AppP2PDataRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class AppP2PDataEvent extends BaseEvent {
    public List<AppP2PData> app_p2p_data_list;

    public AppP2PDataRequest request() {
        AppP2PDataRequest appP2PDataRequest = new AppP2PDataRequest(this.transaction, this.app_p2p_data_list);
        return appP2PDataRequest;
    }
}
