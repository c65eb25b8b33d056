/*
 * Holds the user id whose authorization is removed, and wraps it with the transaction into one
 * request.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.UnauthorizeRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 删除设备授权
 */
public class UnauthorizeEvent extends BaseEvent {
    public String user_id;

    public UnauthorizeRequest request() {
        return new UnauthorizeRequest(transaction, user_id);
    }
}
