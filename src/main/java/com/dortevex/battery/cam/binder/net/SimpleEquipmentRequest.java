/*
 * Body shared by bindHub, bindStation and modifyDeviceInfo, carrying a name, a serial and a time
 * zone string.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class SimpleEquipmentRequest extends BaseRequest {
    public String name;
    public String sn;
    public String time_zone;

    public SimpleEquipmentRequest(String transaction, String name, String sn, String timeZone) {
        super(transaction);
        this.name = name;
        this.sn = sn;
        this.time_zone = timeZone;
    }
}
