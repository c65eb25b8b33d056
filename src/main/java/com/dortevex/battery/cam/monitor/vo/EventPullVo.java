/*
 * Wraps a network result and returns the inherited response cast to EventResponse, which throws
 * ClassCastException if another type was stored.
 */
package com.dortevex.battery.cam.monitor.vo;

import com.dortevex.battery.cam.monitor.net.EventResponse;
import com.dortevex.cambase.vo.BaseVo;

public class EventPullVo extends BaseVo
{

    @Override
    public EventResponse getResponse() {
        return (EventResponse) response;
    }
}
