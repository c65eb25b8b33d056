/*
 * Carries the app type for a recommended-app list query and wraps it, with the inherited
 * transaction, into an AppPushCheckRequest.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.AppPushCheckRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 向 服务器请求推荐应用列表
 */
public class AppPushCheckEvent extends BaseEvent {

    public String app_type;

    public AppPushCheckRequest request(){
        return new AppPushCheckRequest(transaction,app_type);
    }
}
