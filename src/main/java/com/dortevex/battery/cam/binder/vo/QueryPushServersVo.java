/*
 * Narrows the inherited response to QueryPushServersResponse for callers. The cast is checked only
 * when getResponse runs, so a mismatched type shows up there.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.QueryPushServersResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : get push servers
 * </pre>
 */
public class QueryPushServersVo extends BaseVo {

    @Override
    public QueryPushServersResponse getResponse() {
        return (QueryPushServersResponse) response;
    }
}
