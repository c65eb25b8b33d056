package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.QueryStationResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : For query station list
 * </pre>
 */
public class StationsGetVo extends BaseVo {

    /**
     * Narrows the shared response to the station list response type.
     */
    @Override
    public QueryStationResponse getResponse() {
        return (QueryStationResponse) response;
    }
}
