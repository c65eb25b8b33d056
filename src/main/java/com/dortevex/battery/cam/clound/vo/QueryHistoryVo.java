/*
 * Holds the history-event query reply. getResponse casts the stored response to
 * QueryHistoryResponse and fails on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.QueryHistoryResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 查询历史事件 返回vo
 */

public class QueryHistoryVo extends BaseVo {

    @Override
    public QueryHistoryResponse getResponse() {
        return (QueryHistoryResponse) response;
    }
}
