/*
 * Single shared uploader that turns each logging event into its request object and sends it
 * through a Retrofit service built from NetWorkManager's Retrofit. Every onEvent follows the same
 * path: event.request(), the matching ILoggingNet upload call, then enqueue with a NetworkCallBack
 * holding the request and a new response object of the matching Vo type. enqueue returns at once
 * and the call runs asynchronously.
 */
package com.dortevex.battery.cam.logging.manager;

import com.dortevex.battery.cam.logging.event.AppEventDataEvent;
import com.dortevex.battery.cam.logging.event.AppLogEvent;
import com.dortevex.battery.cam.logging.event.AppOperateDataEvent;
import com.dortevex.battery.cam.logging.event.AppP2PDataEvent;
import com.dortevex.battery.cam.logging.net.AppEventDataRequest;
import com.dortevex.battery.cam.logging.net.AppLogRequest;
import com.dortevex.battery.cam.logging.net.AppOperateDataRequest;
import com.dortevex.battery.cam.logging.net.AppP2PDataRequest;
import com.dortevex.battery.cam.logging.net.ILoggingNet;
import com.dortevex.battery.cam.logging.vo.AppEventDataVo;
import com.dortevex.battery.cam.logging.vo.AppLogVo;
import com.dortevex.battery.cam.logging.vo.AppOperateDataVo;
import com.dortevex.battery.cam.logging.vo.AppP2PDataVo;
import com.dortevex.cambase.network.NetWorkManager;

public class LoggingNetManager implements ILoggingNetManager {

    /**
     * Retrofit proxy for the logging endpoints, created once in the constructor and reused for
     * every upload.
     */
    private ILoggingNet mILoggingNet;

    public static ILoggingNetManager getInstance() {
        return LoggingNetManagerHolder.instance;
    }

    private LoggingNetManager() {
        // Runs on the first getInstance() call, so NetWorkManager must already provide a usable
        // Retrofit by then.
        mILoggingNet = NetWorkManager.getInstance().getRetrofit().create(ILoggingNet.class);
    }

    @Override
    public void onEvent(AppEventDataEvent appEventDataEvent) {
        // A null event throws NullPointerException here, before any network call is made.
        final AppEventDataRequest appEventDataRequest = appEventDataEvent.request();
        mILoggingNet.uploadEvent(appEventDataRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(appEventDataRequest, new AppEventDataVo()));
    }

    @Override
    public void onEvent(AppLogEvent appLogEvent) {
        final AppLogRequest appLogRequest = appLogEvent.request();
        mILoggingNet.uploadLog(appLogRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(appLogRequest, new AppLogVo()));
    }

    @Override
    public void onEvent(AppP2PDataEvent appP2PDataEvent) {
        final AppP2PDataRequest appP2PDataRequest = appP2PDataEvent.request();
        mILoggingNet.uploadP2PEvent(appP2PDataRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(appP2PDataRequest, new AppP2PDataVo()));
    }

    @Override
    public void onEvent(AppOperateDataEvent appOperateDataEvent) {
        final AppOperateDataRequest appOperateDataRequest = appOperateDataEvent.request();
        mILoggingNet.uploadOperateEvent(appOperateDataRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(appOperateDataRequest, new AppOperateDataVo()));
    }

    /**
     * The JVM creates instance when this class is first initialized, which happens on the first
     * getInstance() call. Class initialization runs only once, even under concurrent calls, so
     * exactly one manager is built.
     */
    static class LoggingNetManagerHolder {
        static LoggingNetManager instance = new LoggingNetManager();
    }
}
