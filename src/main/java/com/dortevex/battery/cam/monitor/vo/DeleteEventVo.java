/*
 * Wraps a network result and returns the inherited response field as a plain BaseResponse, with no
 * cast.
 */
package com.dortevex.battery.cam.monitor.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class DeleteEventVo extends BaseVo
{
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
