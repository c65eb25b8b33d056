/*
 * Holds the firmware version query fields as an event and converts them, with the inherited
 * transaction, into the request body for the ROM version check.
 */
package com.dortevex.battery.cam.upgrade.event;

import com.dortevex.battery.cam.upgrade.net.GetRomVersionRequest;
import com.dortevex.cambase.event.BaseEvent;

public class GetRomVersionEvent extends BaseEvent{
    public String current_version_name;
    public String device_type;        //设备类型
    public int rom_version;
    public String device_sn;          //设备sn
    public String sn;

    /**
     * Passes sn before device_sn to match the request constructor's parameter order; swapping them
     * would send each value under the other field.
     */
    public GetRomVersionRequest request(){
        return new GetRomVersionRequest(this.transaction,this.current_version_name,this.device_type,
                this.rom_version,this.sn,this.device_sn);
    }
}
