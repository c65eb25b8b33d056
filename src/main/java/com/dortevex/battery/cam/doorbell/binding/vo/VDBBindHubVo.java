/*
 * A BaseVo with no fields of its own; its getResponse override returns the inherited response
 * field as it is.
 */
package com.dortevex.battery.cam.doorbell.binding.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class VDBBindHubVo extends BaseVo {
    public VDBBindHubVo() {
    }

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
