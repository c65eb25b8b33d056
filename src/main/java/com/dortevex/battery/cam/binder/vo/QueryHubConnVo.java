/*
 * Exposes the inherited response cast to QueryHubConnResponse. Null passes through, and any other
 * type throws ClassCastException.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryHubConnVo extends BaseVo {

    @Override
    public QueryHubConnResponse getResponse() {
        return (QueryHubConnResponse) response;
    }
}
