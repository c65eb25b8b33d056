/*
 * Immutable value for one geofence: an id, center latitude and longitude, and an integer radius.
 * The three-argument constructor fills in the id with a random UUID string. equals and hashCode
 * use the same four fields, so equal requests hash alike and work as map keys or set elements.
 */
package com.dortevex.battery.cam.guard.geofence;

import androidx.annotation.Keep;

import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

@Keep
public class GeofenceRequest {
    final String requestId;
    final double latitude;
    final double longitude;
    final int radius;


    public GeofenceRequest(String requestId, double latitude, double longitude, int radius) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /**
     * Each call draws a fresh UUID, so two requests built from identical coordinates and radius
     * are not equal.
     */
    public GeofenceRequest(double latitude, double longitude, int radius) {
        this(UUID.randomUUID().toString(), latitude, longitude, radius);
    }


    public String getRequestId() {
        return requestId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    @NotNull
    @Override
    public String toString() {
        return "{" +
                "requestId='" + requestId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeofenceRequest)) return false;
        GeofenceRequest that = (GeofenceRequest) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0 && radius == that.radius && Objects.equals(requestId, that.requestId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestId, latitude, longitude, radius);
    }
}
