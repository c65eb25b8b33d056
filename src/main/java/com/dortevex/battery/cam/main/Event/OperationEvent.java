/*
 * Wraps only the inherited transaction into an OperationRequest when request is called.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.OperationRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 运营数据的事件
 */
public class OperationEvent extends BaseEvent {

    public OperationRequest request(){
        return new OperationRequest(transaction);
    }
}
