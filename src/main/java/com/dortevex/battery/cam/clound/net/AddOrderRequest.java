/*
 * Request body for adding an order: it carries a package number and one DeviceOrderDesc per
 * device, and hands the tag to BaseRequest.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.DeviceOrderDesc;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class AddOrderRequest extends BaseRequest {

    public String package_no;
    public List<DeviceOrderDesc> device_descs;

    public AddOrderRequest(String tag, String package_no, List<DeviceOrderDesc> device_descs) {
        super(tag);
        this.package_no = package_no;
        this.device_descs = device_descs;
    }
}
