/*
 * Holds the DeviceDetail returned by IBinderNet.getDeviceInfo.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.DeviceDetail;
import com.dortevex.cambase.network.BaseResponse;

public class DeviceInfoResponse extends BaseResponse {
    public DeviceDetail data;

    @Override
    public String toString() {
        return super.toString() + "data=" + this.data;
    }
}
