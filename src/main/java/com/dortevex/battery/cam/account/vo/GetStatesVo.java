/*
 * Result holder whose getResponse casts the inherited response to StatesResponse; other non-null
 * types throw ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.StatesResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetStatesVo extends BaseVo {
    @Override
    public StatesResponse getResponse() {
        return (StatesResponse) response;
    }
}
