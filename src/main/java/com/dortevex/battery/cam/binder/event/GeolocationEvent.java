/*
 * Gathers cell tower, Wi-Fi access point and carrier data for a location lookup. request copies
 * these fields one by one into a new GeolocationRequest bound to the same transaction, while key
 * stays on the event. The two lists are assigned by reference, so later changes to them show up in
 * the request.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.model.CellTower;
import com.dortevex.battery.cam.binder.model.WifiAccessPoint;
import com.dortevex.battery.cam.binder.net.GeolocationRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * @ClassName GeolocationEvent
 */
public class GeolocationEvent extends BaseEvent {
    public String key;
    public int homeMobileCountryCode;
    public int homeMobileNetworkCode;
    public String radioType;
    public String carrier;
    public boolean considerIp;
    public List<CellTower> cellTowers;
    public List<WifiAccessPoint> wifiAccessPoints;

    public GeolocationRequest request() {
        GeolocationRequest request = new GeolocationRequest(transaction);
        request.homeMobileCountryCode = homeMobileCountryCode;
        request.homeMobileNetworkCode = homeMobileNetworkCode;
        request.radioType = radioType;
        request.carrier = carrier;
        request.considerIp = considerIp;
        request.cellTowers = cellTowers;
        request.wifiAccessPoints = wifiAccessPoints;
        return request;
    }
}
