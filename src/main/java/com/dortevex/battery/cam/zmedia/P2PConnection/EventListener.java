package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * A listener for a series of {@link Call} events.
 */
public abstract class EventListener {

    /**
     * A Call is starting. Each call start will be matched with Call end or Call failed
     *
     * @param call the exact call
     */
    public void callStart(Call call) {
    }

    /**
     * Every hook is empty by default, so subclasses override only the events they need. This one
     * is the success counterpart of callStart.
     */
    public void callEnd(Call call) {
    }

    /**
     * A Call is failed. Each call failed will follow call start
     */
    public void callFailed(Call call, IOException ioe) {
    }

    /**
     * This event will start before the connection is start
     */
    public void dnsStart(Call call, String domainName) {
    }

    //target can be local address or sn. each connect start will be matched another connect request.
    public void connectStart(Call call, InetSocketAddress target, Proxy proxy) {
    }

    /**
     * Pairs with dnsStart for the same domain name.
     */
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    public void requestHeadersStart(Call call) {
    }

    public void requestBodyStart(Call call) {
    }

    public void responseHeadersStart(Call call) {
    }

    public void responseHeadersEnd(Call call, ZMediaResponse response) {
    }

    public void responseBodyStart(Call call) {
    }

    public void requestBodyEnd(Call call, long byteCount) {
    }

    public void requestHeadersEnd(Call call, ZMediaCom request) {
    }

    // This can be no responseBody. Response can be empty
    public void responseBodyEnd(Call call, long byteCount) {
    }

    /**
     * Lets each call get its own listener, so per-call state can live in the listener.
     */
    public interface Factory {
        EventListener create(Call call);
    }

    /**
     * Hands the same listener to every call. That listener must cope with events from several
     * calls, possibly at the same time.
     */
    static Factory asFactory(final EventListener eventListener) {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return eventListener;
            }
        };
    }

    /**
     * An EventListener which does nothing for each event.
     */
    public static final EventListener NONE = new EventListener() {
    };
}
