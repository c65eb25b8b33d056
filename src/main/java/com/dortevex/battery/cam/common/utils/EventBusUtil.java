/*
 * A lazily created singleton that forwards to EventBus's default bus: plain posts, sticky posts,
 * and taking a sticky event back off the bus.
 */
package com.dortevex.battery.cam.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus util
 *
 */
public class EventBusUtil {

    private static EventBusUtil mEventBusUtil;

    private EventBusUtil(){}

    public static EventBusUtil getInstance() {

        // The instance is checked again inside the class lock, so two threads racing on first use
        // create only one.
        if (null == mEventBusUtil) {
            synchronized (EventBusUtil.class) {
                if (null == mEventBusUtil) {
                    mEventBusUtil = new EventBusUtil();
                }
            }
        }

        return mEventBusUtil;
    }

    /**
     * 发送 EventBus 消息
     */
    public void sendEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * 发送 EventBus 粘性消息
     */
    public void postSticky(Object object) {
        EventBus.getDefault().postSticky(object);
    }

    /**
     * 取出并移除 EventBus 粘性消息
     */
    public Object getSticky(Class clazz) {
        // The sticky event of that class is removed as it is returned, so a second call finds none
        // until another postSticky.
        return EventBus.getDefault().removeStickyEvent(clazz);
    }
}
