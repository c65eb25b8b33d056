package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.QueryDeviceResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : For get the device list
 * </pre>
 */
public class DevicesGetVo extends BaseVo {

    /**
     * Narrows the shared response to the device list response type.
     */
    @Override
    public QueryDeviceResponse getResponse() {
        return (QueryDeviceResponse) response;
    }
}
