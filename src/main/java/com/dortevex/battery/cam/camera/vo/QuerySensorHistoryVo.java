/*
 * Narrows the inherited response to QuerySensorHistoryResponse with a cast, so reading it throws
 * ClassCastException if a different response type was stored.
 */
package com.dortevex.battery.cam.camera.vo;

import com.dortevex.battery.cam.camera.net.QuerySensorHistoryResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QuerySensorHistoryVo extends BaseVo {
    @Override
    public QuerySensorHistoryResponse getResponse() {
        return (QuerySensorHistoryResponse) response;
    }
}
