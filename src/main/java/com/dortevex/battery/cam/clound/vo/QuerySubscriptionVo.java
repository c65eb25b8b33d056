/*
 * Holds the subscription query reply. getResponse casts the stored response to
 * QuerySubscriptionResponse and fails on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.QuerySubscriptionResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 查询订阅 返回vo
 */

public class QuerySubscriptionVo extends BaseVo {

    @Override
    public QuerySubscriptionResponse getResponse() {
        return (QuerySubscriptionResponse) response;
    }
}
