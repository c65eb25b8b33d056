/*
 * Sends geolocation and reverse-geocode lookups through the separate geolocation Retrofit client
 * held by NetWorkManager. A lazily created singleton handles both events. Each handler builds an
 * IGeolocationNet proxy at call time, then enqueues the call with a NetworkCallBack that pairs the
 * event's request with a new result Vo.
 */
package com.dortevex.battery.cam.binder.manager;

import com.dortevex.battery.cam.binder.event.GeocodeEvent;
import com.dortevex.battery.cam.binder.event.GeolocationEvent;
import com.dortevex.battery.cam.binder.net.GeolocationRequest;
import com.dortevex.battery.cam.binder.net.IGeolocationNet;
import com.dortevex.battery.cam.binder.vo.GeocodeVo;
import com.dortevex.battery.cam.binder.vo.GeolocationVo;
import com.dortevex.cambase.network.NetWorkManager;

public class GeolocationManager
        implements IGeolocationManager {

    private GeolocationManager(){

    }

    public static GeolocationManager getInstance(){
        return GeolocationManagerHolder.instance;
    }

    @Override
    public void onEvent(GeolocationEvent event) {
        // The proxy is built per event rather than stored, so it always uses whatever geolocation
        // Retrofit NetWorkManager returns at that moment.
        IGeolocationNet net = NetWorkManager.getInstance()
                .getGeolocationRetrofit().create(IGeolocationNet.class);

        GeolocationRequest request = event.request();
        net.getGeolocation(event.key, request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new GeolocationVo())
        );
    }

    @Override
    public void onEvent(GeocodeEvent event) {
        IGeolocationNet net = NetWorkManager.getInstance()
                .getGeolocationRetrofit().create(IGeolocationNet.class);

        // The URL, coordinates and key come from the event's fields; event.request() goes only to
        // the callback.
        net.getGeocode(
                event.url,
                event.latlng,
                event.key
        ).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new GeocodeVo()));
    }

    static class GeolocationManagerHolder {
        static GeolocationManager instance = new GeolocationManager();
    }
}
