/*
 * Body for app/cloud/get_uptoken_general. The constructor sets the station serial, the type and
 * the file name; file_size and disable_ssl stay 0 and false unless they are assigned afterwards.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetUptokensGeneralResquest extends BaseRequest {

    public String station_sn;
    public int type;
    public int file_size;
    public String file_name;
    public boolean disable_ssl;


    public GetUptokensGeneralResquest(String url, String station_sn, int type, String file_name) {
        super(url);
        this.station_sn = station_sn;
        this.type = type;
        this.file_name = file_name;
    }
}
