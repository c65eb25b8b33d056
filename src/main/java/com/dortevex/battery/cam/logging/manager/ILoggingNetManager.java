/*
 * Entry point for sending logging events, with one onEvent overload per event type. The overload
 * is chosen by the argument's static type at compile time, and the implementation turns each event
 * into a network upload.
 */
package com.dortevex.battery.cam.logging.manager;

import com.dortevex.battery.cam.logging.event.AppEventDataEvent;
import com.dortevex.battery.cam.logging.event.AppLogEvent;
import com.dortevex.battery.cam.logging.event.AppOperateDataEvent;
import com.dortevex.battery.cam.logging.event.AppP2PDataEvent;

public interface ILoggingNetManager {

    void onEvent(AppEventDataEvent appEventDataEvent);

    void onEvent(AppLogEvent appLogEvent);

    void onEvent(AppP2PDataEvent appP2PDataEvent);

    void onEvent(AppOperateDataEvent appOperateDataEvent);
}
