/*
 * Declares the location lookup and geocode lookup handlers that GeolocationManager implements.
 */
package com.dortevex.battery.cam.binder.manager;

import com.dortevex.battery.cam.binder.event.GeocodeEvent;
import com.dortevex.battery.cam.binder.event.GeolocationEvent;

public interface IGeolocationManager {
    void onEvent(GeolocationEvent event);

    void onEvent(GeocodeEvent event);
}
