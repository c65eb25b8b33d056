/*
 * Holds a list of integers and passes it with the transaction into a DeleteMessageRequest.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.DeleteMessageRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class DeleteMessageEvent extends BaseEvent {
    public List<Integer> list;

    public DeleteMessageRequest request() {
        return new DeleteMessageRequest(transaction, list);
    }
}
