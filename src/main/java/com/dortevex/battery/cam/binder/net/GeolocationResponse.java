/*
 * Reply to IGeolocationNet.getGeolocation, with a location, an accuracy in metres and an optional
 * error block.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.Errors;
import com.dortevex.battery.cam.binder.model.LatLng;
import com.dortevex.cambase.network.BaseResponse;

public class GeolocationResponse extends BaseResponse {
    public double accuracy;
    public Errors error;
    public LatLng location;
    public String message = "OK";

    /**
     * For accuracy 25.0 this gives "<location>, accuracy=25.0 m", using the location's own
     * toString.
     */
    @Override
    public String toString() {
        return String.format("%s, accuracy=%s m", this.location, Double.valueOf(this.accuracy));
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    /**
     * Uses the base message when error or its errors list is null or empty; otherwise returns
     * message, which starts as "OK".
     */
    @Override
    public String errMessage() {
        return (this.error == null || this.error.errors == null || this.error.errors.isEmpty()) ? super.errMessage() : this.message;
    }
}
