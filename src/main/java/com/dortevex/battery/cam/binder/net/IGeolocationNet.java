/*
 * Retrofit calls for locating from radio data and for reverse geocoding coordinates.
 */
package com.dortevex.battery.cam.binder.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IGeolocationNet {
    /**
     * The leading slash resolves against the host root and drops any base URL path.
     */
    @POST("/geolocation/v1/geolocate")
    Call<GeolocationResponse> getGeolocation(@Query("key") String key, @Body GeolocationRequest geolocationRequest);

    /**
     * The caller supplies the full URL, and latlng and key are appended as query parameters.
     */
    @GET
    Call<GeocodeResponse> getGeocode(@Url String url, @Query("latlng") String latLng, @Query("key") String key);
}
