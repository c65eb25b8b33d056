/*
 * Result holder whose getResponse casts the inherited response to QueryNewsNumResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.QueryNewsNumResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryNewsNumVo extends BaseVo {
    @Override
    public QueryNewsNumResponse getResponse() {
        return (QueryNewsNumResponse) response;
    }
}
