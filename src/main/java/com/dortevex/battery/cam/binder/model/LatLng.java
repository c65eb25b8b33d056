package com.dortevex.battery.cam.binder.model;

/**
 * A point as the geolocation answer gives it. toString gives "lat,lng", the form the geocode
 * request takes as its latlng parameter.
 */
public class LatLng {
    public double lat;
    public double lng;

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
