/*
 * Process-wide entry point that creates P2PCall objects and holds the dispatcher, P2PSender and
 * watchdog those calls share. Its listener factory hands every call the same EventListener.NONE,
 * so call events have no effect. The constructor does not start the watchdog; init does that as a
 * separate step. P2PCallBack is a ready-made callback that logs the round-trip time and posts each
 * non-null response on the default EventBus.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class P2PClient implements Call.Factory, Cloneable {

    private String TAG = P2PClient.class.getSimpleName();

    final P2PDispatcher p2pDispatcher;
    final EventListener.Factory listenerFactory;

    final P2PSender p2pSender;
    final P2PWatchDog watchDog;

    private P2PClient() {
        this.p2pDispatcher = new P2PDispatcher();
        this.listenerFactory = EventListener.asFactory(EventListener.NONE);
        this.p2pSender = P2PSender.getInstance();
        this.watchDog = P2PWatchDog.getInstance();
    }

    private static P2PClient instance;

    /**
     * Creates the single client on first use, checking again inside the class lock so concurrent
     * first callers end up with one instance.
     */
    public static P2PClient getInstance() {
        if (instance == null) {
            synchronized (P2PClient.class) {
                if (instance == null) {
                    instance = new P2PClient();
                }
            }
        }
        return instance;
    }

    public void init() {
        watchDog.start();
    }

    /**
     * Creates a call for the given request.
     */
    @Override
    public Call newCall(ZMediaCom request) {
        // Every call gets this client, so all calls share its dispatcher and sender.
        return P2PCall.create(this, request);
    }

    public P2PDispatcher dispatcher() {
        return p2pDispatcher;
    }

    public EventListener.Factory eventListenerFactory() {
        return listenerFactory;
    }

    public P2PSender getP2PSender() {
        return this.p2pSender;
    }

    public static class P2PCallBack implements Callback {
        private static final String TAG = "P2PCallBack";

        protected String transaction;
        protected long createTime;


        /**
         * The clock starts when the callback is built, so the logged request time covers queueing
         * and sending; created at 1000 ms and answered at 1250 ms logs 250.
         */
        public P2PCallBack(ZMediaCom request) {
            transaction = request.transaction;
            createTime = System.currentTimeMillis();
        }

        @Override
        public void onResponse(Call call, ZMediaResponse response) {
            long endTime = System.currentTimeMillis();
            long requestTimes = endTime - createTime;

            // Null responses are neither logged nor posted.
            if (response != null) {
                VDBP2PLog.i("P2PConnectionTest cmd："+response.mZMediaCom.mCommandType+"  ret:"+response.mIntRet+" real time："+response.mZMediaCom.commandTime+" request time："+requestTimes);

                // Delivers the response to EventBus subscribers on the default bus.
                EventBus.getDefault().post(response);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {

        }
    }
}
