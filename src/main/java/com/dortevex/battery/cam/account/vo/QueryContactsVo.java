/*
 * Result holder whose getResponse casts the inherited response to QueryContactsResponse; a
 * non-null value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.QueryContactsResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryContactsVo extends BaseVo {
    @Override
    public QueryContactsResponse getResponse() {
        return (QueryContactsResponse) response;
    }
}
