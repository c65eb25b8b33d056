/*
 * Body for uploadVideoDonation; it reports a video by name and url, together with device and
 * station serials and the int succ_or_not. The constructor copies each argument into its
 * same-named field.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class UploadVideoDonationRequest extends BaseRequest {
    public String device_sn;
    public String station_sn;
    public int succ_or_not;
    public String video_name;
    public String url;

    public UploadVideoDonationRequest(String path, String device_sn, String station_sn, int succ_or_not, String video_name, String url) {
        super(path);
        this.device_sn = device_sn;
        this.station_sn = station_sn;
        this.succ_or_not = succ_or_not;
        this.video_name = video_name;
        this.url = url;
    }
}
