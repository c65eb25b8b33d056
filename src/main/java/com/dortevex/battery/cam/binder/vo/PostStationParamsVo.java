/*
 * Hands back the inherited response as a BaseResponse, with no cast to a narrower type.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class PostStationParamsVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
