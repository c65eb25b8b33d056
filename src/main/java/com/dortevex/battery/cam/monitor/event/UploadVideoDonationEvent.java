/*
 * Carries the device, station, succ_or_not code, video name and URL for a video donation upload
 * and copies them with the transaction into an UploadVideoDonationRequest.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.UploadVideoDonationRequest;
import com.dortevex.cambase.event.BaseEvent;

public class UploadVideoDonationEvent extends BaseEvent {

    public String device_sn;
    public String station_sn;
    public int succ_or_not;
    public String video_name;
    public String url;

    public UploadVideoDonationRequest request(){
        return new UploadVideoDonationRequest(transaction, device_sn, station_sn, succ_or_not, video_name, url);
    }
}
