/*
 * Holds a user id and a list of cipher ids; request() passes the ids before the user id.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.GetCiphersRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class GetCiphersEvent extends BaseEvent {
    public String user_id;
    public List<Integer> cipher_ids;

    public GetCiphersRequest request() {
        return new GetCiphersRequest(transaction, cipher_ids, user_id);
    }
}
