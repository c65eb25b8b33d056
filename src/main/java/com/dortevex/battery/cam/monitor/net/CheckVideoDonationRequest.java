/*
 * Body for checkVideoDonation; it adds no fields beyond the path handed to BaseRequest.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class CheckVideoDonationRequest extends BaseRequest {
    public CheckVideoDonationRequest(String path) {
        super(path);
    }
}
