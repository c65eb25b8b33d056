/*
 * Reports hub binding through the inherited response's isSuccess, so response must already be
 * non-null.
 */
package com.dortevex.battery.cam.doorbell.binding.vo;

import com.dortevex.cambase.vo.BaseVo;

public class VDBCheckHubVo extends BaseVo{
    public VDBCheckHubVo() {
    }

    public boolean isHubBind() {
        return response.isSuccess();
    }
}
