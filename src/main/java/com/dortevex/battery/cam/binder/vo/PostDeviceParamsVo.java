/*
 * Returns the inherited response as a plain BaseResponse, with no narrowing or cast.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class PostDeviceParamsVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
