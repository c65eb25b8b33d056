/*
 * Reply to IGeolocationNet.getGeocode, with a status string, a result list and an optional error
 * text.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.GeocodeResult;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GeocodeResponse extends BaseResponse {
    public String errorMessage;
    public List<GeocodeResult> results;
    public String status;

    /**
     * A ZERO_RESULTS status also counts as success, so an empty result list is not an error, while
     * a null status fails.
     */
    @Override
    public boolean isSuccess() {
        return "OK".equals(this.status) || "ZERO_RESULTS".equals(this.status);
    }

    @Override
    public String errMessage() {
        return this.errorMessage != null ? this.errorMessage : super.errMessage();
    }
}
