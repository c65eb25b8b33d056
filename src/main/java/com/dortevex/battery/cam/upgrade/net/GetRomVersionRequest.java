/*
 * Request body posted to the ROM version endpoint, built by GetRomVersionEvent, with the
 * transaction handed to BaseRequest.
 */
package com.dortevex.battery.cam.upgrade.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetRomVersionRequest extends BaseRequest{
    public String current_version_name;
    public String device_type;        //设备类型
    public int rom_version;
    public String device_sn;          //设备sn
    public String sn;

    /**
     * Takes sn before device_sn, the reverse of the field order above; positional callers must
     * follow this signature, not the declarations.
     */
    public GetRomVersionRequest(String transaction, String current_version_name, String device_type,
                                int rom_version,String sn,String device_sn) {
        super(transaction);
        this.current_version_name = current_version_name;
        this.device_type = device_type;
        this.rom_version = rom_version;
        this.device_sn = device_sn;
        this.sn = sn;
    }
}
