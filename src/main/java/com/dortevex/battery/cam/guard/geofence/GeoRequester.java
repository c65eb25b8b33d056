/*
 * Runs Android Geocoder lookups on a background thread through AsyncJob, in both directions:
 * coordinates to address lines, and a place name to points with coordinates. Each direction keeps
 * its own latest-request key. Starting a new request of the same kind makes the earlier one finish
 * silently without calling its listener. Invalid input is answered synchronously on the caller's
 * thread with null, while lookup results reach the listener on the background thread.
 */
package com.dortevex.battery.cam.guard.geofence;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.common.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class GeoRequester {
    private Geocoder mGeocoder;
    /**
     * Key of the newest coordinate lookup; older jobs compare against it and drop their result.
     */
    private String mRequestAddressKey;
    /**
     * Key of the newest name lookup, kept separate so the two kinds do not cancel each other.
     */
    private String mRequestLocationKey;

    public GeoRequester(Context context) {
        mGeocoder = new Geocoder(context, Locale.getDefault());
    }

    public void request(final double latitude, final double longitude, final int maxResults, final GeoListener listener) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            listener.onResult(null);
            return;
        }

        mRequestAddressKey = UUID.randomUUID().toString();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            // Captures the key at creation time so the job can later tell whether a newer request
            // has replaced it.
            private String key = mRequestAddressKey;

            @Override
            public void doOnBackground() {
                List<Address> addresses = null;
                try {
                    // An IOException leaves addresses null, which the listener then receives as a
                    // null result, the same as no match.
                    addresses = mGeocoder.getFromLocation(latitude, longitude, maxResults);
                } catch (IOException e) {
                    // Ignore
                }

                // The staleness check comes after the blocking geocoder call, so a superseded job
                // still does the lookup but never reports it.
                if (!key.equals(mRequestAddressKey)) {
                    return;
                }

                if (CollectionUtils.isEmpty(addresses)) {
                    listener.onResult(null);
                    return;
                }

                List<String> addressStrings = new ArrayList<>();
                String addressLine;
                for (Address address : addresses) {
                    if (address == null) {
                        continue;
                    }
                    addressLine = address.getAddressLine(0);
                    // Null addresses and blank or whitespace-only first lines are skipped, so the
                    // list can be empty even when the geocoder found matches.
                    if (TextUtils.isEmpty(addressLine) || addressLine.trim().isEmpty()) {
                        continue;
                    }
                    addressStrings.add(addressLine);
                }
                listener.onResult(addressStrings);
            }
        });
    }

    public void request(final String locationName, final int maxResults, final ReGeoListener listener) {
        if (TextUtils.isEmpty(locationName)) {
            listener.onResult(null);
            return;
        }

        mRequestLocationKey = UUID.randomUUID().toString();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            private String key = mRequestLocationKey;

            @Override
            public void doOnBackground() {
                List<Address> addresses = null;
                try {
                    addresses = mGeocoder.getFromLocationName(locationName, maxResults);
                } catch (IOException e) {
                    // Ignore
                }

                if (!key.equals(mRequestLocationKey)) {
                    return;
                }

                if (CollectionUtils.isEmpty(addresses)) {
                    listener.onResult(null);
                    return;
                }

                List<POI> pois = new ArrayList<>();
                String addressLine;
                double latitude, longitude;
                for (Address address : addresses) {
                    if (address == null) {
                        continue;
                    }
                    addressLine = address.getAddressLine(0);
                    // Only empty lines are skipped here; whitespace-only lines are kept, unlike in
                    // the coordinate lookup.
                    if (TextUtils.isEmpty(addressLine)) {
                        continue;
                    }
                    latitude = address.getLatitude();
                    longitude = address.getLongitude();
                    // Entries without usable coordinates are dropped, so every POI returned has
                    // numeric latitude and longitude.
                    if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
                        continue;
                    }
                    pois.add(new POI(latitude, longitude, addressLine));
                }
                listener.onResult(pois);
            }
        });
    }


    public static class POI {
        public double latitude, longitude;
        public String address;

        /**
         * Private constructor: only GeoRequester creates POIs, from geocoder results.
         */
        private POI(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }
    }

    public interface GeoListener {
        /**
         * Null means invalid input, a failed lookup or no matches; an empty list means matches
         * existed but had no usable line.
         */
        void onResult(List<String> addresses);
    }

    public interface ReGeoListener {
        void onResult(List<POI> pois);
    }
}
