/*
 * Result holder whose getResponse casts the inherited response to QueryNewsResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.QueryNewsResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryNewsVo extends BaseVo {
    @Override
    public QueryNewsResponse getResponse() {
        return (QueryNewsResponse) response;
    }
}
