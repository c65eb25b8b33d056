/*
 * Event that builds a BaseRequest from the inherited transaction to fetch server parameters.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

/**
 * @ClassName: GetParamsEvent
 * @Description: 服务器参数
 */
public class GetParamsEvent extends BaseEvent {

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
