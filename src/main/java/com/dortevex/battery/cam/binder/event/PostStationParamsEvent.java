/*
 * Sends station parameters to the cloud tagged with an account; request passes transaction,
 * account, station_sn and the SimpleParamRequest list, in that order, to
 * HubPostStationParamsRequest.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.HubPostStationParamsRequest;
import com.dortevex.battery.cam.settings.net.SimpleParamRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * @ClassName PostStationParamsEvent
 * @Description 发送station参数给cloud
 */
public class PostStationParamsEvent extends BaseEvent {
    public String account;
    public String station_sn;
    public List<SimpleParamRequest> params;

    public HubPostStationParamsRequest request() {
        return new HubPostStationParamsRequest(transaction, account, station_sn, params);
    }
}
