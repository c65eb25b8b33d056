/*
 * Body of the hub check POST.
 */
package com.dortevex.battery.cam.doorbell.binding.net.request;

import com.dortevex.cambase.network.BaseRequest;

/**
 * 验证Hub标识
 */
public class VDBCheckHubRequest extends BaseRequest {

    public String account;

    public String station_sn;

    /**
     * Takes station_sn before account, the reverse of the field order, so callers must pass the
     * serial number first.
     */
    public VDBCheckHubRequest(String transaction, String station_sn, String account) {
        super(transaction);
        this.station_sn = station_sn;
        this.account = account;
    }
}
