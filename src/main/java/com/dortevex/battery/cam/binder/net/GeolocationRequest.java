/*
 * Body posted by IGeolocationNet.getGeolocation, describing the radio surroundings (cell towers,
 * Wi-Fi access points, carrier, home network codes) used to estimate a position.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.battery.cam.binder.model.CellTower;
import com.dortevex.battery.cam.binder.model.WifiAccessPoint;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class GeolocationRequest extends BaseRequest {
    public String carrier;
    public List<CellTower> cellTowers;
    public boolean considerIp;
    public int homeMobileCountryCode;
    public int homeMobileNetworkCode;
    public String radioType;
    public List<WifiAccessPoint> wifiAccessPoints;

    /**
     * Sets only the transaction; callers fill the public fields afterwards, and any left unset
     * stay 0, false or null.
     */
    public GeolocationRequest(String transaction) {
        super(transaction);
    }
}
