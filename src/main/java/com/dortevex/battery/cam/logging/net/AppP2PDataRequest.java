/*
 * Body for ILoggingNet.uploadP2PEvent, carrying a batch of P2P records along with the device
 * details from BaseLogRequest.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.AppP2PData;

import java.util.List;

public class AppP2PDataRequest extends BaseLogRequest {
    public List<AppP2PData> app_p2p_data_list;

    /**
     * Leaves app_p2p_data_list null until a caller assigns it.
     */
    public AppP2PDataRequest(String transaction) {
        super(transaction);
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to that list show up in
     * this request.
     */
    public AppP2PDataRequest(String transaction, List<AppP2PData> app_p2p_data_list) {
        super(transaction);
        this.app_p2p_data_list = app_p2p_data_list;
    }
}
