/*
 * Holds a popup name and a click value and passes both, with the inherited transaction, into an
 * OperationRecordRequest when request is called.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.OperationRecordRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 保存运营数据的event事件
 */
public class OperationRecordEvent extends BaseEvent {

    public String popup_name;
    public String clicked;

    public OperationRecordRequest request(){
        return new OperationRecordRequest(transaction,popup_name,clicked);
    }

}
