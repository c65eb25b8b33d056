/*
 * Exposes the inherited response as a QueryTimeZoneResponse. The cast runs on each call, so a
 * wrong stored type fails inside getResponse.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.QueryTimeZoneResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : get time zone
 * </pre>
 */
public class QueryTimeZoneVo extends BaseVo {
    @Override
    public QueryTimeZoneResponse getResponse() {
        return (QueryTimeZoneResponse) response;
    }
}
