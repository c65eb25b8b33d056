package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

import java.io.IOException;

/**
 * A call to request data from the P2P
 */
public interface Call extends Cloneable {
    /** Returns the original request that initiated this call. */
    ZMediaCom request();

    /**
     * Invokes the request immediately, and blocks until the response can be processed or is in
     * error.
     */
    ZMediaResponse execute() throws IOException;

    /**
     * Asynchronous to scheduling a request to be executed at some point in the future.
     */
    void enqueue(Callback responseCallback);

    /**
     * Cancels the request, if possible. Requests that are already complete cannot be canceled.
     */
    void cancel();

    /** Returns true if this call has been either executed or enqueued. */
    boolean isExecuted();

    boolean isCanceled();

    /**
     * Turns requests into calls; P2PClient implements it.
     */
    interface Factory {
        Call newCall(ZMediaCom request);
    }

    /**
     * Returns a fresh call for the same request. A call can run only once, so sending the request
     * again needs a clone.
     */
    Call clone();
}
