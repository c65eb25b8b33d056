/*
 * Returns the inherited response unchanged, as a plain BaseResponse, so hub bind callers get no
 * narrower type.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : hub bind
 * </pre>
 */
public class HubBindVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
