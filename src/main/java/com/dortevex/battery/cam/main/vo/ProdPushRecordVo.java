/*
 * Exposes the inherited response as a ProdPushRecordResponse, so callers get the typed result
 * without casting.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.ProdPushRecordResponse;
import com.dortevex.cambase.vo.BaseVo;

public class ProdPushRecordVo extends BaseVo {
    @Override
    public ProdPushRecordResponse getResponse() {
        return (ProdPushRecordResponse) response;
    }
}
