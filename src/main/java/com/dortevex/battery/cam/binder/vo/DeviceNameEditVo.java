package com.dortevex.battery.cam.binder.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : for edit device name
 * </pre>
 */
public class DeviceNameEditVo extends BaseVo {

    /**
     * Returns the shared response as is; no typed payload.
     */
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
