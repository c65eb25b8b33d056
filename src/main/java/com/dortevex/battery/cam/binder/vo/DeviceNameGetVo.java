package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.DeviceInfoResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : for get device name
 * </pre>
 */
public class DeviceNameGetVo extends BaseVo {

    /**
     * Casts the shared response; throws ClassCastException if it holds another type.
     */
    @Override
    public DeviceInfoResponse getResponse() {
        return (DeviceInfoResponse) response;
    }
}
