/*
 * Result holder whose getResponse returns the inherited response field as a plain BaseResponse,
 * with no cast.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class ActiviteVo extends BaseVo {
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
