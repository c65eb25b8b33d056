/*
 * Exposes the inherited response as a ProdPushCheckResponse, so callers get the typed result
 * without casting.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.ProdPushCheckResponse;
import com.dortevex.cambase.vo.BaseVo;

public class ProdPushCheckVo extends BaseVo {
    @Override
    public ProdPushCheckResponse getResponse() {
        return (ProdPushCheckResponse) response;
    }
}
