/*
 * Queries a station's hub connection info over HTTP. The public getHubConn checks its inputs,
 * stores the listener and starts an asynchronous JSON POST. The OkHttp callbacks, on a worker
 * thread, forward the failure or the raw response to whichever listener is stored at that moment.
 * release clears it so late results are dropped.
 */
package com.dortevex.battery.cam.binder.logic;

import android.text.TextUtils;

import com.dortevex.battery.cam.binder.net.StationSnRequest;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.JsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName InfoInquirer
 */
public class InfoInquirer {
    public interface OnCallbackListener {
        void onFailure(IOException e);
        void onResponse(Response response);
    }

    private static final String TAG     = "InfoInquirer";
    private OnCallbackListener mOnCallbackListener;

    private OkHttpClient client;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public InfoInquirer() {
        client = NetWorkManager.getInstance().getInfoOkHttpClient();
    }

    /**
     * Uses transaction "0"; baseUrl is joined to the path with no separator, so it must end with
     * one.
     */
    private void getHubConn(final String stationSn, final String baseUrl) {
        StationSnRequest request = new StationSnRequest("0", stationSn);
        String json = JsonUtil.toJson(request);
        RequestBody body = RequestBody.create(JSON, json);
        Request req = new Request.Builder().url(baseUrl + "app/get_hub_conn").post(body).build();
        MLog.i(TAG, stationSn + "#" + baseUrl);
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Read once into a local so a release on another thread between the check and the
                // call cannot null it.
                OnCallbackListener listener = mOnCallbackListener;
                if(listener != null) {
                    listener.onFailure(e);
                }
                MLog.i(TAG, stationSn + "#" + baseUrl + "#" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                OnCallbackListener listener = mOnCallbackListener;
                if(listener != null) {
                    // The listener takes ownership of the response and must close it; with no
                    // listener it is closed here.
                    listener.onResponse(response);
                } else {
                    response.close();
                }
                MLog.i(TAG, stationSn + "#" + baseUrl + "#" + response.isSuccessful());
            }
        });
    }

    /**
     * Returns false and sends nothing when either string is empty or the listener is null; a later
     * call replaces the listener for requests still in flight.
     */
    public boolean getHubConn(final String stationSn, String baseUrl, OnCallbackListener onCallbackListener) {
        if(!TextUtils.isEmpty(stationSn) && !TextUtils.isEmpty(baseUrl) && onCallbackListener != null) {
            mOnCallbackListener = onCallbackListener;
            getHubConn(stationSn, baseUrl);
            return true;
        }
        return false;
    }

    public void release() {
        mOnCallbackListener = null;
    }
}
