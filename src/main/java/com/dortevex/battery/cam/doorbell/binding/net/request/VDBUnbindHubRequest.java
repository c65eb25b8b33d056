/*
 * Body of the unbind-hub POST, naming the hub by its serial number.
 */
package com.dortevex.battery.cam.doorbell.binding.net.request;

import com.dortevex.cambase.network.BaseRequest;

/**
 * 解除绑定
 */
public class VDBUnbindHubRequest extends BaseRequest {

    // hub的SN码
    public String station_sn;

    public boolean is_integrated;

    public VDBUnbindHubRequest(String transaction, String station_sn, boolean isCameraEnable) {
        super(transaction);
        this.station_sn = station_sn;
        // The isCameraEnable argument is stored unchanged as is_integrated.
        this.is_integrated = isCameraEnable;
    }
}
