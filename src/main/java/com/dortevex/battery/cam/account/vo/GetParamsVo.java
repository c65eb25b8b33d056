/*
 * Gives typed access to the inherited response, which must be a ParamsResponse or the cast fails.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.ParamsResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetParamsVo extends BaseVo {

    @Override
    public ParamsResponse getResponse() {
        return (ParamsResponse) response;
    }

}
