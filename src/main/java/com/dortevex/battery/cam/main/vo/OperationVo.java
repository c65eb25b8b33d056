/*
 * Exposes the inherited response as an OperationResponse, so callers skip the cast.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.OperationResponse;
import com.dortevex.cambase.vo.BaseVo;

public class OperationVo extends BaseVo {
    @Override
    public OperationResponse getResponse() {
        return (OperationResponse) response;
    }
}
