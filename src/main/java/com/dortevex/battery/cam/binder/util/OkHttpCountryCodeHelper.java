/*
 * Asks the Google Geolocation API for a position with one asynchronous POST, then reports either a
 * LatLng or an error message to a listener. getLatlng builds a client with fixed timeouts, turns a
 * GeoLocationConsiderIp flag into the JSON request body and appends the caller's key to the URL.
 * The anonymous Callback then handles the result. A 200 response with a body is parsed into
 * GeolocationResponse and its location goes to onSuccessfully. Anything else goes to onFailed with
 * the IO or HTTP message. Both listener methods run on OkHttp's callback thread, not on the thread
 * that called getLatlng.
 */
package com.dortevex.battery.cam.binder.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dortevex.battery.cam.binder.model.LatLng;
import com.dortevex.battery.cam.binder.net.GeolocationResponse;
import com.dortevex.cambase.log.MLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : get location by ip_address
 * </pre>
 */
public class OkHttpCountryCodeHelper {
    public static final String TAG = OkHttpCountryCodeHelper.class.getSimpleName();

    /**
     * Returns at once, and the result arrives later through listener. If listener is null, the
     * request still runs, but its outcome is only logged.
     */
    public void getLatlng(String key, OnOkHttpCountryCodeListener listener) {
        // A new client is built on every call, so lookups share no connection pool. Connecting and
        // writing may each take up to 10 seconds, and reading up to 20.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        GeoLocationConsiderIp considerIp = new GeoLocationConsiderIp(true);
        Gson gson = new Gson();
        // Gson uses the field name as the JSON key, giving the body {"considerIp":true}. Renaming
        // the field changes what the service receives.
        String json = gson.toJson(considerIp);
        MLog.i(TAG, "request body = " + json);
        RequestBody formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url("https://www.googleapis.com/geolocation/v1/geolocate?key=" + key)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // e.getMessage() can be null, so onFailed may be passed null.
                MLog.i(TAG, "geolocation failure:" + e.getMessage());
                if (listener != null) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only exactly 200 counts as success. Any other status, including other 2xx codes,
                // falls through to onFailed with the status message.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body into memory and closes it.
                        GeolocationResponse geolocationResponse = gson.fromJson(body.string(),
                                GeolocationResponse.class);
                        if (listener != null) {
                            listener.onSuccessfully(geolocationResponse.location);
                            return;
                        }
                    }
                }
                // Reached on a non-200 status, on a 200 whose body is null, or when there is no listener.
                response.close();
                MLog.i(TAG, "geolocation response:" + response.message());
                if (listener != null) {
                    listener.onFailed(response.message());
                }
            }
        });
    }


    public interface OnOkHttpCountryCodeListener {

        void onSuccessfully(LatLng latLng);

        void onFailed(String errorMessage);
    }

    /**
     * Used only to build the request body through Gson.
     */
    private static class GeoLocationConsiderIp {
        boolean considerIp;

        GeoLocationConsiderIp(boolean considerIp) {
            this.considerIp = considerIp;
        }
    }
}
