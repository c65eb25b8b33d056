/*
 * Holds a geocoding lookup for latlng with an API key; request passes only the transaction, so
 * url, latlng and key are read from the event itself.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

/**
 * @ClassName GeocodeEvent
 */
public class GeocodeEvent extends BaseEvent {
    public String url = "https://maps.googleapis.com/maps/api/geocode/json";
    public String latlng;
    public String key;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
