/*
 * Moves a coordinate into or out of the offset grid with a closed-form formula. offset turns a
 * point into degree shifts, which wgs84ToGcj02 adds and gcj02ToWgs84 subtracts. Both first run a
 * latitude/longitude box check and hand back the same object for points outside it. The inverse
 * does not iterate; it evaluates the shift at the already shifted point.
 */
package com.dortevex.battery.cam.guard.geofence;

import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between WGS-84 (what GPS and the saved geofence config use) and GCJ-02 (the offset
 * grid that maps use inside mainland China). Points outside China are the same in both and are
 * returned unchanged.
 */
public class JZLocationConverter {
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    private static boolean outOfChina(double latitude, double longitude) {
        // A plain rectangle test: London (51.5, -0.1) fails longitude < 72.004 and comes back
        // unchanged.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double transformLatitude(double x, double y) {
        double result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        result += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return result;
    }

    private static double transformLongitude(double x, double y) {
        double result = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        result += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return result;
    }

    /** The GCJ-02 offset (latitude, longitude) to add to a WGS-84 point. */
    private static double[] offset(double latitude, double longitude) {
        // Both polynomials take the point relative to longitude 105 and latitude 35, with
        // longitude as the first argument.
        double deltaLatitude = transformLatitude(longitude - 105.0, latitude - 35.0);
        double deltaLongitude = transformLongitude(longitude - 105.0, latitude - 35.0);
        // magic is 1 - e²·sin²φ. The next lines divide the shifts by the meridian radius
        // a(1-e²)/magic^1.5 and by the parallel radius a·cosφ/√magic, each times π/180. This
        // treats the shifts as lengths on the ellipsoid and turns them into degrees.
        double radLatitude = latitude / 180.0 * Math.PI;
        double magic = 1 - ECCENTRICITY_SQUARED * Math.sin(radLatitude) * Math.sin(radLatitude);
        double sqrtMagic = Math.sqrt(magic);
        deltaLatitude = (deltaLatitude * 180.0)
                / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
        deltaLongitude = (deltaLongitude * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLatitude) * Math.PI);
        return new double[]{deltaLatitude, deltaLongitude};
    }

    public static LatLng wgs84ToGcj02(LatLng location) {
        if (outOfChina(location.latitude, location.longitude)) {
            return location;
        }
        double[] delta = offset(location.latitude, location.longitude);
        return new LatLng(location.latitude + delta[0], location.longitude + delta[1]);
    }

    /** The inverse of wgs84ToGcj02 to within about a metre. */
    public static LatLng gcj02ToWgs84(LatLng location) {
        if (outOfChina(location.latitude, location.longitude)) {
            return location;
        }
        // The shift is taken at the input point, not at the unknown WGS-84 point, so the result is
        // only close.
        double[] delta = offset(location.latitude, location.longitude);
        return new LatLng(location.latitude - delta[0], location.longitude - delta[1]);
    }
}
